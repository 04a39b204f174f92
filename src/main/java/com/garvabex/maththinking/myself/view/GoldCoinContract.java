/*
 * Defines what GoldCoinPresenter calls on its view: the coin list as a plain Object, and an error
 * code with its message. getContext comes from ContextProvider.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface GoldCoinContract {

    interface GoldCoinView extends ContextProvider {
        void showGoldCoins(Object obj);

        void showError(long code, String msg);
    }
}
