/*
 * Holds a single msgId string in a mutable, Serializable wrapper.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class SendResult(
	var msgId: String
) : Serializable
