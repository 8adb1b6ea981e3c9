package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

import android.content.Context;

import com.tordavia.android.utils.LogcatStorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the local album in the phone's shared storage (the album folders of
 * VideoDownloadManager).
 */
public class FileUtil {

    /**
     * Copies the file into the folder (made when missing), under the same name; returns the path
     * of the copy, or null when it could not be written.
     */
    public static String saveFileToExternalStorage(Context context, File file, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            LogcatStorageHelper.addLog("saveFileToExternalStorage: can't make " + dirPath);
            return null;
        }
        File out = new File(dir, file.getName());
        if (out.getAbsolutePath().equals(file.getAbsolutePath())) {
            return out.getAbsolutePath();
        }
        try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogcatStorageHelper.addLog("saveFileToExternalStorage fail:" + e.getMessage());
            return null;
        }
    }

    /** The files in the folder; an empty array when it has none or doesn't exist. */
    public static File[] getFilesFromExternalStorage(Context context, String dirPath) {
        File[] files = new File(dirPath).listFiles(File::isFile);
        return files != null ? files : new File[0];
    }
}
