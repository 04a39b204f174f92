/*
 * Requests a verification code for a view: each obtainVercode call cancels the prior subscriber,
 * wraps a new ObtainVercodeListener in a ProgressSubscriber and reuses one lazily created
 * ObtainVercodeHttpMethods. A Boolean result reaches onGetVercodeSucc only while a view is still
 * attached.
 */
package com.garvabex.maththinking.login.presenter;

import com.garvabex.maththinking.login.contract.ObtainVercodeContract;
import com.garvabex.maththinking.login.http.ObtainVercodeHttpMethods;
import com.garvabex.maththinking.network.base.BasePresenter;
import com.garvabex.maththinking.network.subscribers.ProgressSubscriber;
import com.garvabex.maththinking.network.subscribers.SubscriberOnNextListener;

/**
 * 类描述：验证码获取Presenter
 */
public class ObtainVercodePresenter extends BasePresenter<ObtainVercodeContract.View>
		implements ObtainVercodeContract.Presenter {
	private ProgressSubscriber mObtainVercodeSubscriber;
	private ObtainVercodeHttpMethods mObtainVercodeHttpMethods;

	@Override
	public void obtainVercode(String token) {
		// Cancel the previous subscriber before its reference is overwritten on the next line;
		// after that it could not be reached.
		cancel();
		// getBaseView() is used without the null check the listener performs, so a view must be
		// attached when this runs.
		mObtainVercodeSubscriber = new ProgressSubscriber(new ObtainVercodeListener()
				,getBaseView().getContext());
		// Created once on first use and reused for later requests.
		if (mObtainVercodeHttpMethods == null) {
			mObtainVercodeHttpMethods = new ObtainVercodeHttpMethods();
		}
		mObtainVercodeHttpMethods.obtainVercode(mObtainVercodeSubscriber, token);
	}

	@Override
	public void cancel() {
		if (mObtainVercodeSubscriber != null) {
			mObtainVercodeSubscriber.cancel();
		}
	}

	public class ObtainVercodeListener implements SubscriberOnNextListener<Boolean>{

		@Override
		public void onNext(Boolean bean) {
			if (getBaseView() != null) {
				getBaseView().onGetVercodeSucc(bean);
			}
		}

		@Override
		public void onError(long code, String message) {
			// Request errors are not reported to the view.
		}

		@Override
		public void onCompleted() {
		}
	}
}
