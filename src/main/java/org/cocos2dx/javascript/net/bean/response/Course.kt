/*
 * Holds two separate lists of the same CalendarCourse type.
 */
package org.cocos2dx.javascript.net.bean.response

data class Course(
        val calendar: List<CalendarCourse>,
        val uncompleted: List<CalendarCourse>
)
