package com.tordavia.android.activities.tordaviaBleDevice.t7lite;

import android.content.Context;
import android.content.Intent;

import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;

/**
 * @desc: T7 lite主页 — the T7 home page on a T7 lite record (device type 31, T7LiteService).
 */
public class T7LiteHomeActivity extends T7HomeActivity {

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        return T7HomeActivity.newIntent(context, deviceId, T7LiteDataUtils.T7_LITE_TYPE);
    }
}
