/*
 * Horizontal row of two text views, inflated from its layout, that shows a player's current
 * position and total duration as preformatted strings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

/**
 * 视频播放视频时显示当前进度和总时长
 *
 */
public class BaseTordaviaPlayerProgressTimeView extends LinearLayout {

    private TextView progressTextView;
    private TextView totalTextView;

    public BaseTordaviaPlayerProgressTimeView(Context context) {
        this(context, null);
    }

    public BaseTordaviaPlayerProgressTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTordaviaPlayerProgressTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    private void initAll(Context context) {
        initView(context);

        // The orientation is set after inflation, so the two inflated text views lie side by side.
        setOrientation(HORIZONTAL);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_progress_time_view, this);
        progressTextView = (TextView) findViewById(R.id.progress_text_view);
        totalTextView = (TextView) findViewById(R.id.total_text_view);
    }

    /**
     * 更改进度显示状态
     *
     * @param progress 当前进度
     * @param total    总时长
     */
    public void setProgressStatus(String progress, String total) {
        // Either argument may be null to leave that text unchanged, so the progress can be updated
        // on each tick while the total is set only once.
        if (progress != null) {
            progressTextView.setText(progress);
        }

        if (total != null) {
            totalTextView.setText(total);
        }
    }


}
