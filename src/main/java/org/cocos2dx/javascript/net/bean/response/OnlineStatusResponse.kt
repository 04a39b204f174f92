/*
 * Wraps an array of per-user status entries; data-class equality compares that array by reference.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class OnlineStatusResponse(val statusInfo : Array<OnStatusInfo>) : Serializable
