package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Both parts default to null, so callers must handle either one being absent.
 */
data class InitResponse(
    val geo: Geo? = null,
    val copyright: Copyright? = null
) : Serializable
