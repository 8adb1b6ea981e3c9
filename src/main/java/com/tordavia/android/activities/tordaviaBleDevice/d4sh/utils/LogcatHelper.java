package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's logcat output into a file per day, "d4shlog/yyyyMMdd.log" under the app's
 * files directory, while the camera feeder screens are open. init chooses the directory, start
 * begins the copy (a second call while it runs does nothing); the copy ends with the process.
 */
public class LogcatHelper {

    private static LogcatHelper sInstance;

    private File logDir;
    private LogDumper logDumper;

    private LogcatHelper(Context context) {
        init(context);
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogcatHelper(context);
        }
        return sInstance;
    }

    public void init(Context context) {
        logDir = new File(context.getApplicationContext().getFilesDir(), "d4shlog");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    public synchronized void start() {
        if (logDumper != null && logDumper.isAlive()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        logDumper = new LogDumper(String.valueOf(Process.myPid()), new File(logDir, day + ".log"));
        logDumper.start();
    }

    private static class LogDumper extends Thread {
        private final String pid;
        private final File file;
        private java.lang.Process logcatProc;

        LogDumper(String pid, File file) {
            super("LogcatHelper");
            setDaemon(true);
            this.pid = pid;
            this.file = file;
        }

        @Override
        public void run() {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                logcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + pid});
                BufferedReader reader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                String line;
                while ((line = reader.readLine()) != null) {
                    out.write((line + "\n").getBytes());
                }
            } catch (IOException ignored) {
                // No logcat on this system, or the file can't be written: nothing is copied.
            } finally {
                if (logcatProc != null) {
                    logcatProc.destroy();
                }
            }
        }
    }
}
