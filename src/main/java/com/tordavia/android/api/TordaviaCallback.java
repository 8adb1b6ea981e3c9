package com.tordavia.android.api;

import com.tordavia.android.api.http.apiResponse.ErrorInfor;

/**
 * Answer of an asynchronous cloud call: onSuccess with the reply's result, or onFailure with the
 * error the server (or the network layer) gave.
 */
public interface TordaviaCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfor error);
}
