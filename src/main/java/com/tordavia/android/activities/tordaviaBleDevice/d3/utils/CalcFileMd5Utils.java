/*
 * Computes the MD5 of a whole file by streaming it through the digest in 8 KB blocks, so the file
 * is never held in memory at once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class CalcFileMd5Utils {

    /**
     * MD5 of a file's content as 32 lower-case hex digits, or null when the file can't be read.
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory gives null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            // b & 0xff gives 0 to 255, and %02x pads each byte to two digits, so 10 becomes 0a and
            // -1 becomes ff.
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
