/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.garvabex.maththinking.course.model;

public class CourseMarkerB {
}
