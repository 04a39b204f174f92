/*
 * Sends the paged gold coin list request for a user and delivers the item list to the caller's
 * subscriber. The public method builds the observable from the service call and hands it to
 * toSubscribe from the base class.
 */
package com.garvabex.maththinking.myself.http;

import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.myself.services.GetGoldCoinService;
import com.garvabex.maththinking.network.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GetGoldCoinListHttpMethods extends HttpMethods<GetGoldCoinService> {

    public GetGoldCoinListHttpMethods() {
        super(0);
    }
    /**
     * 获取金币列表
     */
    public void getGoldCoinList(Subscriber<List<GoldCoinResBean.GoldCoinGroupItem>> subscriber, Long id, long pageIndex) {
        toSubscribe(getGoldCoinListObservable(id, pageIndex), subscriber);
    }


    /**
     * 获取金币列表网络请求
     */
    private Observable getGoldCoinListObservable(Long id, long pageIndex) {
        // The service call is wrapped by getTokenObservable and then mapped through HttpResultFunc
        // before a subscriber sees it.
        return getTokenObservable(service.getGoldCoinList(id, pageIndex))
                .map(new HttpResultFunc());
    }
}
