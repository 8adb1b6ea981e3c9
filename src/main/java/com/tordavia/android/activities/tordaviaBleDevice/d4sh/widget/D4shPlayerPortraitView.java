/*
 * Provides a portrait-mode control overlay for a video player. It inflates a layout holding a
 * volume icon, a privacy-mode play icon and a tag row, and turns taps on those icons into calls on
 * the click listener held by the base view. The quality, speed and switch-icon setters are
 * accepted but change nothing, so only the mute icon, the visibility of each icon and the
 * overlay's own visibility ever change. initClickEvent reads the fields that initView assigns, so
 * initView has to run first or the listener wiring meets null views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitView;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class D4shPlayerPortraitView extends BaseTordaviaPlayerPortraitView implements View.OnClickListener {

    private ImageView ivVolume;
    private LinearLayout videoTagLayout;
    private ImageView privacyModePlayImageView;

    public D4shPlayerPortraitView(Context context) {
        super(context);
    }

    public D4shPlayerPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shPlayerPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.d4sh_player_portrait_view, this);
        ivVolume = findViewById(R.id.iv_volume);
        privacyModePlayImageView = findViewById(R.id.privacy_mode_play_image_view);
        videoTagLayout = findViewById(R.id.video_tag_layout);
        setTransparentBackground();
    }

    @Override
    public void initClickEvent() {
        // Only these two icons get this view as their click listener, so a tap anywhere else in
        // the overlay does not reach onClick through this wiring.
        ivVolume.setOnClickListener(this);
        privacyModePlayImageView.setOnClickListener(this);
    }


    @Override
    public void setQuality(String quality) {

    }

    @Override
    public void setTimeSpeed(String speed) {

    }

    @Override
    public void hideOneself() {
        setVisibility(GONE);
    }

    @Override
    public void showOneself(Boolean showTag) {
        setVisibility(VISIBLE);
    }

    @Override
    public void setMute(boolean mute) {
        TordaviaLog.d("setMute", "setMute:" + mute);
        // The icon follows the flag only: setMute(true) shows the mute drawable and setMute(false)
        // shows the volume drawable, with no other state kept.
        ivVolume.setImageResource(mute ? R.drawable.tordavia_player_portrait_black_background_mute_icon : R.drawable.tordavia_player_portrait_black_background_volume_icon);
    }

    @Override
    public void setVolumeImageVisible(Boolean visible) {
        // A null argument leaves the volume icon's current visibility as it is, and false removes
        // the icon from layout instead of just hiding it.
        if (null != visible)
            ivVolume.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPlayerSwitchImageViewResource(int resId) {
    }

    public void setVideoTagLayoutVisible(boolean visible) {
        TordaviaLog.d("d4shVideo", "显示状态：" + visible);
        videoTagLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPrivacyModePlayImageVisible(Boolean visible) {
        // As with the volume icon, a null argument changes nothing.
        if (visible != null) {
            privacyModePlayImageView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_volume) {
            // The listener may not have been set, so each branch checks it before calling and a
            // tap without a listener is dropped.
            if (null != viewClickListener) {
                viewClickListener.onVolumeBtnClick();
            }
        } else if (vId == R.id.privacy_mode_play_image_view) {
            if (null != viewClickListener) {
                viewClickListener.onPrivacyModePlayBtnClick();
            }
        } else {
            // Any view other than the two icons that uses this as its click listener ends up in
            // this branch.
            if (null != viewClickListener) {
                viewClickListener.onPlayerPortraitViewClick();
            }
        }
    }
}
