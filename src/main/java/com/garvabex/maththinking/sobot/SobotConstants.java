/*
 * Builds cache paths under the external storage root once, when the class loads; the image cache
 * sits in cache/image/ below that root.
 */
package com.garvabex.maththinking.sobot;

import android.os.Environment;

public class SobotConstants {
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/";
    public static final String imageCacheDir = rootDir + "cache/image/";
}
