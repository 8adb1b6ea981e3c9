/*
 * Opens the T6 download screen for a T7 event's video. newIntent builds the T6 intent with the T7
 * device type and retargets it to this subclass, which adds nothing else.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DownLoadActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;

import java.util.List;

/**
 * Download of a T7 event's full video: the T6 download screen run for device type 28.
 */
public class T7DownloadActivity extends T6DownLoadActivity {

    public static Intent newIntent(Context context, long deviceId, @NonNull List<TordaviaVideoSegment> fullList) {
        Intent intent = T6DownLoadActivity.newIntent(context, deviceId, fullList, T7DataUtils.T7_TYPE);
        // Keeps every extra from the T6 intent but opens this class instead of T6DownLoadActivity.
        intent.setClass(context, T7DownloadActivity.class);
        return intent;
    }
}
