/*
 * Pairs a presenter that logs in with a single code string with a view that receives the outcome
 * through onWXLoginFinish.
 */
package com.garvabex.maththinking.login.contract;

import com.garvabex.maththinking.network.base.BasePresenterListener;
import com.garvabex.maththinking.network.base.BaseViewListener;

public interface WXLoginContract {

	interface Presenter extends BasePresenterListener {

		void wxLogin(String code);
	}


	interface View extends BaseViewListener {

		void onWXLoginFinish(Object obj);
	}
}
