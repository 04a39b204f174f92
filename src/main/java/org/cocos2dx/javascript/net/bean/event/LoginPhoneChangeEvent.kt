/*
 * Holds a new phone string, which is empty when no argument is given.
 */
package org.cocos2dx.javascript.net.bean.event

data class LoginPhoneChangeEvent(
   val newPhone: String = ""
)
