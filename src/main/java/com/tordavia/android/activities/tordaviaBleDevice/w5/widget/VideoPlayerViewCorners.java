/*
 * A video player view that clips its drawing to a rectangle with 12dp rounded top corners and
 * square bottom corners. Its stop, pause and resume calls are forwarded to the shared
 * PlayerManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import cn.ittiger.player.PlayerManager;
import cn.ittiger.player.VideoPlayerView;

import com.jess.arms.utils.ArmsUtils;

public class VideoPlayerViewCorners extends VideoPlayerView {

    public VideoPlayerViewCorners(Context context) {
        super(context);
    }

    public VideoPlayerViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerViewCorners(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded. The clip must be set before super.onDraw draws for it
        // to apply.
        path.addRoundRect(new RectF(0,0, getWidth(), getHeight()),
                new float[] { ArmsUtils.dip2px(getContext(), 12),
                        ArmsUtils.dip2px(getContext(), 12), ArmsUtils.dip2px(getContext(), 12),
                        ArmsUtils.dip2px(getContext(), 12), 0, 0, 0, 0},
                Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    /**
     * These act on the PlayerManager singleton, not on this view alone, so they affect whatever it
     * is currently playing.
     */
    public void stopPlay(){
        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.stop();
    }

    public void pausePlay(){
        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.pause();
    }

    public void resumePlay(){
        PlayerManager playerManager = PlayerManager.getInstance();
        playerManager.resume();
    }
}
