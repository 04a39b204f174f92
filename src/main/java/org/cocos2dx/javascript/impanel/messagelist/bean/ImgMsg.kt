/*
 * Serializable holder of an optional url and txt, both null by default.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class ImgMsg(
    var url: String? = null,
    var txt: String? = null
):Serializable
