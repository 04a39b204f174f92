/*
 * Drives WX binding for a view: bindWX cancels any earlier subscriber, wraps a new BindWxListener
 * in a ProgressSubscriber, and sends the request through a lazily created BindWxHttpMethods.
 * Results and error toasts reach the user only while a view is attached.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.contract.BindWXContract;
import com.garvabex.maththinking.login.http.BindWxHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

public class BindWXPresenter extends BasePresenter<BindWXContract.BindWxView> implements
		BindWXContract.Presenter{
	/**
	 * Holds only the latest request's subscriber; it is replaced on every bindWX call.
	 */
	private ProgressSubscriber mBindWxSubscriber;
	private BindWxHttpMethods mBindWxHttpMethods;

	@Override
	public void bindWX(String token, String vercode) {
		// Must run before the field is reassigned, otherwise the previous subscriber's reference
		// is lost and it can no longer be cancelled.
		cancel();
		// getBaseView() is dereferenced without a null check here, so a view must be attached when
		// bindWX is called.
		mBindWxSubscriber = new ProgressSubscriber(new BindWxListener(),getBaseView().getContext());
		if (mBindWxHttpMethods == null) {
			mBindWxHttpMethods = new BindWxHttpMethods();
		}
		mBindWxHttpMethods.bindWX(mBindWxSubscriber, token, vercode);
	}

	@Override
	public void cancel() {
		if (mBindWxSubscriber != null) {
			mBindWxSubscriber.cancel();
		}
	}


	public class BindWxListener implements SubscriberOnNextListener<LoginResBean>{

		@Override
		public void onNext(LoginResBean obj) {
			if (getBaseView() != null) {
				getBaseView().onBindWXFinish(obj);
			}
		}

		@Override
		public void onError(long code,String message) {
			if (getBaseView() != null){
				ToastUtils.show(message);
			}
		}

		@Override
		public void onCompleted() {

		}
	}
}
