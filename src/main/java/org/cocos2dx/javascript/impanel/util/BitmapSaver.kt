/*
 * Writes a bitmap as a JPEG at quality 90 into a save directory under the app's internal files
 * directory. It returns the file's path, or an empty string when compression reports failure or an
 * exception is thrown.
 */
package org.cocos2dx.javascript.impanel.util

import android.content.Context
import android.graphics.Bitmap
import io.rong.imlib.common.SavePathUtils
import java.io.File
import java.io.FileOutputStream

class BitmapSaver {
    companion object {
        fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): String {
            //保存到本地 files 目录下的保存路径中
            var fos: FileOutputStream? = null
            var fileNamePath = ""
            val rootFile = context.filesDir
            val savePath = SavePathUtils.getSavePath(rootFile)
            val file = File(savePath,fileName)
            // Any existing file with this name is deleted first, so each call replaces it.
            if(file.exists()) {
                file.delete()
            }
            try {
                fileNamePath = file.path
                fos = FileOutputStream(file)
                //保存图片，90是压缩值0-100
                val isSaveSuccess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                // Only an explicit false from compress returns the empty path, and the finally
                // block still flushes and closes the stream.
                if (isSaveSuccess?.not() == true) {
                    return ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fileNamePath = ""
            }finally {
                fos?.flush()
                fos?.close()
            }
            return fileNamePath
        }
    }
}
