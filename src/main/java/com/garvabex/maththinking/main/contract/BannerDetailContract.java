/*
 * View callback for BannerDetailPresenter: success gets a BannerDataBean as Object, failure a code
 * and message.
 */
package com.garvabex.maththinking.main.contract;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface BannerDetailContract {

    interface BannerDetailCallback extends ContextProvider {
        void onSuccess( Object obj);

        void onError(long code, String message);
    }
}
