/*
 * Abstract video player view that swaps in its own thumbnail image and controller, and sizes the
 * video surface from a caller-supplied size array. Subclasses supply the thumbnail through
 * getThumbView; if they return null, the base thumbnail is used. setWidthAndHeight should be
 * called before the surface is created, because createTextureView reads the array at that point
 * and falls back to the base surface when it is null or empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ittiger.player.VideoPlayerView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.utils.TordaviaLog;

public abstract class MyVideoPlayerView extends VideoPlayerView {

    /**
     * Read as video width, height and a third value; a positive third value changes how the aspect
     * ratio is applied to the width.
     */
    private int[] widthAndHeight;

    public MyVideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public MyVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWidthAndHeight(int[] widthAndHeight) {
        this.widthAndHeight = widthAndHeight;
    }

    @Override
    public void initVideoThumbView() {
        if (getThumbView() == null) {
            super.initVideoThumbView();
            return;
        }
        // Guard so the thumbnail is added only once; it is inserted at child index 1 and fills the
        // parent.
        if (mVideoThumbView != null) {
            return;
        }
        mVideoThumbView = getThumbView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mVideoThumbView, 1, layoutParams);
    }

    public abstract ImageView getThumbView();

    @Override
    public void initVideoControllerView() {
        // Created only once and inserted at child index 3 with full width, copying the player's
        // current screen state.
        if (mVideoControllerView != null) {
            return;
        }
        mVideoControllerView = new MyVideoControlView(getContext());
        mVideoControllerView.setCurrentScreenState(getCurrentScreenState());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mVideoControllerView, 3, layoutParams);
    }

    @Override
    public TextureView createTextureView() {
        if (widthAndHeight == null || widthAndHeight.length < 1) {
            return super.createTextureView();
        }
        TextureView textureView = newTextureView();
        if (widthAndHeight[0] <= 0 || widthAndHeight[1] <= 0) {
            // Unknown video size: fall back to a 16:9 area
            int screenWidth = (int) DeviceUtils.getScreenWidth(getContext()) - ArmsUtils.dip2px(getContext(), 32);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth * 9 / 16, Gravity.CENTER);
            textureView.setLayoutParams(layoutParams);
        } else {
            // Fixed height; width follows the video's aspect ratio
            int screenWidth = ArmsUtils.getScreenWidth(getContext()) - ArmsUtils.dip2px(getContext(), 32);
            // Height is fixed at a 220:343 share of the padded screen width, so a width of 343 px
            // gives a height of 220 px.
            int screenHeight = screenWidth * 220 / 343;
            int textureWidth;
            float ratio;
            // With a 1920x1080 video and a 220 px height, the ratio is about 1.78: the normal
            // branch gives a width of 391 px, and a positive third value gives 123 px.
            if (widthAndHeight[2] > 0) {
                ratio = (widthAndHeight[0] * 1f) / widthAndHeight[1];
                textureWidth = (int) (screenHeight / ratio);
            } else {
                ratio = widthAndHeight[0] * 1f / widthAndHeight[1];
                textureWidth = (int) (screenHeight * ratio);
            }

            TordaviaLog.d("myVideoView", "文件视频宽高比：" + ratio);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(textureWidth, screenHeight, Gravity.CENTER);
            textureView.setLayoutParams(layoutParams);
        }
        return textureView;
    }
}
