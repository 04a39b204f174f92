/*
 * Loads one page of the gold coin list for the attached view. Each request first cancels the
 * previous subscriber, wraps a fresh listener in a progress subscriber, and sends it through one
 * lazily created request helper. The listener forwards the list or the error to the view only
 * while a view is still attached.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.myself.bean.GoldCoinResBean;
import com.garvabex.maththinking.myself.contract.GetGoldCoinContract;
import com.garvabex.maththinking.myself.http.GetGoldCoinListHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

import java.util.List;

/**
 * 获取金币列表presenter类
 */
public class GetGoldCoinPresenter extends BasePresenter<GetGoldCoinContract.GetGoldCoinView>
        implements GetGoldCoinContract.Presenter {
    /**
     * Replaced on every request; kept so that cancel can stop the one in flight.
     */
    private ProgressSubscriber mGetGoldCoinListSubscriber;
    private GetGoldCoinListHttpMethods mGetGoldCoinListHttpMethods;

    @Override
    public void getGoldCoinList(Long uid, long pageIndex) {
        // 取消上次请求
        cancel();
        // The view must be attached here, because getBaseView() is dereferenced without a check to
        // get the context for the progress subscriber.
        mGetGoldCoinListSubscriber = new ProgressSubscriber(new GetGoldCoinListListener(), getBaseView().getContext());
        // Created on first use and then reused for every later page.
        if (null == mGetGoldCoinListHttpMethods) {
            mGetGoldCoinListHttpMethods = new GetGoldCoinListHttpMethods();
        }
        mGetGoldCoinListHttpMethods.getGoldCoinList(mGetGoldCoinListSubscriber, uid, pageIndex);
    }

    /**
     * 获取金币列表请求结果回调接口类
     */
    public class GetGoldCoinListListener implements SubscriberOnNextListener<List<GoldCoinResBean.GoldCoinGroupItem>> {

        @Override
        public void onNext(List<GoldCoinResBean.GoldCoinGroupItem> list) {
            // The result can arrive after the view has gone, in which case it is dropped.
            if (null != getBaseView()) {
                getBaseView().onGetGoldCoinfinish(list);
            }
        }

        @Override
        public void onError(long code, String msg) {
            if (null != getBaseView()) {
                // The message is shown as a toast and also passed to the view, so the view can
                // react to the failure code.
                ToastUtils.show(msg);
                getBaseView().onError(code, msg);
            }
        }

        @Override
        public void onCompleted() {

        }

    }

    @Override
    public void cancel() {
        // This does nothing before the first request, because no subscriber exists yet.
        if (mGetGoldCoinListSubscriber != null) {
            mGetGoldCoinListSubscriber.cancel();
        }
    }
}
