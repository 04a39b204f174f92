package com.garvabex.maththinking.myself.presenter;

/**
 * 修改绑定手机presenter类
 */
public class ModifyPhonePresenter {
}
