/*
 * Serializable image and url pair; the constructor defaults both to empty strings.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class ProfileRefer(
    val img: String="",
    val url: String=""
) : Serializable
