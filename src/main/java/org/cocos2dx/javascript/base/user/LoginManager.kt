/*
 * Keeps this app's own login state in one shared instance whose fields are stored through
 * PreferenceHelper delegates, so every read and write goes to shared preferences rather than
 * memory. isLogin combines the stored token with the user id held by CocosManager. saveLoginInfo
 * writes the token, the type and the user info together, with the user info going through
 * UserManager.
 */
package org.cocos2dx.javascript.base.user

import android.text.TextUtils
import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.LogUtils

/**
 * 描述：登录管理类，方便用于全app的登录状态管理（自己APP登录状态管理）
 * 可用于执行自己APP登录需要执行的方法
 */
class LoginManager {

    companion object {
        private var loginManager: LoginManager? = null
        /**
         * Locks on the class object, so concurrent first calls still create only one instance.
         */
        fun getInstance(): LoginManager = synchronized(LoginManager::class.java) {
            if (loginManager == null) {
                loginManager = LoginManager()
            }
            loginManager!!
        }
    }

    /**
     * An empty token, which is also the default, makes isLogin report logged out.
     */
    private var token: String by PreferenceHelper("user_login_token", "")
    //登录类型 - 短信/密码
    private var type: String by PreferenceHelper("user_login_type", "")
    //是否设置过密码
    var isSetPassword: Boolean by PreferenceHelper("user_set_password", false)
    //是否是切换环境后的没有用户信息
    var isChangeEnvironment: Boolean by PreferenceHelper("change_environment", false)

    /**
     * 是否登录
     */
    fun isLogin(): Boolean {
        LogUtils.e("login-- $isChangeEnvironment")
        // In debug builds after an environment switch, a positive userId alone counts as logged
        // in, even when the token is empty.
        if(AppParamsImpl.get().p.isDebug() && isChangeEnvironment){
            if(CocosManager.getInstance().userId>0){
                return true
            }
        }
        // Otherwise both checks must pass: a non-empty token and userId > 0. For example, token
        // "abc" with userId 0 returns false.
        return !(TextUtils.isEmpty(token) or (CocosManager.getInstance().userId <= 0))
    }

    /**
     * 获取是否设置密码
     */
    fun getSetPasswordState() = isSetPassword

    /**
     * 添加是否设置密码
     */
    fun saveSetPasswordState(isSet: Boolean) {
        isSetPassword = isSet
    }

    /**
     * 获取登录后的令牌
     */
    fun getLoginToken() = token

    /**
     * 添加登录后的令牌
     */
    fun saveLoginToken(token: String) {
        this.token = token
    }

    /**
     * 获取登录类型
     */
    fun getLoginType() = type

    /**
     * 添加登录类型
     * type：短信验证码 or 密码
     */
    fun saveLoginType(type: String) {
        this.type = type
    }

    /**
     * 保存登录信息
     */
    fun saveLoginInfo(token: String, type: String, user: UserInfoBean) {
        // Token and type go to preferences first, then the user info is handed to UserManager.
        saveLoginToken(token)
        saveLoginType(type)
        UserManager.getInstance().saveUserInfo(user)
    }
}
