/*
 * Portrait overlay for a recorded-video player: it inflates a layout with one play image, shows or
 * hides itself by changing its own visibility, and forwards taps on that image to the click
 * listener held by the base class. initClickEvent reads playImageView, which only initView
 * assigns, so initView must run before initClickEvent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitView;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.oversea.R;

public class D4shVideoRecordPlayerPortraitView extends BaseTordaviaPlayerPortraitView implements View.OnClickListener {

    private ImageView playImageView;

    public D4shVideoRecordPlayerPortraitView(Context context) {
        super(context);
    }

    public D4shVideoRecordPlayerPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shVideoRecordPlayerPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The two-argument inflate with this as root attaches the layout's views directly under
        // this view, so findViewById on the next line can find the play image.
        LayoutInflater.from(context).inflate(R.layout.d4sh_video_record_player_portrait_view, this);

        playImageView = findViewById(R.id.play_image_view);
    }

    @Override
    public void initClickEvent() {
        playImageView.setOnClickListener(this);
    }

    @Override
    public void hideOneself() {
        setVisibility(View.GONE);
    }

    @Override
    public void showOneself(Boolean hasCamera) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setQuality(String quality) {

    }

    @Override
    public void setPrivacyModePlayImageVisible(Boolean visible) {

    }

    @Override
    public void setVolumeImageVisible(Boolean visible) {

    }

    @Override
    public void setPlayerSwitchImageViewResource(int resId) {

    }

    @Override
    public void setMute(boolean mute) {

    }

    @Override
    public void setTimeSpeed(String speed) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play_image_view) {
            // Copying the field to a local means the null check and the call use the same
            // reference, so a tap with no listener set does nothing.
            BaseTordaviaPlayerPortraitViewClickListener viewClickListener = this.viewClickListener;
            if (viewClickListener != null) {
                viewClickListener.onPlayBtnClick();
            }
        }
    }
}
