package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * Every field is nullable, so callers must check each value, including both timestamps, before
 * use. All default to null, which also gives the no-argument constructor.
 */
data class ImOssGetToeknBean(var accessKeyId: String? = null,
                             var accessKeySecret: String? = null,
                             var bucket: String? = null,
                             var securityToken: String? = null,
                             var currentTs: Long? = null,
                             var expiration: Long? = null
):Serializable
