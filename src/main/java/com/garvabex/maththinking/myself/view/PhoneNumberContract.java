/*
 * View for PhoneNumberPresenter, which passes it the phone-number bean as an Object in
 * showPhoneNumber.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface PhoneNumberContract {

    interface PhoneNumberView extends ContextProvider {
        void showPhoneNumber(Object obj);
    }
}
