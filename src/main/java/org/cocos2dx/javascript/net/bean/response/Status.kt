/*
 * Response wrapper whose only content is a list of StatusInfo entries.
 */
package org.cocos2dx.javascript.net.bean.response

data class Status(
    val statusInfo: List<StatusInfo>
)
