/*
 * Serializable wrapper around a read-only list of chat history entries.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class IMMsgHistoryBeanList(
    val msgList: List<IMMsgHistoryBean>
) : Serializable
