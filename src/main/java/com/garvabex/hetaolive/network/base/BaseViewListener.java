/*
 * Lets a presenter obtain an Android Context from the view it works with.
 */
package com.garvabex.hetaolive.network.base;

import android.content.Context;

public interface BaseViewListener {
    Context getContext();
}
