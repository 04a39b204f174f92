/*
 * Runs a login from a single code: the service's wxLogin call is wrapped by getTokenObservable,
 * mapped to a LoginResBean by HttpResultFunc, and subscribed through toSubscribe with the caller's
 * subscriber.
 */
package com.garvabex.maththinking.login.http;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.services.WXLoginService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class WXLoginHttpMethods extends HttpMethods<WXLoginService> {

	public WXLoginHttpMethods() {
		super(0);
	}

	/**
	 * Each call builds a fresh observable chain for the given code.
	 */
	public void wxLogin(Subscriber<LoginResBean> subscriber, String code){
		Observable observable = getObservable(code);
		toSubscribe(observable, subscriber);
	}

	private Observable getObservable( String code) {
		Observable tokenObservable = getTokenObservable(service.wxLogin(code));
		Observable<LoginResBean> observable = tokenObservable.map(new HttpMethods
				.HttpResultFunc<LoginResBean>());
		return observable;
	}

}
