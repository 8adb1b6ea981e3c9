package com.tordavia.android.api;

// GENERATED
public class DealError {
    // TODO needRetry(Throwable)
}
