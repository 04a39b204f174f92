/*
 * Carries a subject id in a var, so it can be reassigned after construction.
 */
package org.cocos2dx.javascript.net.bean.event

data class CourseProgressChangedEvent(
   var subjectId: Int
)
