package org.cocos2dx.javascript.impanel.messagelist.bean

import io.rong.imlib.model.Message

/**
 * An IM message handed from the main process to the Cocos one (under "imMessage"), with the
 * receive listener's left / hasPackage / offline flags.
 */
data class ImMessageBean(
    var imMessage: Message? = null,
    var left: Int = 0,
    var hasPackage: Boolean = false,
    var offline: Boolean = false
)
