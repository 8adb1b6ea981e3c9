/*
 * Decodes a reply whose result is one int, which reads 0 if the key is missing.
 */
package com.tordavia.android.api.http.apiResponse;

public class ResultIntRsp extends BaseRsp {
    private int result;

    public int getResult() {
        return result;
    }
}
