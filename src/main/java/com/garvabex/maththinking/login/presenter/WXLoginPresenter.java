/*
 * Runs a login from a single code for a view: wxLogin cancels the previous subscriber, wraps a new
 * WXLoginListener in a ProgressSubscriber, and sends the request through a WXLoginHttpMethods
 * created on first use. Only a successful LoginResBean reaches the view, and only while one is
 * attached.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.contract.WXLoginContract;
import com.garvabex.maththinking.login.http.WXLoginHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

public class WXLoginPresenter extends BasePresenter<WXLoginContract.View> implements
		WXLoginContract.Presenter {

	private ProgressSubscriber mLoginSubscriber;
	private WXLoginHttpMethods mLoginHttpMethods;

	@Override
	public void wxLogin(String code) {
		// Called before mLoginSubscriber is replaced, since the old subscriber is unreachable once
		// overwritten.
		cancel();
		// getBaseView() is dereferenced without a null check, so a view must be attached when
		// wxLogin is called.
		mLoginSubscriber = new ProgressSubscriber(new WXLoginListener(),getBaseView().getContext());
		if (mLoginHttpMethods == null) {
			mLoginHttpMethods = new WXLoginHttpMethods();
		}
		mLoginHttpMethods.wxLogin(mLoginSubscriber, code);
	}

	@Override
	public void cancel() {
		if (mLoginSubscriber != null) {
			mLoginSubscriber.cancel();
		}
	}

	private class WXLoginListener implements SubscriberOnNextListener<LoginResBean>{

		@Override
		public void onNext(LoginResBean obj) {
			// Guards against getBaseView() returning null by the time the result arrives.
			if (getBaseView() != null) {
				getBaseView().onWXLoginFinish(obj);
			}
		}

		@Override
		public void onError(long code,String message) {
			// Request errors are not reported to the view.
		}

		@Override
		public void onCompleted() {

		}
	}
}
