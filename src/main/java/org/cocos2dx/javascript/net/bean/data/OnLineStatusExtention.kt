/*
 * Serializable bundle of chapter records, class, course and unit numbers, and optional client
 * info; equality compares chapterInfos by array reference.
 */
package org.cocos2dx.javascript.net.bean.data

import java.io.Serializable

data class OnLineStatusExtention(
    var chapterInfos: Array<ChapterInfo>,
    var `class`: Int,
    var course: Int,
    var unit: Int,
    var unitSequence: Int,
    var courseSequence: String?,
    var clientInfo: ClientInfo?
) : Serializable
