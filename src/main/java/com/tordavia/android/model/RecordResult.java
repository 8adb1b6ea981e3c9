package com.tordavia.android.model;

import android.content.Intent;

import com.tordavia.android.utils.Constants;

/**
 * The result of the short-video recorder: the recorded file's path.
 */
public class RecordResult {
    private String path;

    public RecordResult(Intent data) {
        if (data != null) {
            path = data.getStringExtra(Constants.EXTRA_VIDEO_PATH);
        }
    }

    public String getPath() {
        return path;
    }
}
