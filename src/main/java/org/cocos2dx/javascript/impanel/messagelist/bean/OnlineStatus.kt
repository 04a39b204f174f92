package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

/**
 * Both counts are required.
 */
data class OnlineStatus(
    var teacher: Int,
    var student: Int
) : Serializable
