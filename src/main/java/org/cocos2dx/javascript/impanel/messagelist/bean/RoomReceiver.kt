/*
 * Serializable room scope of class, project number, unit and course, all optional.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class RoomReceiver(
    var classId: Int? = null,             //班级id
    var projectNum: Int? = null,
    var unitId: Int? = null,
    var courseId: Int? = null,
) : Serializable
