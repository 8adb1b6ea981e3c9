/*
 * Plays one video file in a VideoView that loops and closes on tap. The path comes from saved
 * state on recreation, else from the intent.
 */
package com.tordavia.android.activities.community;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.oversea.R;

/**
 * Plays the video at EXTRA_VIDEO_PATH full screen, looping; a tap closes it.
 */
public class VideoReviewActivity extends BaseActivity {

    private String mVideoPath;
    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is preferred, so a recreated screen keeps the path even without the original
        // intent.
        mVideoPath = savedInstanceState != null ? savedInstanceState.getString("com.tordavia.android.EXTRA_VIDEO_PATH")
                : getIntent().getStringExtra("com.tordavia.android.EXTRA_VIDEO_PATH");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_review);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the path so onCreate can restore it.
        outState.putString("com.tordavia.android.EXTRA_VIDEO_PATH", mVideoPath);
    }

    @Override
    public void setupViews() {
        hideTitle();
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setOnClickListener(this);
        // Looping is set in the prepared callback because the MediaPlayer only exists then.
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // With no path nothing is loaded or played.
        if (mVideoPath != null) {
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_view) {
            mVideoView.stopPlayback();
            setResult(RESULT_OK);
            finish();
            // Runs after finish so the exit animates with zoom_out and no enter animation.
            overridePendingTransition(0, R.anim.zoom_out);
        }
    }
}
