/*
 * Portrait overlay for a video player that inflates its own layout, keeps references to a volume
 * icon, a privacy-mode play icon and a video-tag container, and toggles their visibility on
 * request. Taps on the two icons are routed through onClick to the viewClickListener inherited
 * from the base class. Quality, time-speed and switch-icon updates are accepted but do nothing
 * here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class D4shPlayerPersonalPortraitView extends BaseTordaviaPlayerPortraitView implements View.OnClickListener  {

    private ImageView ivVolume;
    private ImageView privacyModePlayImageView;
    private RelativeLayout videoTagLayout;

    public D4shPlayerPersonalPortraitView(Context context) {
        super(context);
    }

    public D4shPlayerPersonalPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shPlayerPersonalPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.d4sh_player_personal_portrait_view, this);
        ivVolume = findViewById(R.id.iv_volume);
        privacyModePlayImageView = findViewById(R.id.privacy_mode_play_image_view);
        videoTagLayout = findViewById(R.id.video_tag_layout);
        // The volume icon starts hidden, yet setMute still swaps its drawable, so the icon
        // reflects the mute state whenever it is shown.
        ivVolume.setVisibility(GONE);
        setTransparentBackground();
    }

    @Override
    public void initClickEvent() {
        // Uses the fields assigned in initView, so it must run after initView or these calls fail
        // on null references.
        ivVolume.setOnClickListener(this);
        privacyModePlayImageView.setOnClickListener(this);
    }

    @Override
    public void hideOneself() {
        setVisibility(View.GONE);
    }

    @Override
    public void showOneself(Boolean isLandscape) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setQuality(String quality) {}

    @Override
    public void setMute(boolean isMute) {
        TordaviaLog.d("setMute", "setMute:" + isMute);
        ivVolume.setImageResource(isMute ? R.drawable.tordavia_player_portrait_black_background_mute_icon : R.drawable.tordavia_player_portrait_black_background_volume_icon);
    }

    @Override
    public void setPlayerSwitchImageViewResource(int stateId) {}

    @Override
    public void setTimeSpeed(String timeSpeed) {}

    @Override
    public void setVolumeImageVisible(Boolean show) {
        // The volume button stays hidden in this view whatever value is passed
        if(show != null) {
            ivVolume.setVisibility(View.GONE);
        }
    }

    public void setVideoTagLayoutVisible(Boolean show) {
        // A null argument leaves the current visibility as it is; false uses GONE, so the
        // container also gives up its layout space.
        if(show != null) {
            videoTagLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPrivacyModePlayImageVisible(Boolean show) {
        if(show != null) {
            privacyModePlayImageView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two icons fall to the last branch; every branch checks for a null
        // listener, so a tap before one is set is dropped.
        int viewId = v.getId();
        if(viewId == R.id.iv_volume) {
            if(viewClickListener != null) {
                viewClickListener.onVolumeBtnClick();
            }
        } else if(viewId == R.id.privacy_mode_play_image_view){
            if(viewClickListener != null) {
                viewClickListener.onPrivacyModePlayBtnClick();
            }
        } else {
            if(viewClickListener != null) {
                viewClickListener.onPlayerPortraitViewClick();
            }
        }

    }
}
