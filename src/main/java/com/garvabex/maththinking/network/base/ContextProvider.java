/*
 * Supplies a Context; ViewAttacher accepts only views implementing it.
 */
package com.garvabex.maththinking.network.base;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
