/*
 * Path-string helpers over java.io.File. getFileByPath turns a null or blank path into null, and
 * the other methods build on it, so blank input gives false or does nothing rather than throwing.
 * deleteDir is the exception and returns true for blank input. exists and isFileExist perform the
 * same check.
 */
package com.garvabex.maththinking.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, treats text made only of whitespace, such as "  ", as empty.
        return s == null || s.trim().isEmpty();
    }

    public static File getFileByPath(String path) {
        return isBlank(path) ? null : new File(path);
    }

    public static boolean exists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * True when the folder exists or was made.
     */
    public static boolean ensureDir(String path) {
        File dir = getFileByPath(path);
        // Gives false when a plain file already sits at the path, because isDirectory fails and
        // mkdirs cannot create a folder over it.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * True when the file exists or was made, with its folders.
     */
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing path counts as success only when it is a file. A folder with that name
            // gives false.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Creates missing parent folders first, because createNewFile fails without them.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = getFileByPath(path);
        // A path that does not exist counts as deleted and gives true. An existing folder gives
        // false, because this method removes files only.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return deleteRecursively(getFileByPath(path));
    }

    private static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            // A missing or null entry counts as already deleted, so deleteDir on a blank path
            // returns true.
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored. Only the final delete of this entry decides
                // the result, and that delete fails if any child is left behind.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes the files of dir whose name ends with "." + extension; with recursive, those of its
     * sub-folders too.
     */
    public static void deleteFiles(String dir, String extension, boolean recursive) {
        File folder = getFileByPath(dir);
        // A null, missing or plain-file path all give null here, so the method returns without
        // doing anything.
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    deleteFiles(child.getPath(), extension, true);
                }
            } else if (child.getName().endsWith("." + extension)) {
                child.delete();
            }
        }
    }

    /**
     * Renames the file or folder at path to newName in the same folder.
     */
    public static boolean rename(String path, String newName) {
        File file = getFileByPath(path);
        // newName is resolved against the current parent, so a name with no separator keeps the
        // entry in the same folder. Any false result from renameTo is passed straight through.
        return file != null && file.exists() && file.renameTo(new File(file.getParentFile(), newName));
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardBaseDir() {
        return isSdcardAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }
}
