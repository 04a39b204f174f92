/*
 * Pairs one list of message beans with a separate total count.
 */
package org.cocos2dx.javascript.net.bean.response

data class MessageData(val result: List<MessageBean>, val count: Int)
