/*
 * Groups a host with key, policy, signature and oSSAccessKeyId strings.
 */
package org.cocos2dx.javascript.net.bean.param

data class UploadFileOssParams(
    val host: String,
    val oSSAccessKeyId: String,
    val key: String,
    val policy: String,
    val signature: String
)
