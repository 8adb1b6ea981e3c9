/*
 * Response whose result maps four numeric JSON keys to int fields.
 */
package com.tordavia.android.api.http.apiResponse;

import com.google.gson.annotations.SerializedName;

public class FitBug6292QueryRsp extends BaseRsp {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created without an enclosing FitBug6292QueryRsp.
     */
    public static class ResultBean {

        @SerializedName("104352")
        private int value104352;
        @SerializedName("500057")
        private int value500057;
        @SerializedName("500015")
        private int value500015;
        @SerializedName("500029")
        private int value500029;

        public int getValue104352() {
            return value104352;
        }

        public void setValue104352(int value104352) {
            this.value104352 = value104352;
        }

        public int getValue500057() {
            return value500057;
        }

        public void setValue500057(int value500057) {
            this.value500057 = value500057;
        }

        public int getValue500015() {
            return value500015;
        }

        public void setValue500015(int value500015) {
            this.value500015 = value500015;
        }

        public int getValue500029() {
            return value500029;
        }

        public void setValue500029(int value500029) {
            this.value500029 = value500029;
        }
    }
}
