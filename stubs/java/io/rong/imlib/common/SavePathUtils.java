// Stand-in for RongCloud IMLib's save-path helper (io.rong.imlib.common.SavePathUtils): files are saved straight in
// the given folder, made when missing.
package io.rong.imlib.common;

import java.io.File;

public class SavePathUtils {
    public static String getSavePath(File root) {
        root.mkdirs();
        return root.getPath();
    }
}
