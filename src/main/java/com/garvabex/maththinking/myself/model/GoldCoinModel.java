/*
 * Fetches a user's grouped gold-coin list. requestGoldCoins builds the request from the service's
 * getGoldList call with userId and timestamp, then subscribes the given observer through the base
 * class's subscribeWithSchedulers. The response passes through applySchedulers and then
 * BaseResultFunction before it reaches the observer as a List of GoldCoinGroupItem.
 */
package com.garvabex.maththinking.myself.model;

import com.garvabex.maththinking.myself.api.GoldCoinService;
import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.network.core.ApiService2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class GoldCoinModel extends ApiService2<GoldCoinService> {

    public GoldCoinModel() {
        super(0);
    }

    public void requestGoldCoins(Observer<List<GoldCoinResBean.GoldCoinGroupItem>> callback, Long userId, long timestamp) {
        Observable<List<GoldCoinResBean.GoldCoinGroupItem>> source = buildGoldCoinRequest(userId, timestamp);
        subscribeWithSchedulers(source, callback);
    }

    private Observable<List<GoldCoinResBean.GoldCoinGroupItem>> buildGoldCoinRequest(Long userId, long timestamp) {
        return applySchedulers(service.getGoldList(userId, timestamp))
                .map(new BaseResultFunction<>());
    }
}
