package com.tordavia.android.activities.personal.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

/**
 * A response whose result is one string (e.g. the user's custom gender text).
 */
public class StringRsp extends BaseRsp {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
