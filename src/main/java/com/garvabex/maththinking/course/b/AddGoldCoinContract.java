/*
 * Callback delivering the gold-coin result as a plain Object that the listener must cast.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface AddGoldCoinContract {
    interface AddGoldCoinListener extends ContextProvider {
        void onAddGoldCoinFinish(Object resultBean);
    }
}
