/*
 * Pairs a presenter that starts a login from a token and a verification code with a view that
 * receives the login result through onVercodeVerifyLoginFinish.
 */
package com.garvabex.maththinking.login.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface VercodeVerifyContract {


	interface Presenter extends BasePresenterListener {

		void startPhoneVercodeLogin(String token, String vercode);
	}


	interface VerCodeVerifyView extends BaseViewListener {
		void onVercodeVerifyLoginFinish(Object obj);
	}
}
