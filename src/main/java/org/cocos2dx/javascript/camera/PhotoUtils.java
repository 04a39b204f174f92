/*
 * Two static gallery helpers. openPic starts the system picker, and getPath turns the uri it
 * returns into a filesystem path.
 */
package org.cocos2dx.javascript.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PhotoUtils {

    /**
     * Opens the gallery; the picked image's uri comes back to onActivityResult under requestCode.
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picked image's uri (a file uri, or a media content uri), or null.
     */
    public static String getPath(Context context, Uri uri) {
        // A null uri yields null. A file uri already holds its path, so it skips the query.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        // Queries the single MediaStore DATA column. Try-with-resources closes the cursor even
        // when the read fails.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor or an empty result gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
