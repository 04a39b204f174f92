package com.garvabex.maththinking.course.api;

/**
 * 空接口，暂无方法
 */

public interface CourseMarkerH {

}
