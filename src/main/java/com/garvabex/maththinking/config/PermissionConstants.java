/*
 * Permission groups that are requested together. CAMERA_RATIONALE_PERMISSIONS is the same array
 * object as CAMERA_PERMISSIONS, so writing into either changes both.
 */
package com.garvabex.maththinking.config;

import android.Manifest;

public class PermissionConstants {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_RATIONALE_PERMISSIONS = CAMERA_PERMISSIONS;
}
