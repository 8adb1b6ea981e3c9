/*
 * Decides, for RxJava's retryWhen, whether each upstream error is retried after a fixed delay or
 * passed on. DealError checks each error first, then it is counted against maxRetries. A timer
 * emission resubscribes the source; an error emission ends it.
 */
package com.tordavia.android.api;

import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWhenError implements Function<Observable<? extends Throwable>, Observable<?>> {

    public final int maxRetries;
    public final int retryDelayMillis;
    /**
     * Counts retries across every apply call on this instance and is never reset, so all streams
     * using one instance share a single retry budget.
     */
    public int retryCount = 0;

    public DealError dealError;

    /**
     * @param maxRetries       最大尝试次数  -1为无限循环
     * @param retryDelayMillis 尝试间隔
     * @param dealError 不需要retry的错误
     */
    public RetryWhenError(int maxRetries, int retryDelayMillis, DealError dealError) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.dealError=dealError;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable.flatMap((Function<Throwable, Observable<?>>) throwable -> {
            // Short-circuit order matters: errors that DealError rejects, and any error when
            // maxRetries is -1, leave retryCount unchanged. With maxRetries 3, errors one to three
            // are retried (count 1 to 3); the fourth raises the count to 4 and is re-emitted.
            if (dealError.needRetry(throwable) && (maxRetries == -1 || ++retryCount <= maxRetries)) {
                // 输出日志&保存错误
                TordaviaLog.e( "retry", "get error, it will try after " + retryDelayMillis
                        + " millisecond, retry count " + retryCount+",error is"+throwable.getMessage());
                LogcatStorageHelper.addLog("[ ERROR ]error is"+throwable.getMessage());

                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            } else {

                return Observable.error(throwable);
            }
        });
    }
}
