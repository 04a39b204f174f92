/*
 * Pairs a user string with its IM and online-class status objects.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class OnStatusInfo(
    var user: String,
    var imStatus: ImStatusInfo,
    var onlineClassStatus: OnlineClassStatus) : Serializable
