/*
 * Saves a bitmap into the device image store and turns the returned content URI into a file path.
 * saveBitmapToGallery inserts the image, resolves its path with getPathFromUri, broadcasts a
 * media-scan request for that file and returns the path. It throws FileNotFoundException when
 * either the insert or the path lookup yields null.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageUtils {
    /**
     * 保存bitmap至 Gallery
     *
     * @return 图片路径
     */
    public static String saveBitmapToGallery(Context mContext, Bitmap img) throws FileNotFoundException {
        // insertImage returns null when the insert fails.
        String imgUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), img, "", "");
        if (imgUrl == null) {
            throw new FileNotFoundException("Failed to insert image into gallery");
        }
        Uri contentUri = Uri.parse(imgUrl);
        String path = ImageUtils.getPathFromUri(mContext, contentUri);
        if (path == null) {
            throw new FileNotFoundException("Failed to resolve path for " + contentUri);
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        return path;
    }

    /**
     * 解析图片真实路径
     *
     * @return 绝对路径
     */
    public static String getPathFromUri(Context context, Uri imageUrl) {
        String path = null;
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(imageUrl, projection, null, null, null);
            // Any failure in this block is swallowed by the catch below, so the method returns
            // null instead of throwing. That covers a null cursor and an empty result, where
            // moveToFirst fails and getString throws.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
        } finally {
            // The cursor is closed on both the success and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

}
