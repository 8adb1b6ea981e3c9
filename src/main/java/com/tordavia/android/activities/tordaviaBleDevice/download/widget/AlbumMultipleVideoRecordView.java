/*
 * Album media view that shows one of three kinds of content: a single vlog video, a swipeable list
 * of album videos, or a swipeable list of images. It fills in the portrait and landscape player
 * overlays and click wiring that the base multiple-media view asks for. It passes user actions
 * (share, save image, page scroll, current image change, virtual "more") to viewListener only when
 * one is set. Tapping the video in portrait toggles pause and continue. Each pause or resume also
 * updates the portrait overlay, the seek bar style and the landscape play/pause icon, so all three
 * agree after a rotation. Most public setters use playerLandscapeView without a null check, so
 * they need the landscape overlay to have been built first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseMultipleMediaView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.MultipleImageView;
import com.tordavia.oversea.R;

import java.util.List;

public class AlbumMultipleVideoRecordView extends BaseMultipleMediaView
        implements View.OnClickListener {

    public AlbumMultipleVideoRecordView(Context context) {
        super(context);
    }

    public AlbumMultipleVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumMultipleVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayerPortraitView() {
        // The portrait overlay is registered with the player and then hidden, so it only appears
        // once onVideoClick pauses playback.
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        player.addPortraitView(playerPortraitView);
        playerPortraitView.hideOneself();
    }

    @Override
    public void initImagePortraitView() {

    }

    @Override
    public void initPlayerLandscapeView() {
        playerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        playerLandscapeView.setViewClickListener(this);
        player.addLandscapeView(playerLandscapeView);
    }

    @Override
    public void initImageLandscapeView() {

    }

    @Override
    public void initClickEvent() {
        // Share clicks land in onClick below, and the info group reports its events to this view
        // through the listener callbacks further down.
        videoRecordShareTextView.setOnClickListener(this);
        videoRecordInfoViewGroup.setViewGroupListener(this);
    }

    @Override
    public boolean hideService() {
        return true;
    }

    @Override
    public void initOtherView() {
        // Hides the share button and both tosv views during setup; setConfiguration shows the
        // share button again in portrait, and only for a vlog.
        videoRecordShareTextView.setVisibility(GONE);
        tosv.setVisibility(GONE);
        compareTosv.setVisibility(GONE);
    }

    @Override
    public void onVideoClick() {
        // Orientation is read from the current resources at click time. In landscape a tap shows
        // the record info view; in portrait it toggles playback.
        if (getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏显示录像信息
            playerLandscapeView.setRecordViewVisible();
        } else {
            //竖屏视频播放暂停
            if (player.isPlayerPlayingState()) {  //正在播放时点击视频暂停
                //设置状态
                player.pausePlay();
                // Paused: the portrait overlay appears, the seek bar turns light and the landscape
                // switch icon becomes "play", so rotating keeps a matching icon.
                playerPortraitView.showOneself(null);
                videoRecordInfoViewGroup.setSeekBarLightStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
            } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {  //暂停播放或播放完成，再继续播放
                //设置状态
                player.continuePlay();
                playerPortraitView.hideOneself();
                videoRecordInfoViewGroup.setSeekBarNormalStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
            }
        }
    }

    public void setServiceStatus(D4shVideoRecord record, boolean isBasic, Boolean isD5) {
        // The last argument is always -1L here. isD5 is a boxed Boolean and is passed through
        // unchanged, so it may be null.
        playerLandscapeView.setServiceStatus(record, isBasic, isD5, -1L);
    }


    /**
     * Both landscape views are checked for null because either may not exist yet when this is
     * called.
     */
    public void setIsVirtual(boolean isVirtual) {
        if (playerLandscapeView != null) {
            playerLandscapeView.setIsVirtual(isVirtual);
        }
        if (imagePlayerLandscapeView != null) {
            imagePlayerLandscapeView.setIsVirtual(isVirtual);
        }
    }

    public void setVlogVideoInfo(String videoUrl, String videoTime, boolean hasNewFeedback) {
        // Setting this flag makes setConfiguration show the share button whenever the view returns
        // to portrait.
        isVlogVideo = true;

        // The cover is cleared even when videoUrl is null. In that case no playback starts, but
        // the landscape content is still hidden and the video type is still set to 4.
        player.clearCoverView();
        if (videoUrl != null) {
            // The first argument picks the layout mode: 1 for a vlog here, 2 for album videos and
            // 3 for images in the methods below.
            setVideoRecordChildViewVisible(1, true, false, false, hasNewFeedback, false, false);
            // Vlog playback uses a single seek bar, so the multiple-segment bar is hidden before
            // the seek bar attributes are set.
            videoRecordInfoViewGroup.hideMultipleSeekBar();
            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(videoTime, null, null, true);
            player.startVideo(videoUrl, false);
        }
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        playerLandscapeView.setRecordVideoType(4);
    }

    public void setSeekBarVisible(boolean isVisible) {
        videoRecordInfoViewGroup.setSeekBarAttributes(isVisible, null, null, null, null);
    }


    public void startAlbumVideo(List<String> videos, int pos, float volume, boolean auto) {
        setVideoRecordChildViewVisible(2, true, false, false, false, false, false);
        videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
        playerLandscapeView.setRecordVideoType(3);

        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        // The volume icon follows the player's mute state before the new list starts, so it keeps
        // matching the state of the previous video.
        playerLandscapeView.setVolumeImageResource(player.isMute() ? R.drawable.mute_icon : R.drawable.volume_icon);
        // pos is the index in videos to start from; volume and auto are handed to the player
        // unchanged.
        player.startMultipleAlbumVideo(videos, pos, volume, auto);
    }

    public void setVolumeBtnVisible(Boolean isVisible) {
        playerLandscapeView.setVolumeBtnVisible(isVisible);
    }

    public void setVolumeLandscapeVisible(Boolean isVisible) {
        playerLandscapeView.setVolumeLandscapeVisible(isVisible);
    }


    public void showMultipleImage(List<String> sources, List<String> fails, int position) {
        setVideoRecordChildViewVisible(3, false, false, true, false, false, false);
        // Images have no timeline, so the seek bar is hidden and the main info is cleared before
        // the image pager is filled.
        videoRecordInfoViewGroup.hideSeekBar();
        videoRecordInfoViewGroup.setShowImage(true);
        videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null, false);
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        playerLandscapeView.setRecordVideoType(3);

        // Each call installs a new listener that replaces the old one, and it reports the current
        // image index to viewListener when one is set.
        multipleImageView.setMultipleImageViewListener(new MultipleImageView.MultipleImageViewListener() {
            @Override
            public void onCurImageChanged(int position) {
                if (viewListener != null) {
                    viewListener.onCurMediaSourceChanged(position);
                }
            }
        });
        multipleImageView.showData(sources, fails, position);
    }

    @Override
    public void onPreVideoRecordClick(String videoUrl, String videoTime) {
    }

    @Override
    public void setConfiguration(@NonNull Configuration configuration) {
        // The base class handles the layout first. This override then adjusts only the share
        // button and the tosv views.
        super.setConfiguration(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerLandscapeView.setShowTosvVisible(false);
        } else {
            videoRecordShareTextView.setVisibility(GONE);
            tosv.setVisibility(GONE);
            // Share is hidden first and shown again only for a vlog, so album videos and images
            // never show it in portrait.
            if (isVlogVideo) {
                videoRecordShareTextView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position) {
        if (viewListener != null) {
            viewListener.onPageScrolled(position);
        }
    }

    @Override
    public void onCompareImageClick(D4shDayItem dayItem) {
    }

    @Override
    public void onRecordFeedbackClick() {
    }

    @Override
    public void onClick(View v) {
        // Only the share text view is handled; any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.video_record_share_text_view:
                if (viewListener != null) {
                    viewListener.onShareBtnClick();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDeleteEatVideoBtnClick(int groupPosition, String deviceTimes, long deviceId, long videoFeedingId, int videoStatus) {
    }

    @Override
    public void onSaveImage() {
        if (viewListener != null) {
            viewListener.onSaveImage();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onVirtualMoreClick() {
        if (viewListener != null) {
            viewListener.onVirtualMoreClick();
        }
    }

    public void setFeedbackBtnVisible(Boolean isVisible) {
        // A null argument leaves the feedback button as it is.
        if (isVisible != null) {
            playerLandscapeView.setFeedbackBtnVisible(isVisible);
        }
    }

    public void setVolume(float value) {
        if (player != null) {
            player.setVolume(value);
        }
    }

    public void setSpaceVisible(Boolean isShow) {
        setTopViewSpaceVisible(isShow);
    }
}
