/*
 * Lets a view hand its Android Context to code that needs it.
 */
package com.garvabex.maththinking.network.base;

import android.content.Context;

public interface BaseViewListener {
    Context getContext();
}
