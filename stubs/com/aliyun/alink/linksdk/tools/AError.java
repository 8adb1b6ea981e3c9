// Stands in for com.aliyun.alink.linksdk.tools.AError (Aliyun IoT LinkKit): a failure reason.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private final int code;
    private final String msg;

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AError{code=" + code + ", msg=" + msg + "}";
    }
}
