/*
 * Base view that shows one recorded item: a preview clip, a full clip, a plain media file, a vlog
 * clip or a still image, using a D4shPlayer, portrait and landscape control overlays, an info
 * panel with a seek bar, and a two-option switch (tosv). Construction inflates the layout and then
 * wires the info panel, player and image view, and lets subclasses build the overlays and click
 * handling. Callers then pick content through setVideoRecordViewInfo, setMediaInfo or
 * setVlogVideoInfo, each of which sets child visibility and starts the player. Player callbacks
 * push progress into the info panel and landscape overlay, while clicks from the overlays and
 * panel either drive the player or are forwarded to viewListener and the option listener. The
 * switch index and serviceUnavailable together decide whether the full video counts as playing and
 * what the landscape volume button does.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.MediaDisplayView;
import com.tordavia.android.activities.tordaviaBleDevice.listener.TordaviaDeviceVideoRecordInfoViewGroupListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordInfoViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeViewClickListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public abstract class BaseTordaviaDeviceVideoRecordView extends RelativeLayout
        implements BaseTordaviaPlayerListener, BaseTordaviaPlayerPortraitViewClickListener ,
        TordaviaDeviceVideoRecordInfoViewGroupListener, BaseTordaviaPlayerLandscapeViewClickListener {

    protected D4shPlayer player;
    protected D4shVideoRecordPlayerPortraitView playerPortraitView;
    protected D4shVideoRecordPlayerLandscapeView playerLandscapeView;
    protected TordaviaDeviceVideoRecordInfoViewGroup videoRecordInfoViewGroup;
    protected TordaviaDeviceVideoRecordViewListener viewListener;
    protected TextView videoRecordShareTextView;
    /**
     * When true, pausePlay and continuePlay return early, so lifecycle-driven pauses and resumes
     * leave the player alone.
     */
    protected boolean manualPauseVideo;
    /**
     * Switch whose index 0 is the left option and 1 the right option; isFullVideoPlaying and
     * onLandscapeVolumeBtnClick read this index.
     */
    protected TwoOptionsSwitchView tosv;
    /**
     * Set to true by setVlogVideoInfo and never reset in this class.
     */
    protected boolean isVlogVideo;

    public BaseTordaviaDeviceVideoRecordView(Context context) {
        this(context, null);
    }

    public BaseTordaviaDeviceVideoRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTordaviaDeviceVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    /**
     * The order matters: initView must find tosv and the info panel before initPlayer's posted
     * layout code uses tosv. initPlayerPortraitView, initPlayerLandscapeView and initClickEvent
     * are subclass overrides called from this constructor, so they run before the subclass's own
     * field initializers.
     */
    private void initAll(Context context) {
        initView(context);
        initPlayer();
        initRecordImageView();
        initClickEvent();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tordavia_device_video_record_view, this);
        videoRecordInfoViewGroup = (TordaviaDeviceVideoRecordInfoViewGroup) findViewById(R.id.video_record_info_view_group);
        videoRecordShareTextView = (TextView) findViewById(R.id.video_record_share_text_view);
        tosv = findViewById(R.id.tosv);
        // Only the end of a drag acts: when the finger lifts, the player seeks to the seek bar's
        // progress, so dragging does not seek on every step.
        videoRecordInfoViewGroup.setSeekBarViewListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekCompletePlay((int) seekBar.getProgress());
            }
        });
    }

    private void initPlayer() {
        player = findViewById(R.id.video_record_player_view);
        player.setPlayerListener(this);
        player.cancelCorners();
        // Deferred with post so the player has been laid out and getWidth is no longer zero. For a
        // width of 1080 px the height becomes round(1080 * 10 / 16) = 675, and tosv is pushed down
        // to 675 px plus 168 dp. The casts require the player's parent to be a LinearLayout and
        // tosv's parent a RelativeLayout, or a ClassCastException is thrown.
        post(() -> {
            // 播放器高度按 16:10 比例计算
            int height = Math.round(player.getWidth() * 10f / 16f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) player.getLayoutParams();
            params.height = height;
            player.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
            params2.topMargin = height + ArmsUtils.dip2px(getContext(), 168);
            tosv.setLayoutParams(params2);

        });
        // Both overlays are built after the player field is set.
        initPlayerPortraitView();
        initPlayerLandscapeView();
    }

    private ImageView videoRecordImageView;

    private void initRecordImageView() {
        videoRecordImageView = (ImageView) findViewById(R.id.video_record_image_view);
    }

    /**
     * 设置视图监听和选项切换监听
     *
     * @param listener 视图监听
     * @param onOptionClickListener 选项切换监听
     */
    public void setViewListener(TordaviaDeviceVideoRecordViewListener listener, TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener) {
        // A null listener keeps the previous viewListener, but the option listener is replaced
        // even when it is null.
        if (listener != null) {
            this.viewListener = listener;
        }
        this.onOptionClickListener = onOptionClickListener;
        // The wrapper pauses the player and mirrors the selection into the landscape overlay
        // before forwarding to the caller's listener. A right-option click is ignored entirely
        // while serviceUnavailable is true.
        tosv.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                player.pausePlay();
                playerLandscapeView.setTosvSelectIndex(0);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onLeftOptionClick();
                }
            }

            @Override
            public void onRightOptionClick() {
                if (!serviceUnavailable) {
                    player.pausePlay();
                    playerLandscapeView.setTosvSelectIndex(1);
                    if (onOptionClickListener != null) {
                        onOptionClickListener.onRightOptionClick();
                    }
                }
            }
        });
    }

    /**
     * 设置handler 给 infoView
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        videoRecordInfoViewGroup.setHandler(handler);
    }

    /**
     * Reset to false on every setVideoRecordViewInfo call. While true, right-option clicks are
     * ignored, isFullVideoPlaying returns false, and onVideoRecordClick hides the landscape seek
     * bar instead of switching options.
     */
    private boolean serviceUnavailable;

    /**
     * The branches are checked in order, preview URL, then full URL, then image URL, and only the
     * first non-null one is used. If all three are null, the method only clears the cover view and
     * resets serviceUnavailable.
     */
    public void setVideoRecordViewInfo(Long deviceId, String previewVideoUrl, String fullVideoUrl, String imageUrl,
                                       Float timelapseMultiple, Boolean showDownloadAndShre, Integer timespanType, String time, String name, Boolean showTwoOptionsSwitch) {
        serviceUnavailable = false;
        player.clearCoverView();
        if (previewVideoUrl != null) {
            // The share text shows only outside landscape. showDownloadAndShre drives tosv
            // visibility, and a null value leaves tosv as it was.
            setVideoRecordChildViewVisible(true, false, false, !isLandscape(), showDownloadAndShre);
            videoRecordInfoViewGroup.hideSeekBar();
            videoRecordInfoViewGroup.setVideoRecordMainInfo(time, name, timespanType, true);

            playerLandscapeView.setRecordInfo(timespanType, time, name);
            playerLandscapeView.setVolumeImageResource(R.drawable.video_record_share_icon);
            playerLandscapeView.setRecordVideoType(1);
            // The preview plays at timelapseMultiple speed; a null multiple keeps the player's
            // current speed. The full-video branch below forces 1x.
            setplayerUrl(timelapseMultiple, previewVideoUrl, true);
        } else if (fullVideoUrl != null) {
            setVideoRecordChildViewVisible(true, false, false, false, showDownloadAndShre);
            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(time, name, timespanType, true);

            setplayerUrl(1f, fullVideoUrl, true);
            playerLandscapeView.setRecordInfo(timespanType, time, name);
            playerLandscapeView.setVolumeImageResource(R.drawable.t6_volume_icon);
            playerLandscapeView.setRecordVideoType(2);
        } else if (imageUrl != null) {
            // Image mode hides the player and tosv and shows only the image view, without setting
            // up the landscape overlay.
            setVideoRecordChildViewVisible(false, false, true, false, false);
            videoRecordInfoViewGroup.hideSeekBar();
            videoRecordInfoViewGroup.setVideoRecordMainInfo(time, name, timespanType, false);
            setVideoRecordImageViewUrl(imageUrl);
        }
    }

    /**
     * deviceId is unboxed to long for redirectToPurchasePage, so a null deviceId throws a
     * NullPointerException.
     */
    private void onPurchaseClick(Long deviceId, View view) {
        redirectToPurchasePage(25, deviceId);
    }

    /**
     * mediaUrl wins over imageUrl. Both branches hide tosv and the share text, and the landscape
     * overlay content is hidden whichever branch runs, even when both URLs are null.
     */
    public void setMediaInfo(String mediaUrl, String imageUrl) {
        player.clearCoverView();
        if (mediaUrl != null) {
            setVideoRecordChildViewVisible(true, false, false, false, false);
            videoRecordInfoViewGroup.hideMultipleSeekBar();
            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null, true);

            VideoData videoData = new VideoData(mediaUrl);
            player.startVideo(videoData);
        } else if (imageUrl != null) {
            setVideoRecordChildViewVisible(false, false, true, false, false);
            videoRecordInfoViewGroup.hideSeekBar();
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null, false);
            setVideoRecordImageViewUrl(imageUrl);
        }
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        playerLandscapeView.setRecordVideoType(3);
    }

    /**
     * isVlogVideo is set even when videoUrl is null. The player is started through the same
     * two-argument startVideo that setplayerUrl passes autoPlay to, here with false.
     */
    public void setVlogVideoInfo(String videoUrl, String name) {
        isVlogVideo = true;
        player.clearCoverView();
        if (videoUrl != null) {
            setVideoRecordChildViewVisible(true, false, false, true, false);
            videoRecordInfoViewGroup.hideMultipleSeekBar();
            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(name, null, null, true);

            player.startVideo(videoUrl, false);
        }
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        playerLandscapeView.setRecordVideoType(4);
    }

    /**
     * A null argument leaves that child's visibility unchanged, and false means GONE, so the child
     * takes no space. The last argument controls tosv.
     */
    private void setVideoRecordChildViewVisible(Boolean showMediaPlayer, Boolean showPlayerPortraitView,
                                                Boolean showImageView, Boolean showShareTxtView, Boolean showShareIcon) {
        if (showMediaPlayer != null) {
            player.setVisibility(showMediaPlayer ? VISIBLE : GONE);
        }
        if (showPlayerPortraitView != null) {
            playerPortraitView.setVisibility(showPlayerPortraitView ? VISIBLE : GONE);
        }
        if (showImageView != null) {
            videoRecordImageView.setVisibility(showImageView ? VISIBLE : GONE);
        }
        if (showShareTxtView != null) {
            videoRecordShareTextView.setVisibility(showShareTxtView ? VISIBLE : GONE);
        }
        if (showShareIcon != null) {
            tosv.setVisibility(showShareIcon ? VISIBLE : GONE);
        }
    }

    /**
     * The image is loaded through the application component's image loader with a Glide config,
     * and default_image is shown on error. The application must be a BaseApplication for the cast
     * to succeed.
     */
    private void setVideoRecordImageViewUrl(String url) {
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader()
                .loadImage(CommonUtils.getApplication(),
                GlideImageConfig
                        .builder()
                        .url(url)
                        .imageView(videoRecordImageView)
                        .errorPic((R.drawable.default_image))
                        .build());
    }

    /**
     * The speed is applied before the clip starts, so the new clip plays at it. Each null argument
     * skips its step.
     */
    public void setplayerUrl(Float timelapseMultiple, String url, boolean autoPlay) {
        if (timelapseMultiple != null) {
            player.setTimesSpeed(timelapseMultiple);
        }
        if (url != null) {
            player.startVideo(url, autoPlay);
        }
    }

    /**
     * The result comes from the switch selection and the service flag, not from the player's
     * actual state.
     */
    public boolean isFullVideoPlaying() {
        return tosv.getSelectIndex() == 1 && !serviceUnavailable;
    }

    public void switchMuteVolume() {
        player.switchMuteVolume();
    }

    public boolean isMute() {
        return player.isMute();
    }

    public int getVolume(boolean musicAudioStreamType) {
        return player.getVolume(musicAudioStreamType);
    }

    /**
     * Nothing happens when the built URL is empty or no viewListener is set.
     */
    private void redirectToPurchasePage(int pageType, long deviceId) {
        String url = D4shUtils.createPurchasePageUrl(getContext(), pageType, deviceId);

        if (!TextUtils.isEmpty(url) && viewListener != null) {
            viewListener.onRedirectToH5(url);
        }
    }

    public void setVolumeImageResource(int voiceResId) {
        playerLandscapeView.setVolumeImageResource(voiceResId);
    }

    /**
     * Any orientation other than ORIENTATION_LANDSCAPE, including undefined, counts as not
     * landscape.
     */
    private boolean isLandscape() {
        Configuration mConfiguration = getResources().getConfiguration();
        int orientation = mConfiguration.orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void pausePlay() {
        if (manualPauseVideo) {
            return;
        }
        player.pausePlay();
    }

    public void continuePlay() {
        if (manualPauseVideo) {
            return;
        }
        player.continuePlay();
    }

    public abstract void initPlayerPortraitView();

    public abstract void initPlayerLandscapeView();

    public abstract void setConfiguration(@NonNull Configuration newConfig);

    @Override
    public void onStartPlay() {
        if (viewListener != null) {
            viewListener.onPlayerStartPlay(player.isMute());
        }
    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    /**
     * Restarting on completion makes every clip loop until it is paused.
     */
    @Override
    public void onCompleted() {
        player.reStartPlay();
    }

    /**
     * Only progress is passed on, since the maximum is set once in preparedVideo. The long
     * progress is cast to int, so values past Integer.MAX_VALUE would wrap.
     */
    @Override
    public void playing(String newStr, long videoProgress) {
        TordaviaLog.d(getClass().getSimpleName(), "playing:" + newStr + "," + videoProgress);
        videoRecordInfoViewGroup.setSeekBarAttributes(null, null, (int) videoProgress, null, null);
        videoRecordInfoViewGroup.setVideoTime(newStr);
        playerLandscapeView.setSeekbarStatus((int) videoProgress, null, newStr);
    }

    @Override
    public void preparedVideo(String newStr, int videoProgress, int max) {
        videoRecordInfoViewGroup.setSeekBarAttributes(null, (int) max, (int) videoProgress, null, null);
        videoRecordInfoViewGroup.setVideoTime(newStr);
        playerLandscapeView.setSeekbarStatus(videoProgress, max, newStr);
    }

    @Override
    public void onInitSuccess() {
        if (viewListener != null) {
            viewListener.onInitSuccess();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onRestart() {
        if (viewListener != null) {
            viewListener.onVideoRestart();
        }
    }

    @Override
    public void onPlayerPortraitViewClick() {

    }

    /**
     * This only resumes from the paused or completed state. A click while the video is playing
     * does nothing here.
     */
    @Override
    public void onPlayBtnClick() {
        if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
            player.continuePlay();

            playerPortraitView.hideOneself();
            videoRecordInfoViewGroup.setSeekBarNormalStyle();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onFullScreenBtnClick() {

    }

    @Override
    public void onFullScreenImageClick() {
        // The same call with the same arguments is used for both entering and leaving full screen,
        // so the player treats it as a toggle.
        player.switchFullOrWindowMode(50, false);

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onExitFullScreenBtnClick() {
        player.switchFullOrWindowMode(50, false);
    }

    @Override
    public void continueVideo() {

    }

    @Override
    public void onLandscapeExtraMealBtnClick() {

    }

    /**
     * A MediaDisplayView always reports a volume click. Otherwise, switch index 0 reports a share
     * click and any other index reports a volume click, which matches the share icon set for
     * previews and the volume icon set for full videos in setVideoRecordViewInfo.
     */
    @Override
    public void onLandscapeVolumeBtnClick() {


        if (this instanceof MediaDisplayView) {
            if (viewListener != null) {
                viewListener.onVolumeBtnClick();
            }
        } else {
            if (tosv.getSelectIndex() == 0) {
                if (viewListener != null) {
                    viewListener.onShareBtnClick();
                }
            } else {
                if (viewListener != null) {
                    viewListener.onVolumeBtnClick();
                }
            }
        }
    }

    @Override
    public void onLandscapeScreenShotBtnClick() {

    }

    @Override
    public void onLandscapeRecordBtnClick() {
    }

    @Override
    public void onLandscapeDatePickerBtnClick() {

    }

    @Override
    public void onCancelRecord() {
    }

    @Override
    public void onLandscapeIntercomBtnTouchDown() {

    }

    @Override
    public void onLandscapeIntercomBtnTouchUp() {

    }

    @Override
    public void onLandscapeCcvlBtnClick(boolean showOrHide, int timespanType) {

    }

    @Override
    public void onLandscapeTripodHeadBtnClick() {

    }

    @Override
    public void onLandscapeEatVideoBtnClick() {

    }

    /**
     * This toggles between playing and paused and updates the overlay icon to match. Any other
     * player state is ignored.
     */
    @Override
    public void onLandscapePlayBtnClick() {
        if (player.isPlayerPlayingState()) {
            player.pausePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
        } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
            player.continuePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onLandscapeTimeSpeedBtnClick(int selectedIndex) {

    }

    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }

    /**
     * A mediaType of 1 selects the left option. Any other value, including null, goes to the
     * right-option path, which is blocked while serviceUnavailable is true. The option listener is
     * called directly here rather than through tosv's click wrapper.
     */
    @Override
    public void onVideoRecordClick(Integer mediaType, String previewUrl, String fullVideoUrl, Float timelapseMultiple, Long deviceId, Long startTime, int eatDownloadRequestMinutes, String fileName, String eatDatetime, D4shDayItem item, long videoLen) {

        if (mediaType != null && mediaType == 1) {
            player.pausePlay();
            tosv.setSelectIndex(0);
            if (onOptionClickListener != null) {
                onOptionClickListener.onLeftOptionClick();
            }
        } else {
            if (serviceUnavailable) {
                playerLandscapeView.setSeekbarVisible(false);
            } else {
                player.pausePlay();
                tosv.setSelectIndex(1);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onRightOptionClick();
                }
            }
        }

    }

    // 选项切换回调
    private TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener;

    @Override
    public void onMultipleVideoItemClick(int selectedPosition) {
    }

    @Override
    public void onMultipleVideosScrolled(int selectedPosition) {
    }

    /**
     * This pairs with onSeekbarStartMoving, which pauses the player: it seeks to the released
     * position and resumes.
     */
    @Override
    public void onSeekbarProgressChanged(int progress) {
        player.seekCompletePlay(progress);
        player.continuePlay();
    }

    /**
     * Each download and delete callback is forwarded to viewListener only when one is set.
     */
    @Override
    public void onPreviewVideoDownload() {
        if (viewListener != null) {
            viewListener.onPreviewVideoDownload();
        }
    }

    @Override
    public void onFullVideoDownload() {
        if (viewListener != null) {
            viewListener.onFullVideoDownload();
        }
    }

    @Override
    public void onEventDelete() {
        if (viewListener != null) {
            viewListener.onEventDelete();
        }
    }

    @Override
    public void onSeekbarStartMoving() {
        player.pausePlay();
    }

    @Override
    public void onPrivacyModePlayBtnClick() {

    }

    @Override
    public void onDeleteEatVideoBtnClick(String fullVideoUrl, int mediaType, int mediaType1, int fileSize) {

    }


    @Override
    public void onDownloadFullVideo(Long deviceId, Long startTime, Long endTime, Long diff) {

    }


    @Override
    public void onBackLiveBtnClick() {

    }

    @Override
    public void onFastForwardResult(boolean show) {

    }

    @Override
    public void onFastBackwardResult(boolean show) {

    }

    public abstract void initClickEvent();

}
