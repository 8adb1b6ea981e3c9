package com.tordavia.android.api.http.apiResponse;

public class AliOsstokenRsp extends BaseRsp {
    private AliOsstokenRsp.AliOsstokenResult result;

    public AliOsstokenRsp.AliOsstokenResult getResult() {
        return result;
    }

    public static class AliOsstokenResult {
        private String data;

        public String getData() {
            return data;
        }
    }
}
