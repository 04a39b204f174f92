// Stand-in for Android-PickerView's dismiss callback (com.bigkoo.pickerview.listener.OnDismissListener).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
