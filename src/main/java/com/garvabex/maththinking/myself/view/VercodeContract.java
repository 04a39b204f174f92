/*
 * View for VercodePresenter; showVercode receives the ObtainVercodeBean as an Object.
 */
package com.garvabex.maththinking.myself.view;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface VercodeContract {

    interface VercodeView extends ContextProvider {
        void showVercode(Object obj);
    }
}
