/*
 * Serializable order summary with title, number and start time text; itemType is 1 unless given.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class PoolOrderBean(
    val startTimeString: String = "",
    val orderTitle: String = "",
    val orderNumber: String = "",
    override val itemType: Int = 1
) : Serializable, ICommon
