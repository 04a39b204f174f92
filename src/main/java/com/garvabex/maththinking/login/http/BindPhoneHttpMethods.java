/*
 * Builds and starts the phone-binding request. bindPhone turns its arguments into an observable
 * and hands it, with the caller's subscriber, to toSubscribe. The observable is the inherited
 * service's bindPhone call wrapped by getTokenObservable, then mapped by HttpResultFunc so the
 * subscriber receives a LoginResBean.
 */
package com.garvabex.maththinking.login.http;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.services.BindPhoneService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述：绑定手机Http方法
 */
public class BindPhoneHttpMethods extends HttpMethods<BindPhoneService> {

	public BindPhoneHttpMethods() {
		super(0);
	}

	public void bindPhone(Subscriber<LoginResBean> subscriber, String token, long userId, String vercode){
		Observable observable = getBindPhoneObservable(token, userId, vercode);
		toSubscribe(observable, subscriber);
	}

	private Observable getBindPhoneObservable(String token, long userId, String vercode) {
		Observable tokenObservable = getTokenObservable(service
				.bindPhone(token,userId,vercode));
		Observable<LoginResBean> observable = tokenObservable.map(new HttpMethods
				.HttpResultFunc<LoginResBean>());
		return observable;
	}

}
