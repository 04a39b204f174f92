/*
 * Checks runtime permissions for an Activity or Fragment target and either asks the system for the
 * missing ones or reports success at once. A request is built with from() and permissions() and
 * then started with request(). Success goes to the static Callback2 when one is set, and otherwise
 * to the target's no-argument method annotated @PermissionGranted with a matching request code.
 * Below Marshmallow every permission counts as held. Because the callback is static, all instances
 * share it, and it stays set after a request finishes.
 */
package com.garvabex.maththinking.sobot.permission;

import android.app.Activity;
import android.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionRequest2 {
    private Object target;
    private int requestCode;
    private String[] permissions;
    /**
     * Shared by all instances; request(null) keeps whatever callback an earlier request stored, so
     * that earlier callback still receives results.
     */
    private static Callback2 callback;

    public interface Callback2 {
        void onPermissionResult(int code);
    }

    private PermissionRequest2(Object target) {
        this.target = target;
    }

    public static PermissionRequest2 from(Activity activity) {
        return new PermissionRequest2(activity);
    }

    public PermissionRequest2 permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Callback2 callback2) {
        if (callback2 != null) {
            callback = callback2;
        }
        requestPermissions(target, requestCode, permissions);
    }

    public static boolean hasPermissions(Object target, String[] permissions) {
        if (!PermissionUtils.isAboveMarshmallow()) {
            return true;
        }
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity(target), permissions);
        // True only when no permission in the list is denied, so an empty array yields true; a
        // Fragment target is checked through its host Activity.
        return deniedPermissions.size() > 0 ? false : true;
    }

    private static void requestPermissions(Object target, int requestCode, String[] permissions) {
        // Before API 23 permissions are granted at install time, so success is reported without
        // checking anything.
        if (!PermissionUtils.isAboveMarshmallow()) {
            if (callback != null) {
                callback.onPermissionResult(requestCode);
            } else {
                invokeGrantedMethod(target, requestCode);
            }
            return;
        }
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity(target), permissions);
        // Only the denied subset is requested. The platform delivers the outcome to the target's
        // onRequestPermissionsResult, not to the callback here.
        if (deniedPermissions.size() > 0) {
            if (target instanceof Activity) {
                ((Activity) target).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
            }
        } else {
            if (callback != null) {
                callback.onPermissionResult(requestCode);
            } else {
                invokeGrantedMethod(target, requestCode);
            }
        }
    }


    private static void invokeGrantedMethod(Object target, int requestCode) {
        // Only methods declared on the target's own class are searched; if none carries a matching
        // code, the granted branch does nothing.
        Method granted = PermissionUtils.findAnnotatedMethod(target.getClass(), PermissionGranted.class, requestCode);
        invokeMethod(target, granted);
    }

    private static void invokeMethod(Object target, Method method) {
        if (method != null) {
            try {
                // setAccessible allows a private annotated method to be called; failures from the
                // call are printed and not rethrown.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(target);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
