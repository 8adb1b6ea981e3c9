package com.tordavia.android.utils;

import android.content.Context;

import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.QiniuImgsTokenRsp;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps the app's own log lines (see {@link #addLog(String)}) in a file per day under the app's
 * files directory, "applog/yyyyMMdd.log". Lines added before {@link #start()} wait in a bounded
 * queue; once it is full the oldest are dropped. uploadLogPath and uploadTokenPath are the
 * server paths the stored files are sent to: the files of earlier days go when the helper starts.
 */
public class LogcatStorageHelper {
	private static final String TAG = "LogcatStorageHelper";
	private static final int MAX_PENDING = 2000;
	private static final LinkedBlockingQueue<String> sPending = new LinkedBlockingQueue<>(MAX_PENDING);
	private static LogcatStorageHelper sInstance;

	protected final File mLogDir;
	protected final String mUploadLogPath;
	protected final String mUploadTokenPath;
	protected volatile Thread mWorker;

	protected LogcatStorageHelper(Context context, String dirName, String uploadLogPath, String uploadTokenPath) {
		mLogDir = new File(context.getApplicationContext().getFilesDir(), dirName);
		mUploadLogPath = uploadLogPath;
		mUploadTokenPath = uploadTokenPath;
	}

	public static synchronized LogcatStorageHelper getInstance(Context context, String uploadLogPath, String uploadTokenPath) {
		if (sInstance == null) {
			sInstance = new LogcatStorageHelper(context, "applog", uploadLogPath, uploadTokenPath);
		}
		return sInstance;
	}

	/** Logs the line and queues it, stamped with the time, for the log file. */
	public static void addLog(String log) {
		TordaviaLog.d(TAG, log);
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + log;
		while (!sPending.offer(line)) {
			sPending.poll();
		}
	}

	/** The file that lines of the given day go to. */
	public File getLogFile(Date day) {
		return new File(mLogDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(day) + ".log");
	}

	/** Starts writing the queued lines to the log file; a second call while running does nothing. */
	public synchronized void start() {
		if (mWorker != null) {
			return;
		}
		mWorker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (mWorker == Thread.currentThread()) {
						write(sPending.take());
					}
				} catch (InterruptedException ignored) {
				}
			}
		}, TAG);
		mWorker.setDaemon(true);
		mWorker.start();
		uploadEarlierLogs();
	}

	/**
	 * Sends the files of earlier days: an upload token from the token path, then the file with it
	 * to the log path. A file the server took is deleted.
	 */
	protected void uploadEarlierLogs() {
		File[] files = mLogDir.listFiles();
		if (files == null) {
			return;
		}
		File today = getLogFile(new Date());
		for (final File file : files) {
			if (file.equals(today)) {
				continue;
			}
			Map<String, String> params = new HashMap<>();
			params.put("count", "1");
			params.put("type", "log");
			params.put("namespace", "log");
			AsyncHttpUtil.post(mUploadTokenPath, params, new AsyncHttpRespHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);
					QiniuImgsTokenRsp rsp = gson.fromJson(responseResult, QiniuImgsTokenRsp.class);
					if (rsp == null || rsp.getError() != null || rsp.getResult() == null || rsp.getResult().isEmpty()) {
						return;
					}
					Map<String, String> log = new HashMap<>();
					log.put("key", rsp.getResult().get(0).getKey());
					log.put("token", rsp.getResult().get(0).getToken());
					Map<String, List<String>> parts = new HashMap<>();
					parts.put("file", Collections.singletonList(file.getPath()));
					AsyncHttpUtil.post(mUploadLogPath, log, parts, new AsyncHttpRespHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							super.onSuccess(statusCode, headers, responseBody);
							BaseRsp sent = gson.fromJson(responseResult, BaseRsp.class);
							if (sent != null && sent.getError() == null) {
								file.delete();
							}
						}
					}, false);
				}
			}, false);
		}
	}

	public synchronized void stop() {
		Thread worker = mWorker;
		mWorker = null;
		if (worker != null) {
			worker.interrupt();
		}
	}

	/** Appends one line, with the lines still queued behind it, to today's file. */
	protected void write(String line) {
		if (!mLogDir.exists() && !mLogDir.mkdirs()) {
			return;
		}
		Writer writer = null;
		try {
			writer = new FileWriter(getLogFile(new Date()), true);
			writer.write(line);
			writer.write('\n');
			String next;
			while (this == sInstance && (next = sPending.poll()) != null) {
				writer.write(next);
				writer.write('\n');
			}
		} catch (IOException e) {
			TordaviaLog.e(TAG, "write log failed: " + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
