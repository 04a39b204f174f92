/*
 * Holds an upload policy string together with its signature.
 */
package org.cocos2dx.javascript.net.bean.response

data class OssConfigs(
    val policy: String,
    val signature: String,
)
