/*
 * A toast whose show and cancel do nothing, returned when nothing is displayed.
 */
package org.cocos2dx.javascript.camera;

public class EmptyToast extends AbstractToast {

    @Override
    public void show() {

    }

    @Override
    public void cancel() {

    }
}
