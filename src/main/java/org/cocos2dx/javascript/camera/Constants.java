/*
 * Holds the eye protection mode switch key as a shared string constant.
 */
package org.cocos2dx.javascript.camera;

public class Constants {
    public static final String EYE_PROTECTION_MODE_SWITCH = "eye_protection_mode_switch";
}
