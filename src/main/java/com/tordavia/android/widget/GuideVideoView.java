/*
 * Plays a guide video in an inflated full-size layout and reports its end through
 * IStartBtnClickListener. Playback starts once the player is prepared, without looping. Natural
 * completion and the skip button both call the listener, so setListener must be called before
 * either can happen.
 */
package com.tordavia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.tordavia.oversea.R;

@SuppressLint("InflateParams")
public class GuideVideoView extends LinearLayout {

    private IStartBtnClickListener mListener = null;

    public GuideVideoView(Context context) {
        super(context);
        initView(context);
    }

    public GuideVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_guide,
                null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(view);
        final VideoView mVideoView = (VideoView) view.findViewById(R.id.videoview);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(false);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
				mListener.OnClick();
            }
        });
        // Returning false makes the player call the completion listener after an error, so an
        // error also ends in the listener call.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				return false;
            }
        });
		mVideoView.setVideoURI(Uri.parse(null));
        mVideoView.start();
		view.findViewById(R.id.skip).setOnClickListener(new OnClickListener() {

			@Override
            public void onClick(View v) {
				// Stops playback before reporting, so the video does not keep running after a
				// skip.
				if (mVideoView != null) {
					mVideoView.stopPlayback();
				}
				mListener.OnClick();
            }
        });
	}

    public void setListener(IStartBtnClickListener listener) {
        mListener = listener;
    }

    public interface IStartBtnClickListener {
        void OnClick();
    }
}
