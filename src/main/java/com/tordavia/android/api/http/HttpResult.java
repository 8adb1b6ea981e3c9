package com.tordavia.android.api.http;

import com.tordavia.android.api.http.apiResponse.ErrorInfor;

/**
 * Envelope of every cloud reply: either result carries the payload, or error says why the call
 * failed. Gson fills both fields from the JSON keys of the same names.
 */
public class HttpResult<T> {
    private T result;
    private ErrorInfor error;

    public T getResult() {
        return result;
    }

    /**
     * Null when the call succeeded.
     */
    public ErrorInfor getError() {
        return error;
    }
}
