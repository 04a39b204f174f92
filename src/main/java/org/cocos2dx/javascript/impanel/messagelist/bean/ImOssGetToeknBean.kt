package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * Every field is nullable, so callers must check each value, including both timestamps, before
 * use.
 */
data class ImOssGetToeknBean(var accessKeyId: String?,
                             var accessKeySecret: String?,
                             var bucket: String?,
                             var securityToken: String?,
                             var currentTs: Long?,
                             var expiration: Long?
):Serializable
