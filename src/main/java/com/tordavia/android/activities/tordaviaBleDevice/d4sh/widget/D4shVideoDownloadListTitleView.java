/*
 * Builds the title row above a list of video segments: the layout is inflated on construction, the
 * segment count is shown through a formatted string resource, and taps on the download-management
 * label are passed to a listener the caller supplies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class D4shVideoDownloadListTitleView extends LinearLayout {
    public D4shVideoDownloadListTitleView(Context context) {
        this(context, null);
    }

    public D4shVideoDownloadListTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shVideoDownloadListTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView d4shVideoSegmentNumberTextView;
    private TextView downloadManagementTextView;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.d4sh_video_download_list_title_view, this);
        d4shVideoSegmentNumberTextView = findViewById(R.id.d4sh_video_segment_number_text_view);
        downloadManagementTextView = findViewById(R.id.download_management_text_view);
    }

    public void setD4shVideoSegmentNumberText(int segmentNumber) {
        // The count is turned into a string before it fills the resource's placeholder, so 3 is
        // shown as "3".
        d4shVideoSegmentNumberTextView.setText(getContext().getString(R.string.D4sh_video_segment_number, segmentNumber + ""));
    }

    public void setDownloadManagementTextViewClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null)
            downloadManagementTextView.setOnClickListener(listener);
    }
}
