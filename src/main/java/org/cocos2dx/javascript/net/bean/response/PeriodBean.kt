/*
 * Holds a typed period as a start time and an end time, both Long values.
 */
package org.cocos2dx.javascript.net.bean.response

data class PeriodBean(
    val endTime: Long,
    val startTime: Long,
    val type: Int
)
