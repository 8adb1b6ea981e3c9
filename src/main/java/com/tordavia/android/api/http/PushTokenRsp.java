/*
 * Reply to a push token request whose result is a single string, returned as parsed.
 */
package com.tordavia.android.api.http;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class PushTokenRsp extends BaseRsp {
    private String result;

    public String getResult() {
        return result;
    }
}
