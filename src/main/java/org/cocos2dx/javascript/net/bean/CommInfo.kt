package org.cocos2dx.javascript.net.bean

import java.io.Serializable

import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.AppParamsImpl

/**
 * 公共信息模型
 */
open class CommInfo(//数字(CocosManager.getInstance().getUserId())
        val userId: Int = CocosManager.getInstance().userId.toInt(),
        //string(AppParamsImpl.get().p.channel())
        val channel: String = AppParamsImpl.get().p.channel(),
        //登录类型（取自LoginManager）与 session_id
        var loginInfo: LoginInfo = LoginInfo(),
        //string(parents_app)
        var appName:String = "parents_app",
        //string(AppParamsImpl.get().p.versionName())
        var superApp_version: String = AppParamsImpl.get().p.versionName(),
        //string(null)referer_url
        var referer_url: String? = null,
        var errorModelInfo: ErrorModelInfo? = null,
        //familyPlatform 与 distinctId（设备ID或用户ID）
        var family: FamilyParams = FamilyParams()

) : Serializable
