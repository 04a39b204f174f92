/*
 * Plain mutable record with no logic of its own; every field is non-null and has no default, so
 * each value must be supplied when an instance is built.
 */
package org.cocos2dx.javascript.net.bean.response

data class Info(
    var avatar: String,
    var completeChapter: Int,
    var description: String,
    var id: Int,
    var knowledge: String,
    var locked: Boolean,
    var lockedDesc: String,
    var name: String,
    var openTime: Long,
    var pdf: String,
    var title: String,
    var totalChapter: Int,
    var unitOrder: Int,
    var classId: Int,
    var level: Int,
    var courseName: String,
    var videoUrl: String
)
