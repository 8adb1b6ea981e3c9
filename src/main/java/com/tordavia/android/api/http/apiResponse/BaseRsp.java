/*
 * Base response that holds only an optional ErrorInfor. Subclasses add a typed result field.
 */
package com.tordavia.android.api.http.apiResponse;

public class BaseRsp {

    public BaseRsp() {}

    /**
     * Builds a response that already carries an error, so it can be created locally without a
     * server body.
     */
    public BaseRsp(int code, String msg) {
        this.error = new ErrorInfor(code, msg);
    }

    private ErrorInfor error;

    public ErrorInfor getError() {
        return error;
    }

    public void setError(ErrorInfor error) {
        this.error = error;
    }
}
