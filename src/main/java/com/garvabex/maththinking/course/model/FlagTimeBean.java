/*
 * Pairs a public on/off flag with a long update time, both set directly.
 */
package com.garvabex.maththinking.course.model;

import java.io.Serializable;

public class FlagTimeBean implements Serializable {
    public boolean enabled;
    public long updateTime;
}
