/*
 * Pairs a view and presenter for getting a verification code: obtainVercode takes a token, and the
 * view gets the reply through onGetVercodeSucc.
 */
package com.garvabex.maththinking.login.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

/**
 * 类描述：验证码获取
 */
public interface ObtainVercodeContract{

	interface View extends BaseViewListener {
		void onGetVercodeSucc(Object obj);
	}

	interface Presenter extends BasePresenterListener {
		void obtainVercode(String token);
	}
}
