/*
 * Wraps a single non-null NewUnit item in an immutable data class.
 */
package org.cocos2dx.javascript.net.bean.event

import org.cocos2dx.javascript.net.bean.response.NewUnit

data class ChangeCourseStatusEvent(
   val item: NewUnit
)
