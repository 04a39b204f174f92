/*
 * Wraps one boolean that is fixed by the constructor; no method changes it afterwards.
 */
package com.garvabex.maththinking.course.model;

/**
 * Boolean container
 */
public class BooleanHolder {
    private boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
