/*
 * Serializable record of one chapter: entry time and id are required, while type, split index,
 * sequence and name may be null.
 */
package org.cocos2dx.javascript.net.bean.data

import java.io.Serializable

data class ChapterInfo(
    var chapterEnterTime: Long,
    var chapterId: Int,
    var itemType: String?,
    var splitIndex: Int?,
    var chapterSequence: Int?,
    var chapterName: String?
) : Serializable
