/*
 * View callback for BannerListPresenter: onBannersLoaded gets the banner List as Object, and
 * onBannerListError gets a code and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface BannerListContract {

    interface BannerListCallback extends ContextProvider {
        void onBannersLoaded(Object obj);

        void onBannerListError(long code, String message);
    }
}
