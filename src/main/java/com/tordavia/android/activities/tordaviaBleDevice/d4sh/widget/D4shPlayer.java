/*
 * Configures the base player through two init hooks: initCorners calls setupCorners, and
 * initOtherView sets a default video size of 1728 by 1080.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.media.video.player.BaseTordaviaPlayer;

public class D4shPlayer extends BaseTordaviaPlayer {
    public D4shPlayer(Context context) {
        super(context);
    }

    public D4shPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initCorners() {
        setupCorners();
    }


    @Override
    public void initOtherView(Context context) {
        // 1728 by 1080 gives a 16:10 aspect ratio (1728 / 1080 = 1.6), which is the default used
        // when no other video size is set.
        setDefaultVideoWidthHeight(1728, 1080);
    }



}
