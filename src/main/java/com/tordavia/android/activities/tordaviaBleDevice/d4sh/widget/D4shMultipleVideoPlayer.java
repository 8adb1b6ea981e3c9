/*
 * Specialises the shared multiple-video player: each constructor tags the inner player view with
 * the "d4sh" video type, corner setup goes to the base setupCorners, and other-view setup only
 * sets the default video size.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordavia.android.media.video.player.MultipleVideoPlayer;

public class D4shMultipleVideoPlayer extends MultipleVideoPlayer {
    public D4shMultipleVideoPlayer(Context context) {
        super(context);
        // The null check skips tagging when the base constructor did not create playerView.
        if (playerView != null) {
            playerView.setVideoType("d4sh");
        }
    }

    public D4shMultipleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (playerView != null) {
            playerView.setVideoType("d4sh");
        }
    }

    public D4shMultipleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (playerView != null) {
            playerView.setVideoType("d4sh");
        }
    }

    @Override
    public void initCorners() {
        setupCorners();
    }

    @Override
    public void initOtherView(Context context) {
        // 1728 by 1080 is a 1.6 aspect ratio.
        setDefaultVideoWidthHeight(1728, 1080);
    }
}
