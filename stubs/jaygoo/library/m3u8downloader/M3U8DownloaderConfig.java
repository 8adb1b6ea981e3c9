// Stands in for M3U8DownloaderConfig (jaygoo.library.m3u8downloader): the settings M3U8Downloader
// reads when a download starts.
package jaygoo.library.m3u8downloader;

import android.content.Context;

import java.io.File;

public final class M3U8DownloaderConfig {
    private static String saveDir;
    private static int connTimeout = 10000;
    private static int readTimeout = 30000;
    private static int threadCount = 3;
    private static String requestToken;
    private static boolean debugMode;

    private M3U8DownloaderConfig() {
    }

    /** Until setSaveDir is called, tasks are saved under the app's cache folder, in "m3u8". */
    public static M3U8DownloaderConfig build(Context context) {
        if (saveDir == null) {
            saveDir = new File(context.getCacheDir(), "m3u8").getPath();
        }
        return new M3U8DownloaderConfig();
    }

    public M3U8DownloaderConfig setSaveDir(String dir) {
        saveDir = dir;
        return this;
    }

    public M3U8DownloaderConfig setConnTimeout(int millis) {
        connTimeout = millis;
        return this;
    }

    public M3U8DownloaderConfig setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public M3U8DownloaderConfig setThreadCount(int count) {
        threadCount = Math.max(1, count);
        return this;
    }

    /** The session sent with every playlist, key and segment request. */
    public M3U8DownloaderConfig setRequestToken(String token) {
        requestToken = token;
        return this;
    }

    public M3U8DownloaderConfig setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    public static String getSaveDir() {
        return saveDir;
    }

    static int getConnTimeout() {
        return connTimeout;
    }

    static int getReadTimeout() {
        return readTimeout;
    }

    static int getThreadCount() {
        return threadCount;
    }

    static String getRequestToken() {
        return requestToken;
    }

    static boolean isDebugMode() {
        return debugMode;
    }
}
