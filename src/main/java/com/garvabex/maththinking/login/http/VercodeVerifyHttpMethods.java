/*
 * Runs a login by mobile number and verification code: phoneVercodeLogin builds the observable and
 * passes it, with the subscriber, to toSubscribe.
 */
package com.garvabex.maththinking.login.http;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.services.VercodeVerifyService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class VercodeVerifyHttpMethods extends HttpMethods<VercodeVerifyService> {

	public VercodeVerifyHttpMethods() {
		super(0);
	}

	public void phoneVercodeLogin(Subscriber<LoginResBean> subscriber, String mobile, String vercode){
		Observable observable = getObservable(mobile, vercode);
		toSubscribe(observable, subscriber);
	}

	/**
	 * The service call is wrapped by getTokenObservable before HttpResultFunc maps its result to a
	 * LoginResBean for the subscriber.
	 */
	private Observable getObservable(String mobile, String vercode) {
		Observable tokenObservable = getTokenObservable(service
				.phoneVercodeLogin(mobile, vercode));
		Observable<LoginResBean> observable = tokenObservable.map(new HttpMethods
				.HttpResultFunc<LoginResBean>());
		return observable;
	}
}
