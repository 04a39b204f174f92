/*
 * Maps a file to a Uri other apps can open: a FileProvider content Uri under the app's authority
 * on API 24 and later, a raw file Uri before that.
 */
package com.garvabex.maththinking.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {
  public static Uri getUriForFile(Context mContext, File file) {
    if (Build.VERSION.SDK_INT >= 24) {
      return FileProvider.getUriForFile(mContext.getApplicationContext(),
          "com.garvabex.maththinking", file);
    } else {
      return Uri.fromFile(file);
    }
  }
}
