package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Serializable holder of a mutable, replaceable list of chapter entries.
 */
data class ChapterDetailBean(
    var chapters: MutableList<ChapterInfo>
): Serializable
