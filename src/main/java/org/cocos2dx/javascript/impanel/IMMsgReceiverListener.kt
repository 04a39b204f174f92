/*
 * Receiver callbacks: getIMMsg carries no data, while custom and command callbacks receive a
 * nullable MsgBody.
 */
package org.cocos2dx.javascript.impanel

import org.cocos2dx.javascript.impanel.messagelist.bean.MsgBody

interface IMMsgReceiverListener {

    fun getIMMsg()

    fun getCustomerMsg(msg:MsgBody?)

    fun getCMDMsg(msg:MsgBody?)

}
