/*
 * Combines an Int experiment id with Group and Heartbeat objects; all three are reassignable.
 */
package org.cocos2dx.javascript.net.bean.response

data class ExperimentInfoResponse(
    var experimentId: Int,
    var group: Group,
    var heartbeat: Heartbeat
)
