/*
 * Pairs a view and presenter for phone binding: bindPhone takes a token, user id and verification
 * code, and the view gets the result or an error code and message.
 */
package com.garvabex.maththinking.login.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 类描述：绑定手机界面Contract
 */
public interface BindPhoneContract {

	interface BindPhoneView extends BaseViewListener {
		void onBindPhoneFinish(Object obj);
		void onRequestError(long code,String message);
	}

	interface Presenter extends BasePresenterListener {
		void bindPhone(String token, long userId, String vercode);
	}
}
