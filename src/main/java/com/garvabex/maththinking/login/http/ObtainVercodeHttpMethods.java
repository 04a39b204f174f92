/*
 * Requests a verification code for a token: the service call is wrapped by getTokenObservable,
 * mapped to a Boolean by HttpResultFunc, and toSubscribe attaches the caller's subscriber.
 */
package com.garvabex.maththinking.login.http;

import com.garvabex.maththinking.login.services.ObtainVercodeService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

public class ObtainVercodeHttpMethods extends HttpMethods<ObtainVercodeService >{

	public ObtainVercodeHttpMethods() {
		super(0);
	}

	/**
	 * The subscriber is typed Boolean to match the mapping done in getObservable.
	 */
	public void obtainVercode(Subscriber<Boolean> subscriber, String token){
		Observable observable = getObservable(token);
		toSubscribe(observable, subscriber);
	}

	private Observable getObservable(String token) {
		Observable tokenObservable = getTokenObservable(service.obtainVercode(token));
		Observable<Boolean> observable = tokenObservable.map(new HttpMethods
				.HttpResultFunc<Boolean>());
		return observable;
	}

}
