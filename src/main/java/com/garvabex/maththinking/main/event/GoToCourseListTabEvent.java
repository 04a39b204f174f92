/*
 * Field-less marker class; it carries no data, only its type.
 */
package com.garvabex.maththinking.main.event;

public class GoToCourseListTabEvent {
}
