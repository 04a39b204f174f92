/*
 * Carries an integer login state plus an auth code that defaults to empty.
 */
package org.cocos2dx.javascript.net.bean.event

data class LoginStateEvent(
   val loginState: Int,
   val authCode: String = ""
)
