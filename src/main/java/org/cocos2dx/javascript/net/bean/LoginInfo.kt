/*
 * Carries the login type and session id for the CommInfo block.
 */
package org.cocos2dx.javascript.net.bean

import android.text.TextUtils

import java.io.Serializable

import org.cocos2dx.javascript.base.user.LoginManager

/**
 * An empty login type from LoginManager is stored as null; sessionId starts as null and can be set
 * later.
 */
data class LoginInfo(
    val loginType: String? = if (TextUtils.isEmpty(LoginManager.getInstance().getLoginType())) null else LoginManager.getInstance().getLoginType(),
    var sessionId: String? = null): Serializable
