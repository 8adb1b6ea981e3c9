package com.tordavia.android.activities.registe.mode;

import android.content.Intent;

/**
 * The result of the Twitter authorisation screen, posted on the EventBus by NormalLoginActivity
 * for whoever started the authorisation.
 */
public class TwitterResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public TwitterResult(int requestCode, int resultCode, Intent data) {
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
