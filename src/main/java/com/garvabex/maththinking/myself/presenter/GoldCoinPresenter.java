/*
 * Connects a GoldCoinView to GoldCoinModel. loadGoldCoins wraps a GoldCoinCallback in a
 * ProgressObserver built from the view's context and hands it to the model; the callback then
 * forwards the result list or the error back to the view. The presenter holds one observer at a
 * time in call, and each new load detaches the previous one first. The model is created on the
 * first load and reused after that.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.myself.model.GoldCoinModel;
import com.garvabex.maththinking.myself.view.GoldCoinContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

import java.util.List;

public class GoldCoinPresenter extends ViewAttacher<GoldCoinContract.GoldCoinView> {

    private ProgressObserver call;
    private GoldCoinModel model;

    public void loadGoldCoins(Long userId, long timestamp) {
        // Detach the old observer before call is overwritten, since after the next line nothing
        // here refers to it any more.
        cancel();
        // getView() is dereferenced here without a check, so a view must be attached when loading
        // starts.
        call = new ProgressObserver(new GoldCoinCallback(), getView().getContext());
        if (model == null) {
            model = new GoldCoinModel();
        }
        model.requestGoldCoins(call, userId, timestamp);
    }

    public void cancel() {
        ProgressObserver progressObserver = call;
        if (progressObserver != null) {
            progressObserver.detach();
        }
    }

    public class GoldCoinCallback implements ResultCallback<List<GoldCoinResBean.GoldCoinGroupItem>> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            // The view may be gone by the time the result arrives, so both the toast and showError
            // are skipped when it is null.
            if (GoldCoinPresenter.this.getView() != null) {
                ToastUtils.show(msg);
                GoldCoinPresenter.this.getView().showError(errorCode, msg);
            }
        }

        @Override
        public void onSuccess(List<GoldCoinResBean.GoldCoinGroupItem> obj) {
            if (GoldCoinPresenter.this.getView() != null) {
                GoldCoinPresenter.this.getView().showGoldCoins(obj);
            }
        }
    }
}
