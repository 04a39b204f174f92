/*
 * Event object carrying one disable flag, which is set at construction and can be changed
 * afterwards through the setter.
 */
package com.garvabex.maththinking.course.event;

public class PullRefreshEvent {

    private boolean isDisable;
    public PullRefreshEvent(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
}
