/*
 * Holds one mutable integer status for a user's online class.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class OnlineClassStatus(var status : Int) : Serializable
