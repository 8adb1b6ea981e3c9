package com.tordavia.android.api.http.apiResponse;

import java.io.Serializable;

/**
 * Error part of a cloud reply: a numeric code (5 and 6 mean the session is no longer valid) and
 * a message meant for the user.
 */
public class ErrorInfor implements Serializable {
    private int code;
    private String msg;

    public ErrorInfor() {
    }

    public ErrorInfor(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ErrorInfor{code=" + code + ", msg='" + msg + "'}";
    }
}
