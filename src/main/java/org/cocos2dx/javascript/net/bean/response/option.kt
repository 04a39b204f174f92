/*
 * One option with text content, picture and audio URLs and a correct flag, Serializable for Java
 * serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class option(
    val appPicUrl: String,
    val audioUrl: String,
    val content: String,
    val correct: Boolean,
    val picUrl: String
) : Serializable
