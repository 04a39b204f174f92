/*
 * Wraps a payload of any type. Java serialization succeeds only if msg itself is Serializable.
 */
package org.cocos2dx.javascript.impanel.messagelist.bean

import java.io.Serializable

data class CustomMsg(var msg:Any? = null) : Serializable
