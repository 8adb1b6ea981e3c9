package com.tordavia.android.api;

/**
 * Tells RetryWhenError which errors are worth another attempt; the others end the stream.
 */
public interface DealError {

    boolean needRetry(Throwable throwable);
}
