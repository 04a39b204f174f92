/*
 * Pairs a view and presenter for WX binding: bindWX sends a token and code, and the view receives
 * the result through onBindWXFinish.
 */
package com.garvabex.maththinking.login.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface BindWXContract {

	interface BindWxView extends BaseViewListener {
		void onBindWXFinish(Object obj);
	}

	interface Presenter extends BasePresenterListener {

		void bindWX(String token, String vercode);
	}
}
