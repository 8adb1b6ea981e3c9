package com.tordavia.android.media.video.rtmUtil;

import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.io.File;

/**
 * Loads the native libraries of the live video engine, which are downloaded and unpacked into
 * the app's files (FileUtils.getAppAgoraDirPath) rather than shipped with the app. Loads them
 * once; a library that can't be loaded is logged and skipped.
 */
public class SoLoader {

    private static boolean loaded;

    public static synchronized void loadLib() {
        if (loaded) {
            return;
        }
        File[] libs = new File(FileUtils.getAppAgoraDirPath()).listFiles();
        if (libs == null) {
            return;
        }
        boolean any = false;
        for (File lib : libs) {
            if (!lib.getName().endsWith(".so")) {
                continue;
            }
            try {
                System.load(lib.getAbsolutePath());
                any = true;
            } catch (Throwable e) {
                LogcatStorageHelper.addLog("SoLoader load " + lib.getName() + " fail:" + e.getMessage());
            }
        }
        loaded = any;
    }
}
