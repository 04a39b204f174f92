/*
 * Serializable title, text and confirm flag, all nullable and null by default.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class SkipChallengeMsg(
    var title: String? = null,//跳转关卡的标题
    var txt: String? = null, //文本内容
    var confirm: Int? = null, //是否需要确认
) : Serializable
