/*
 * Computes MD5 digests of files and strings and renders them as uppercase hexadecimal. A null or
 * whitespace-only path becomes a null File, which yields null. File hashing streams the content
 * through a DigestInputStream. bytes2HexString does the hex step for both file and string results
 * and returns null for a null or empty array.
 */
package org.cocos2dx.javascript.camera;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.garvabex.maththinking.util.CloseUtils;

public class MD5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Null, empty and whitespace-only strings all count as space.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getFileMD5ToString(String filePath) {
        File file = isSpace(filePath) ? null : new File(filePath);
        return getFileMD5ToString(file);
    }

    public static byte[] getFileMD5(String filePath) {
        File file = isSpace(filePath) ? null : new File(filePath);
        return getFileMD5(file);
    }

    public static String getFileMD5ToString(File file) {
        return bytes2HexString(getFileMD5(file));
    }

    public static byte[] getFileMD5(File file) {
        if (file == null) return null;
        DigestInputStream digestInputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, md);
            // Reads in 256 KiB chunks and discards them, because the DigestInputStream updates the
            // digest as it reads.
            byte[] buffer = new byte[256 * 1024];
            while (true) {
                // Stops when read returns -1 at end of file, or 0.
                if (!(digestInputStream.read(buffer) > 0)) break;
            }
            md = digestInputStream.getMessageDigest();
            return md.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            // A missing file, a read error or no MD5 provider prints the stack trace and returns
            // null.
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeQuietly(digestInputStream);
        }
    }

    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) return null;
        int len = bytes.length;
        if (len <= 0) return null;
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The byte is promoted to int before the shift, so masking is needed: 0xAB becomes a
            // negative int, and shifting and masking gives 0xA, so the byte yields 'A' then 'B'.
            ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    public static String encodeByMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            // The string is encoded with the platform default charset before hashing, so the
            // digest of non-ASCII text depends on that charset.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组,这就是那128位了
            byte[] bytes = messageDigest.digest(str.getBytes());

            return bytes2HexString(bytes).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
