/*
 * Decodes a reply whose result is one string, or null if the key is missing.
 */
package com.tordavia.android.api.http.apiResponse;

public class ResultStringRsp extends BaseRsp {
    private String result;

    public String getResult() {
        return result;
    }
}
