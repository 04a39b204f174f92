/*
 * Wraps a single integer state in an immutable data class.
 */
package org.cocos2dx.javascript.net.bean.event

data class PayCourseEvent(val state: Int)
