/*
 * Shrinks a gallery image before upload. compressImageFile first reads only the image's bounds,
 * picks a power-of-two sampling factor, decodes the reduced bitmap, and writes it as a JPEG at
 * quality 80 into dst, after prepareDirectory has created dst's folder. isExternalStorageAvailable
 * reports whether shared storage is mounted.
 */
package com.garvabex.maththinking.sobot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for the chat page's image upload: the compressed copy of a picked gallery image.
 */
public class SobotFileUtils {
    /** Longest side, in pixels, of a compressed image. */
    private static final int MAX_SIDE = 1280;

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the folder a file path lies in.
     */
    public static void prepareDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /**
     * Writes src as a JPEG of at most MAX_SIDE pixels a side to dst and returns dst.
     */
    public static File compressImageFile(String src, String dst) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        // Doubles the factor until the longer side divided by it is at most MAX_SIDE. For a
        // 4000x3000 image the longer side gives 4000/1 = 4000, then 4000/2 = 2000, then 4000/4 =
        // 1000, so the factor becomes 4. A file that cannot be read leaves outWidth at -1, so the
        // loop never runs and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        prepareDirectory(dst);
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        bitmap.recycle();
        return new File(dst);
    }
}
