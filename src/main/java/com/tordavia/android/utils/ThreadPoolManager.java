/*
 * Lazily creates one fixed-size executor and runs every submitted job on it. Jobs beyond the
 * thread count wait in an unbounded queue and are not refused.
 */
package com.tordavia.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool for short background jobs (database and file work), sized to the processors.
 */
public class ThreadPoolManager {
	private static volatile ThreadPoolManager sInstance;
	private final ExecutorService executor;

	private ThreadPoolManager() {
		// There are at least two threads: one processor gives 2 and eight give 8.
		int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
		ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// Idle threads, core ones included, end after 30 seconds and are recreated on demand.
		pool.allowCoreThreadTimeOut(true);
		executor = pool;
	}

	public static ThreadPoolManager getInstance() {
		// The check is made twice around a lock on a volatile field, so only one instance is made
		// across threads.
		if (sInstance == null) {
			synchronized (ThreadPoolManager.class) {
				if (sInstance == null) {
					sInstance = new ThreadPoolManager();
				}
			}
		}
		return sInstance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
