/*
 * Runs logcat in a child process filtered to one tag and hands each line to the inherited write on
 * a daemon thread. start and stop are synchronized on the helper and share mWorker and mProcess.
 * start does nothing while a worker exists. stop destroys the process, which ends the blocked
 * read.
 */
package com.tordavia.android.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stores the logcat output of the P2P video library (tag "XP2P") in a file per day under
 * "p2plog" in the app's files directory. Where logcat can't be run nothing is stored.
 */
public class TXP2PLogcatStorageHelper extends LogcatStorageHelper {
	private static final String TAG = "TXP2PLogcatStorageHelper";
	private static TXP2PLogcatStorageHelper sInstance;
	private Process mProcess;

	private TXP2PLogcatStorageHelper(Context context, String uploadLogPath, String uploadTokenPath) {
		super(context, "p2plog", uploadLogPath, uploadTokenPath);
	}

	/**
	 * Only the first call's arguments are used; later calls get the same helper.
	 */
	public static synchronized TXP2PLogcatStorageHelper getInstance(Context context, String uploadLogPath, String uploadTokenPath) {
		if (sInstance == null) {
			sInstance = new TXP2PLogcatStorageHelper(context, uploadLogPath, uploadTokenPath);
		}
		return sInstance;
	}

	@Override
	public synchronized void start() {
		if (mWorker != null) {
			return;
		}
		mWorker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Process process = new ProcessBuilder("logcat", "-v", "time", "-s", "XP2P:V").redirectErrorStream(true).start();
					// If mWorker no longer refers to this thread once logcat has started, the
					// process is destroyed at once. A stop that lands between the launch and this
					// point therefore leaves no logcat running.
					synchronized (TXP2PLogcatStorageHelper.this) {
						if (mWorker != Thread.currentThread()) {
							process.destroy();
							return;
						}
						mProcess = process;
					}
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line;
					// The loop also ends when mWorker changes to another thread or to null, which
					// is checked before each line.
					while (mWorker == Thread.currentThread() && (line = reader.readLine()) != null) {
						write(line);
					}
				} catch (IOException e) {
					TordaviaLog.e(TAG, "logcat unavailable: " + e.getMessage());
				}
			}
		}, TAG);
		// As a daemon, the reader never keeps the JVM open at exit.
		mWorker.setDaemon(true);
		mWorker.start();
		uploadEarlierLogs();
	}

	@Override
	public synchronized void stop() {
		super.stop();
		if (mProcess != null) {
			mProcess.destroy();
			mProcess = null;
		}
	}
}
