/*
 * Queues API requests by priority, answers repeat requests from an in-memory result cache, and
 * limits how many requests run at once. scheduleRequest builds a cache key and answers at once
 * from the cache when it can; otherwise it queues a RequestTask and asks processNext to drain the
 * queue on an io worker. executeTask subscribes to each task's Observable, caches and delivers
 * results, and on termination frees its slot and drains again. Scheduling and draining synchronize
 * on the same instance lock, and every success and error callback is posted to the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cache holds up to 50 results because LruCache counts each entry as one by default. The
 * single io worker runs queued drain passes one after another, never in parallel.
 */
public class RequestScheduler<T> {
    // 请求队列
    public final PriorityBlockingQueue<RequestTask> requestQueue = new PriorityBlockingQueue<>();
    // 结果缓存（LRU策略）
    public final LruCache<String, T> cache = new LruCache<>(50);
    // 订阅管理
    public final CompositeDisposable disposables = new CompositeDisposable();
    // 工作线程
    public final Scheduler.Worker worker = Schedulers.io().createWorker();
    // 原子计数器（线程安全）
    public final AtomicInteger activeCount = new AtomicInteger(0);
    // 最大并发请求数
    public static final int MAX_CONCURRENT = 3;

    // 请求任务定义
    public class RequestTask implements Comparable<RequestTask> {
        public final String cacheKey;
        /**
         * Holds a copy of the caller's map, so later changes to that map do not affect a queued
         * task.
         */
        public final Map<String, String> params;  // 统一参数类型
        public final String apiType;
        public final int priority;
        public final Consumer<T> callback;
        /**
         * Only used to break ties between equal priorities in compareTo.
         */
        public final long timestamp;
        // 该任务自己的请求函数与错误回调
        public Function<Map<String, String>, Observable<T>> apiCall;
        /**
         * Both functions are set by scheduleRequest right after construction, before the task is
         * queued.
         */
        public Consumer<Throwable> onError;

        public RequestTask(String cacheKey, Map<String, String> params,
                    String apiType, int priority, Consumer<T> callback) {
            this.cacheKey = cacheKey;
            this.params = new LinkedHashMap<>(params); // 保持参数顺序
            this.apiType = apiType;
            this.priority = priority;
            this.callback = callback;
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public int compareTo(RequestTask o) {
            // 优先级比较逻辑（数值越小优先级越高）
            int priorityCompare = Integer.compare(this.priority, o.priority);
            // Example: priority 1 sorts before priority 2. Two priority-1 tasks created in the
            // same millisecond compare as equal, and the queue gives them no fixed order.
            if (priorityCompare != 0) {
                return priorityCompare;
            }
            // 相同优先级按时间先进先出
            return Long.compare(this.timestamp, o.timestamp);
        }
    }

    // 添加请求
    public void scheduleRequest(
            Map<String, String> params,
            String apiType,
            int priority,
            Function<Map<String, String>, Observable<T>> apiCall,
            Consumer<T> onSuccess,
            Consumer<Throwable> onError
    ) {
        // Built outside the lock because it only reads the arguments; the lookup and enqueue below
        // share the lock with the drain.
        String cacheKey = generateCacheKey(params, apiType);

        // 原子操作保证线程安全
        synchronized (RequestScheduler.this) {
            // 先检查缓存
            T cached = cache.get(cacheKey);
            // On a cache hit no task is queued and apiCall is never invoked.
            if (cached != null) {
                // Posting delivers the result on the main thread even when the caller is already
                // on it, and only after this method returns.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        onSuccess.accept(cached);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                return;
            }

            // 创建任务
            RequestTask task = new RequestTask(
                    cacheKey,
                    params,
                    apiType,
                    priority,
                    result -> new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            onSuccess.accept(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
            );

            // Stored on the task so a later drain, started by another request, still runs this
            // task's own functions.
            task.apiCall = apiCall;
            task.onError = onError;
            requestQueue.put(task);
            // The drain only queues work on the worker, which then waits for this lock, so it
            // starts after this method releases it.
            processNext(apiCall, onError);
        }
    }

    public final void processNext(
            Function<Map<String, String>, Observable<T>> apiCall,
            Consumer<Throwable> onError
    ) {
        // Runs off the calling thread; the loop starts tasks until the active count reaches the
        // limit or the queue empties.
        worker.schedule(() -> {
            // 添加锁保证原子性
            synchronized (RequestScheduler.this) {
                // Draining stops at three active calls. Finishing a call triggers another drain,
                // so the remaining tasks run as slots free up.
                while (activeCount.get() < MAX_CONCURRENT && !requestQueue.isEmpty()) {
                    RequestTask task = null;
                    try {
                        // The queue was just found non-empty under the shared lock, so take
                        // normally returns without waiting.
                        task = requestQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                    // The arguments to processNext are only fallbacks for a task whose own
                    // functions are null.
                    executeTask(task,
                            task.apiCall != null ? task.apiCall : apiCall,
                            task.onError != null ? task.onError : onError);
                }
            }
        });
    }

    public final void executeTask(
            RequestTask task,
            Function<Map<String, String>, Observable<T>> apiCall,
            Consumer<Throwable> onError
    ) {
        // Incremented synchronously so the drain loop sees the taken slot before its next check.
        activeCount.incrementAndGet();

        // 错误已在 doOnError 中处理
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            // The observer's callbacks stay empty; results and errors reach callers through the
            // doOnNext and doOnError steps, and the observer serves as the subscription handle.
            @Override
            public void onNext(T result) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        };
        Disposable disposable = observer;
        // Tracked so dispose() can cancel a running request.
        disposables.add(disposable);
        try {
            // apiCall runs on the calling thread; the request it returns is subscribed on io and
            // observed on the main thread.
            apiCall.apply(task.params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(result -> {
                        // Every emitted item overwrites the cache entry and is delivered, so a
                        // stream that emits twice leaves only the last value cached.
                        cache.put(task.cacheKey, result);
                        task.callback.accept(result);
                    })
                    .doOnError(throwable -> {
                        // 错误处理推送到主线程
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                onError.accept(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    })
                    .doFinally(() -> {
                        // doFinally runs on completion, error or disposal, so the slot is released
                        // in each case before the next drain is started.
                        activeCount.decrementAndGet();
                        disposables.delete(observer);
                        processNext(apiCall, onError);
                    })
                    .subscribe(observer);
        } catch (Exception e) {
            // Reached when apiCall throws before a stream exists; the slot and the tracked
            // observer are released, and the error is posted to the main thread.
            e.printStackTrace();
            disposables.delete(observer);
            activeCount.decrementAndGet();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    onError.accept(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }

    // 缓存键生成逻辑
    public String generateCacheKey(Map<String, String> params, String apiType) {
        // 参数排序保证相同参数不同顺序生成相同key
        TreeMap<String, String> sorted = new TreeMap<>(params);
        // Example: apiType "info" with params {b=2, a=1} gives "info_a=1_b=2", the same key as
        // {a=1, b=2}.
        StringBuilder sb = new StringBuilder(apiType);
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append('_')
                    .append(entry.getKey())
                    .append('=')
                    .append(entry.getValue());
        }
        return sb.toString();
    }

    public void dispose() {
        // Disposing the worker stops pending drain passes; clearing the composite cancels
        // in-flight subscriptions before the cache and queue are emptied.
        worker.dispose();
        disposables.clear();
        cache.evictAll();
        requestQueue.clear();
    }
}
