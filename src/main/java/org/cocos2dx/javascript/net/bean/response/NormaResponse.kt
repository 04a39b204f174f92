/*
 * Wraps a single phone-number string read from a response.
 */
package org.cocos2dx.javascript.net.bean.response

data class NormaResponse(val phoneNumber: String)
