/*
 * Extracts every entry of a zip file under a target directory, creating folders as needed and
 * copying file entries in 1 KB chunks. Each entry name goes through resolveEntryFile before
 * anything is written, and any failure, including a missing archive or an entry outside the
 * target, surfaces as a RuntimeException.
 */
package com.garvabex.maththinking.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

  /**
   * zipFile -- 要解压缩的文件路径 , finalPath -- 解压缩文件的目标放置路径
   */
  public static void unzip(String zipFile, String finalPath) {
    File file = new File(zipFile);
    if (!file.exists()) {
      throw new RuntimeException(file.getPath() + "file not exist");
    }
    ZipFile zipfile = null;
    try {
      zipfile = new ZipFile(file);
      for (Enumeration entries = zipfile.entries(); entries.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry) entries.nextElement();
        if (entry.isDirectory()) {
          File dir = resolveEntryFile(finalPath, entry.getName());
          dir.mkdirs();
        } else {
          File targetFile = resolveEntryFile(finalPath, entry.getName());
          if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
          }
          // Existing files are overwritten, since FileOutputStream truncates them; createNewFile
          // matters only when the file is absent.
          targetFile.createNewFile();
          InputStream is = zipfile.getInputStream(entry);
          FileOutputStream fos = new FileOutputStream(targetFile);
          int len;
          byte[] buf = new byte[1024];
          while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
          }
          fos.close();
          is.close();
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      // Closing in finally releases the archive on both success and failure.
      if (zipfile != null) {
        try {
          zipfile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 解析压缩条目在目标路径下的文件，条目必须位于目标路径之内
   */
  private static File resolveEntryFile(String finalPath, String entryName) throws IOException {
    // Both paths are made canonical so ".." segments and symbolic links are resolved before
    // comparing. Example: target /a/out and entry "../x" resolve to /a/x, which lies outside
    // /a/out/ and is rejected.
    String basePath = new File(finalPath + "/").getCanonicalPath();
    File target = new File(finalPath + "/" + entryName);
    String targetPath = target.getCanonicalPath();
    // Adding the separator stops a sibling such as /a/outside from passing as inside /a/out.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
      throw new IOException("zip entry outside target dir: " + entryName);
    }
    return target;
  }
}
