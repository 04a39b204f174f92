/*
 * Field-less marker class; an instance carries meaning only through its type.
 */
package com.garvabex.maththinking.course.event;

public class WeekUnitEvent {
}
