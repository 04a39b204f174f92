/*
 * Builds and starts the WX-binding request by handing an observable and the caller's subscriber to
 * toSubscribe.
 */
package com.garvabex.maththinking.login.http;

import com.garvabex.maththinking.login.bean.LoginResBean;
import com.garvabex.maththinking.login.services.BindWxService;
import com.garvabex.maththinking.network.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述：绑定微信Http方法
 */
public class BindWxHttpMethods extends HttpMethods<BindWxService>{

	public BindWxHttpMethods() {
		super(0);
	}

	public void bindWX(Subscriber<LoginResBean> subscriber, String token, String vercode){
		Observable observable = getBindWXObservable(token, vercode);
		toSubscribe(observable, subscriber);
	}

	/**
	 * Wraps service.bindWX in getTokenObservable and maps each emitted value through
	 * HttpResultFunc, so the subscriber receives a LoginResBean.
	 */
	private Observable getBindWXObservable(String token, String vercode) {
		Observable tokenObservable = getTokenObservable(service
				.bindWX(token, vercode));
		Observable<LoginResBean> observable = tokenObservable.map(new HttpMethods
				.HttpResultFunc<LoginResBean>());
		return observable;
	}

}
