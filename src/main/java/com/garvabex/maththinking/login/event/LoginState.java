/*
 * Immutable event carrying one boolean, fixed at construction and read through getFlag.
 */
package com.garvabex.maththinking.login.event;

/**
 * 用这个类设置标记true 是登录成功了，false相反
 */
public class LoginState {
    private boolean flag ;

    public LoginState(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag(){
        return flag;
    }
}
