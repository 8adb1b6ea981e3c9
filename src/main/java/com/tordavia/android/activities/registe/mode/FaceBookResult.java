package com.tordavia.android.activities.registe.mode;

import android.content.Intent;

/**
 * An activity result meant for the Facebook CallbackManager, posted on the EventBus by
 * ShareHelper and handed on by NormalLoginActivity.
 */
public class FaceBookResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public FaceBookResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
