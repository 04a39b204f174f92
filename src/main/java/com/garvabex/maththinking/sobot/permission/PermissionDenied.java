/*
 * Method annotation kept at runtime whose request code PermissionUtils.matchesRequestCode reads by
 * reflection to match a method to a request.
 */
package com.garvabex.maththinking.sobot.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int requestCode();
}
