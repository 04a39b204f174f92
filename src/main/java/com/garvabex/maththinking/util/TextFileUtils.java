/*
 * Writes and reads whole text files as strings, returning false or null instead of throwing.
 * writeFile creates the file through FileUtils.ensureFile, then overwrites or appends, and
 * readFile rebuilds the content line by line. DownloadManager uses readText for its stored version
 * and md5 marker files.
 */
package com.garvabex.maththinking.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextFileUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static boolean writeText(String filePath, String fileContent) {
        return writeFile(FileUtils.getFileByPath(filePath), fileContent, false);
    }

    public static boolean writeFile(File file, String fileContent, boolean append) {
        // Null content writes nothing and returns false; the file isn't created in that case.
        if (fileContent != null && FileUtils.ensureFile(file)) {
            BufferedWriter bw = null;

            boolean result;
            try {
                bw = new BufferedWriter(new FileWriter(file, append));
                bw.write(fileContent);
                boolean written = true;
                // Nothing is flushed explicitly; the text reaches the file when the writer is
                // closed in finally.
                return written;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                CloseUtils.closeQuietly(bw);
            }

            return result;
        } else {
            return false;
        }
    }

    public static String readText(String filePath) {
        // A null charset makes readFile use the platform default.
        return readFile(FileUtils.getFileByPath(filePath), (String) null);
    }

    public static String readFile(File file, String charsetName) {
        // A missing file gives null, and so does an empty one.
        if (!FileUtils.isFileExists(file)) {
            return null;
        } else {
            BufferedReader br = null;

            String result;
            try {
                StringBuilder sb = new StringBuilder();
                if (FileUtils.isBlank(charsetName)) {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                } else {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
                }

                String line;
                // readLine drops each line ending, so "\r\n" and "\n" both come back as
                // LINE_SEPARATOR.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append(LINE_SEPARATOR);
                }

                assert LINE_SEPARATOR != null;

                if (sb.length() > 0) {
                    // Removes only the separator added after the last line, so a trailing newline
                    // in the file is lost: "1.2\n" reads as "1.2", and "a\nb" and "a\nb\n" read
                    // the same.
                    sb.delete(sb.length() - LINE_SEPARATOR.length(), sb.length());
                    String content = sb.toString();
                    return content;
                }

                result = null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                CloseUtils.closeQuietly(br);
            }

            return result;
        }
    }
}
