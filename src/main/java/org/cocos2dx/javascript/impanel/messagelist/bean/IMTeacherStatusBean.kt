package org.cocos2dx.javascript.impanel.messagelist.bean

import org.cocos2dx.javascript.net.bean.response.StatusInfo

/**
 * A teacher status sync message ("imStatusSync"): statusInfo[0].imStatus.status is 1 when online.
 */
data class IMTeacherStatusBean(val statusInfo: List<StatusInfo>?)
