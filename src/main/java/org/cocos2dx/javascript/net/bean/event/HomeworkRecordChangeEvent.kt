/*
 * Pairs a required unit id with a required Long time value.
 */
package org.cocos2dx.javascript.net.bean.event

data class HomeworkRecordChangeEvent(
   val unitId: Int,
   val time: Long
)
