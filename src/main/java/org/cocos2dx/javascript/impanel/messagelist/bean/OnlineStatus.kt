package org.cocos2dx.javascript.impanel.messagelist.bean

/**
 * Unlike the other beans here, this is not Serializable. Both counts are required.
 */
data class OnlineStatus(
    var teacher: Int,
    var student: Int
)
