/*
 * Serializable holder for one flag, so it can travel as a Serializable extra in an Intent or
 * Bundle.
 */
package com.garvabex.maththinking.login.bean;

import java.io.Serializable;

public class ObtainVercodeBean implements Serializable {

    private boolean isBindingWeiXin;

    public boolean isBindingWeiXin() {
        return isBindingWeiXin;
    }

    public void setBindingWeiXin(boolean bindingWeiXin) {
        isBindingWeiXin = bindingWeiXin;
    }
}
