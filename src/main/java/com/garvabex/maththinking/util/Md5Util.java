/*
 * Computes MD5 digests of files and strings and returns them as uppercase hex text. A file path
 * goes through md5File(String), then md5File(File), then digestFile, then toHex. Failures come
 * back as null, not as exceptions. The static block fills HEX_CHARS when the class loads, before
 * any method can use it.
 */
package com.garvabex.maththinking.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Lookup from a nibble value 0–15 to its hex digit, filled below with '0'–'9' and then
     * 'A'–'F'.
     */
    private static final char HEX_CHARS[] = new char[16];

    /**
     * @param path 文件存储路径
     * @return 将所得byte转换成字符串返回
     */
    public static String md5File(String path) {
        // A path that FileUtils.isEmpty rejects becomes a null File, which digestFile turns into a
        // null result.
        File file = FileUtils.isEmpty(path) ? null : new File(path);
        return md5File(file);
    }

    /**
     * @param file 待计算的文件
     * @return 将所得byte转换成字符串返回
     */
    public static String md5File(File file) {
        byte[] digest = digestFile(file);
        // toHex returns null when digestFile failed, so callers must handle a null string.
        return toHex(digest);
    }

    /**
     * 计算文件的MD5摘要
     * @param file 待计算的文件
     * @return 计算结果byte[]，失败时返回null
     */
    public static byte[] digestFile(File file) {
        if (file == null) {
            return null;
        }
        DigestInputStream digestInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            // 1048576 >> 2 is 262144, so each read pulls up to 256 KiB.
            byte[] buffer = new byte[1048576 >> 2];

            // The loop body is empty because DigestInputStream feeds every byte it reads into the
            // digest; read returns -1 at end of file, which ends the loop.
            while (digestInputStream.read(buffer) > 0) {
                ;
            }

            messageDigest = digestInputStream.getMessageDigest();
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on both success and failure; closing the DigestInputStream also closes the
            // FileInputStream it wraps.
            CloseUtils.closeQuietly(digestInputStream);
        }

        return null;
    }

    /**
     * 计算所得的byte[] 转换成十六进制的方法
     * @param data 待转换的字节数组
     * @return 十六进制字符串，data为空时返回null
     */
    private static String toHex(byte data[]) {
        if (data == null || data.length <= 0) {
            return null;
        }

        int n = data.length;
        // Each byte yields two hex characters. For example, byte -1 (0xFF) gives 0xF0 & -1 = 240,
        // and 240 >>> 4 = 15, which is 'F'; then 0x0F & -1 = 15, which is 'F' again, so the result
        // is "FF".
        char[] out = new char[n << 1];
        for (int i = 0, j = 0; i < n; i++) {
            out[j++] = HEX_CHARS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_CHARS[0x0F & data[i]];
        }

        return new String(out);
    }

    static {
        for (int i = 0; i < 10; i++) {
            HEX_CHARS[i] = (char) ('0' + i);
        }

        for (int i = 10; i < 16; i++) {
            HEX_CHARS[i] = (char) ('A' + (i - 10));
        }
    }

    public static String md5(String str) {
        if (str != null) {
            try {
                MessageDigest digest = MessageDigest
                        .getInstance("MD5");
                // getBytes() with no argument encodes the string in the platform's default
                // charset, so the hash depends on that charset.
                digest.update(str.getBytes());
                return toHex(digest.digest()).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
