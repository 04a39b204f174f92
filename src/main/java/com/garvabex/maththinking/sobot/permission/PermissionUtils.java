package com.garvabex.maththinking.sobot.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    /**
     * Runtime permission checks exist from API 23 (M) on.
     */
    public static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Return denied permissions list
     *
     * @param activity    Activity
     * @param permissions Permissions check
     * @return A list of denied permissions
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        // Order follows the input, and a denied permission listed twice appears twice. activity
        // must not be null whenever permissions is non-empty.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * Match method annotation with request code
     */
    public static boolean matchesRequestCode(Method target, Class annotation, int requestCode) {
        // The method must carry the given annotation, or getAnnotation returns null here.
        // findAnnotatedMethod checks isAnnotationPresent first. Any other annotation class never
        // matches.
        if (annotation.equals(PermissionDenied.class)) {
            return requestCode == target.getAnnotation(PermissionDenied.class).requestCode();
        }
        if (annotation.equals(PermissionGranted.class)) {
            return requestCode == target.getAnnotation(PermissionGranted.class).requestCode();
        }
        return false;
    }

    /**
     * Find annotated method declared in candidate class
     *
     * @param candidate   Class for looking
     * @param annotation  One of {@link PermissionGranted},{@link PermissionDenied}
     * @param requestCode Request code
     * @return A method annotated or null
     */
    public static <A extends Annotation> Method findAnnotatedMethod(Class candidate, Class<A> annotation, int requestCode) {
        // Only methods declared on candidate itself are searched, not inherited ones. If several
        // match, the first one getDeclaredMethods lists wins, and that order is unspecified.
        for (Method method : candidate.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation) && matchesRequestCode(method, annotation, requestCode)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Returns null for any other type, and for a Fragment not attached to an Activity.
     */
    public static Activity getActivity(Object target) {
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof Activity) {
            return (Activity) target;
        }
        return null;
    }
}
