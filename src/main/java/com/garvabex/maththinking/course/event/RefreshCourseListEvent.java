/*
 * Empty marker event type with no fields, so only its class carries meaning.
 */
package com.garvabex.maththinking.course.event;

public class RefreshCourseListEvent {
}
