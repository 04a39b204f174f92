/*
 * Exposes a title and subtitle through getters only; nothing here assigns them, so both stay null
 * unless filled from outside.
 */
package com.garvabex.maththinking.course.model;

import java.io.Serializable;

public class CourseTextBean implements Serializable {
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    private String title;
    private String subtitle;
}
