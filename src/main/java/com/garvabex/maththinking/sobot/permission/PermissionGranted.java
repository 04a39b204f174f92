/*
 * Method annotation kept at runtime that PermissionRequest2 looks up through
 * PermissionUtils.findAnnotatedMethod by request code, then invokes with no arguments once every
 * requested permission is held.
 */
package com.garvabex.maththinking.sobot.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    /**
     * @return return request code for @PermissionGranted method
     */
    int requestCode();
}
