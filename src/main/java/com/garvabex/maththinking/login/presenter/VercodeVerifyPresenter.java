/*
 * Runs a verification-code login for a view: startPhoneVercodeLogin cancels the prior subscriber,
 * builds a ProgressSubscriber around a PhoneVercodeLoginListener, and sends the request through a
 * lazily created VercodeVerifyHttpMethods. On success the LoginResBean goes to
 * onVercodeVerifyLoginFinish; on error the message is shown as a toast, both only while a view is
 * attached.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.contract.VercodeVerifyContract;
import com.garvabex.maththinking.login.http.VercodeVerifyHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;
import com.garvabex.videoplayer.util.ToastUtils;

public class VercodeVerifyPresenter extends BasePresenter<VercodeVerifyContract.VerCodeVerifyView> implements VercodeVerifyContract.Presenter {
	private ProgressSubscriber mVercodeVerifySubscriber;
	private VercodeVerifyHttpMethods mVercodeVerifyHttpMethods;

	@Override
	public void startPhoneVercodeLogin(String token, String vercode) {
		// Runs before the field is reassigned so the previous subscriber can still be reached and
		// cancelled.
		cancel();
		// A view must be attached here: getBaseView() is used without the null check the listener
		// performs.
		mVercodeVerifySubscriber = new ProgressSubscriber(new PhoneVercodeLoginListener(),getBaseView().getContext());
		if (mVercodeVerifyHttpMethods == null) {
			mVercodeVerifyHttpMethods = new VercodeVerifyHttpMethods();
		}
		// The token argument is forwarded as the mobile parameter of phoneVercodeLogin.
		mVercodeVerifyHttpMethods.phoneVercodeLogin(mVercodeVerifySubscriber, token, vercode);
	}

	@Override
	public void cancel() {
		if (mVercodeVerifySubscriber != null) {
			mVercodeVerifySubscriber.cancel();
		}
	}

	public class PhoneVercodeLoginListener implements SubscriberOnNextListener<LoginResBean> {

		@Override
		public void onNext(LoginResBean obj) {
			if (getBaseView() != null) {
				getBaseView().onVercodeVerifyLoginFinish(obj);
			}
		}

		@Override
		public void onError(long code, String message) {
			if (getBaseView() != null){
				ToastUtils.show(message);
			}
		}

		@Override
		public void onCompleted() {

		}
	}
}
