/*
 * Names the family platform and a distinct id, both filled in when the object is constructed.
 */
package org.cocos2dx.javascript.net.bean

import android.provider.Settings

import java.io.Serializable

import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.user.LoginManager

/**
 * distinctId depends on the login state at construction: the ANDROID_ID setting while logged out,
 * otherwise the CocosManager user id as text.
 */
data class FamilyParams (
    val familyPlatform: String = "app",
    // 未登录时为设备ID，已登录时为用户ID
    val distinctId: String = if (!LoginManager.getInstance().isLogin()) Settings.System.getString(AppParamsImpl.get().p.context().contentResolver, Settings.Secure.ANDROID_ID) else CocosManager.getInstance().userId.toString() + ""
):Serializable
