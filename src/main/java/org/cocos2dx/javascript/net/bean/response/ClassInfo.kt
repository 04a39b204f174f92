/*
 * Holds a class's id, name and counselor id.
 */
package org.cocos2dx.javascript.net.bean.response

/**
 * All three properties are var, so they can change after construction.
 */
data class ClassInfo(
    var classId:Int,
    var className:String,
    var counselorId:String
)
