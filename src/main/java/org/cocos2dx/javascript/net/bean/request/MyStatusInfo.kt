/*
 * Describes an online status report: business, event time, heartbeat interval and an optional
 * extension, all mutable.
 */
package org.cocos2dx.javascript.net.bean.request

import org.cocos2dx.javascript.net.bean.data.OnLineStatusExtention

data class MyStatusInfo( var business: String,
                         var eventTime: Long,
                         var heartbeatInterval: Int,
                         var extension: OnLineStatusExtention?
)
