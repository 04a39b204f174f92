/*
 * Carries five read-only strings: host, access key id, key, policy and signature.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

data class UploadFileOssParams(
        val host: String,
        val oSSAccessKeyId: String,
        val key: String,
        val policy: String,
        val signature: String,
)
