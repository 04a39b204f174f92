/*
 * Holds the state of the update dialog in three nullable flags, plus the current version name.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

import org.cocos2dx.javascript.base.AppParamsImpl

/**
 * version_no is read from AppParamsImpl each time an instance is built; the generated equals
 * covers only these four fields, not inherited ones.
 */
data class DialogInfo(
        val is_updating: Boolean? = null,           //是否更新
        val is_forced_updating: Boolean? = null,          //是否强制更新
        val is_agree: Boolean? = null,                      //是否同意
        val version_no: String = AppParamsImpl.get().p.versionName()              //当前版本号

) : CommInfo(), Serializable
