/*
 * View for one recorded video, built on the base device video record view, with a portrait overlay
 * and a landscape overlay. setConfiguration passes the orientation to the player itself and swaps
 * the overlays, the info group and the share button. It does not call the base implementation. In
 * portrait, tapping the video pauses or resumes playback and records a user pause in
 * manualPauseVideo. The only event sent on to viewListener are page scrolls and share clicks; the
 * other callbacks do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDeviceVideoRecordView;
import com.tordavia.oversea.R;

public class MediaDisplayView extends BaseTordaviaDeviceVideoRecordView
        implements View.OnClickListener {
    public MediaDisplayView(Context context) {
        super(context);
    }

    public MediaDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayerPortraitView() {
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        player.addPortraitView(playerPortraitView);
        // Hidden at start; it is only shown while playback is paused.
        playerPortraitView.hideOneself();
    }

    @Override
    public void initPlayerLandscapeView() {
        playerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        playerLandscapeView.setViewClickListener(this);
        player.addLandscapeView(playerLandscapeView);
    }


    @Override
    public void initClickEvent() {
        videoRecordShareTextView.setOnClickListener(this);
        videoRecordInfoViewGroup.setViewGroupListener(this);
    }

    @Override
    public void setConfiguration(@NonNull Configuration configuration) {
        // The player gets the new configuration before the overlays are swapped, so its own layout
        // changes first.
        player.setConfiguration(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape shows only the landscape overlay: the share button, portrait overlay and
            // info group are all hidden.
            videoRecordShareTextView.setVisibility(GONE);
            playerPortraitView.hideOneself();
            playerLandscapeView.showOneself(null, null);
            videoRecordInfoViewGroup.setVisibility(GONE);
        } else {
            // Share is only turned on here, never off, so in portrait a non-vlog keeps whatever
            // visibility it had.
            if (isVlogVideo) {
                videoRecordShareTextView.setVisibility(VISIBLE);
            }
            // Only the pause state brings back the portrait overlay. After playback completes, the
            // overlay stays hidden on return to portrait.
            if (player.isPlayerPauseState()) {
                playerPortraitView.showOneself(null);
            } else {
                playerPortraitView.hideOneself();
            }
            playerLandscapeView.hideOneself();
            videoRecordInfoViewGroup.setVisibility(VISIBLE);
        }
    }


    @Override
    public void onVideoClick() {
        // In landscape a tap only toggles the landscape overlay between VISIBLE and GONE; playback
        // is not touched.
        if (getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏视频详情显示隐藏
            playerLandscapeView.setVisibility(playerLandscapeView.getVisibility() == GONE ? VISIBLE : GONE);
        } else {
            //竖屏视频播放暂停
            if (player.isPlayerPlayingState()) {  //正在播放时点击视频暂停
                // Marks that the user paused playback on purpose; it is cleared again when the
                // user resumes.
                manualPauseVideo = true;
                //设置状态
                player.pausePlay();
                playerPortraitView.showOneself(null);
                videoRecordInfoViewGroup.setSeekBarLightStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
            } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {  //暂停播放或播放完成，再继续播放
                manualPauseVideo = false;
                //设置状态
                player.continuePlay();
                playerPortraitView.hideOneself();
                videoRecordInfoViewGroup.setSeekBarNormalStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
            }
        }
    }

    @Override
    public void onCompareImageClick(D4shDayItem dayItem) {
    }

    @Override
    public void onRecordFeedbackClick() {
    }

    @Override
    public void onPageScrolled(int position) {
        if (viewListener != null) {
            viewListener.onPageScrolled(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share text view is handled; other ids fall through the switch.
        switch (v.getId()) {
            case R.id.video_record_share_text_view:
                if (viewListener != null) {
                    viewListener.onShareBtnClick();
                }
                break;
        }

    }

    @Override
    public void onDeleteEatVideoBtnClick(int groupPosition, String deviceTimes, long deviceId, long videoFeedingId, int videoStatus) {
    }

    @Override
    public void onPreVideoRecordClick(String videoUrl, String videoTime) {
    }

    @Override
    public void onSaveImage() {
    }

    @Override
    public void onVirtualMoreClick() {
    }

}
