/*
 * Marker contract that adds no methods beyond those ContextProvider declares.
 */
package com.garvabex.maththinking.course.b;

import com.garvabex.maththinking.network.base.ContextProvider;

public interface BaseCourseContract extends ContextProvider {
}
