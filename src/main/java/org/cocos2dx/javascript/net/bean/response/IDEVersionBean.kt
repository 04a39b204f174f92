/*
 * Version data; only newVersion is non-null, and the class is Serializable.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class IDEVersionBean(
    var updateType: String?,
    var optional: Boolean?,
    var newVersion: String,
    var url: String?,
    var zipLength: Long?,
    var zipMd5: String?
) : Serializable
