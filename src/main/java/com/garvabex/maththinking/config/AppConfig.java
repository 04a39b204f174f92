/*
 * Static settings shared across the app. init must run before the folder fields are read, since
 * they stay null until then.
 */
package com.garvabex.maththinking.config;

import android.content.Context;

import java.io.File;

/**
 * Runtime settings. environment: 0 test, 1 staging, 2 release. The folders are filled by init once
 * the Application has a Context; each ends with "/".
 */
public class AppConfig {
    public static int environment = 2;

    /** External app folder: downloaded APKs go to its apk/ sub-folder. */
    public static String hetaoDir;
    /** Internal folder of the course packages: zips, stage/, common/. */
    public static String hetaoFilesDir;
    /** The course packages' folder as the cache clear sees it; pictures taken or cropped for the avatar go there too. */
    public static String picDir;
    /** Course package folder relative to the files folder, handed to the Cocos side. */
    public static String filesBasePath = "hetao/";

    /** OSS keys sent by the server (enterApp); used when no STS token is at hand. */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";

    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null, so hetaoDir is
        // never null after init.
        hetaoDir = (external != null ? external : context.getFilesDir()).getPath() + "/hetao/";
        // For example, a files folder of /x/files gives /x/files/hetao/. Changing filesBasePath
        // after init does not update this field.
        hetaoFilesDir = context.getFilesDir().getPath() + "/" + filesBasePath;
        // The same string as hetaoFilesDir, not a separate folder.
        picDir = hetaoFilesDir;
    }
}
