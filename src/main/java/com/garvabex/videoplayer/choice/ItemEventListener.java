/*
 * Callback for an event on a list item, given its view, index and event name.
 */
package com.garvabex.videoplayer.choice;

import android.view.View;

public interface ItemEventListener {

  void onEventNotify(View view, int index, String eventName);
}
