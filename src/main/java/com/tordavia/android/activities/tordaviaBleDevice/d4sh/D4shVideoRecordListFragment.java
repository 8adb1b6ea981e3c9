/*
 * Shows one recorded video segment in a single player and passes player events up to a parent
 * through MultipleChildVideoListener. The segment comes in as a parcelable argument from
 * newInstance, or from saved state. initData reads it and then initPlayer wires the player, its
 * portrait and landscape overlay views, and a one-shot layout listener that sets the player
 * height. When the player reports onInitSuccess, the segment's media address starts at normal
 * speed. Start-up, orientation changes and two list-click handlers show or hide the spacer view
 * and landscape overlay the same way, and play/pause taps flip the landscape switch icon to match
 * the new player state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVideoRecordListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeViewClickListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.media.video.player.listener.MultipleChildVideoListener;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * @Description: vlog列表，单个播放器
 */
public class D4shVideoRecordListFragment extends BaseFragment<D4shVideoRecordListPresenter> implements D4shVideoRecordListContract.View, BaseTordaviaPlayerListener, BaseTordaviaPlayerLandscapeViewClickListener, BaseTordaviaPlayerPortraitViewClickListener {

    /**
     * Spacer view, visible in portrait and gone in landscape, toggled together with the landscape
     * overlay.
     */
    View viewSpace;
    ImageView videoRecordImageView;
    /**
     * Single player for this fragment; initPlayer registers the fragment as its listener, so
     * player callbacks below arrive here.
     */
    D4shPlayer videoRecordPlayerView;
    /**
     * Stays null if neither saved state nor arguments held a segment; onInitSuccess and
     * onPreviewVideoDownload read from it.
     */
    private TordaviaVideoSegment videoSegment;
    private D4shVideoRecordPlayerPortraitView playerPortraitView;
    private D4shVideoRecordPlayerLandscapeView playerLandscapeView;
    /**
     * Set by the parent; each callback checks it for null, so events are dropped until one is set.
     */
    private MultipleChildVideoListener multipleChildVideoListener;
    /**
     * Duration from the latest preparedVideo call, sent along with each playing update; it is 0
     * until the first preparedVideo.
     */
    private int max;
    /**
     * Holds the address computed by the latest onPreviewVideoDownload call.
     */
    private String downloadUrl;
    public D4shVideoRecordListFragment() {

    }

    /**
     * Builds the injection component from the app component plus this view and injects into this
     * fragment, which assigns the presenter through the members injector.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerD4shVideoRecordListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Inflates with attachToRoot false so the container is used only for layout params, then looks
     * up the child views before the root is returned.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_d4sh_video_record_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        viewSpace = view.findViewById(R.id.view_space);
        videoRecordImageView = view.findViewById(R.id.video_record_image_view);
        videoRecordPlayerView = view.findViewById(R.id.video_record_player_view);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Saved state that holds the segment wins over the fragment arguments. Both use the key
     * written by newInstance. If neither holds a segment, videoSegment stays null.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DATA")) {
            videoSegment = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DATA");
        } else if(getArguments() != null) {
            videoSegment = getArguments().getParcelable("com.tordavia.android.EXTRA_DATA");
        }

        // Runs even when videoSegment is null, because the segment is first read later, in
        // onInitSuccess.
        initPlayer();
    }


    /**
     * 初始化播放器
     *
     */
    private void initPlayer() {
        // Routes start, completion, progress, prepare and init-success events from the player to
        // this fragment.
        videoRecordPlayerView.setPlayerListener(this);
        videoRecordPlayerView.cancelCorners();

        // The width is only known after layout, so the height is derived in a global-layout
        // callback rather than here.
        ViewTreeObserver viewTreeObserver = videoRecordPlayerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = videoRecordPlayerView.getWidth();
                // Height is 10/16 of the width, e.g. a 1080-pixel-wide player gets Math.round(1080
                // * 0.625) = 675 pixels.
                float ratio = 10.0f/16;
                int newHeight = Math.round(width * ratio);
                // The cast needs the player's parent to be a LinearLayout; any other parent type
                // throws ClassCastException.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoRecordPlayerView.getLayoutParams();
                lp.height = newHeight;
                videoRecordPlayerView.setLayoutParams(lp);

                // 最后移除ViewTreeObserver以避免内存泄漏
                videoRecordPlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The portrait overlay starts hidden and is shown by onVideoClick when a tap pauses
        // playback.
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        videoRecordPlayerView.addPortraitView(playerPortraitView);
        playerPortraitView.hideOneself();

        playerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        playerLandscapeView.setViewClickListener(this);
        videoRecordPlayerView.addLandscapeView(playerLandscapeView);
        playerLandscapeView.setTosvSelectIndex(1);

        // onConfigurationChanged fires only on later changes, so the starting orientation is
        // applied here; only the landscape branch passes the configuration to the player.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSpace.setVisibility(View.GONE);
            playerLandscapeView.showOneself(null, null);
            videoRecordPlayerView.setConfiguration(configuration);
        } else {
            viewSpace.setVisibility(View.VISIBLE);
            playerLandscapeView.hideOneself();
        }
    }

    /**
     * Returns null when no segment was found in saved state or arguments.
     */
    public TordaviaVideoSegment getVideoSegment() {
        return videoSegment;
    }

    public void setMultipleChildVideoListener(MultipleChildVideoListener multipleChildVideoListener) {
        this.multipleChildVideoListener = multipleChildVideoListener;
    }

    /**
     * The player receives the new configuration first, then the spacer and landscape overlay are
     * set for the new orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TordaviaLog.d("D4shVideoRecordListFragment321", "onConfigurationChanged");
        videoRecordPlayerView.setConfiguration(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSpace.setVisibility(View.GONE);
            playerLandscapeView.showOneself(null, null);
        } else {
            viewSpace.setVisibility(View.VISIBLE);
            playerLandscapeView.hideOneself();
        }
    }
    public void switchMuteVolume() {
        videoRecordPlayerView.switchMuteVolume();
    }
    /**
     * A null argument skips that step, e.g. (2.0f, null, false) only changes speed without
     * restarting; speed is applied before startVideo so a new video begins at that speed.
     */
    public void setVideoRecordPlayerViewUrl(Float timesSpeed, String playUrl, boolean autoPlay) {
        if(timesSpeed != null) {
            videoRecordPlayerView.setTimesSpeed(timesSpeed);
        }
        if(playUrl != null) {
            videoRecordPlayerView.startVideo(playUrl, autoPlay);
        }
    }
    /**
     * Pauses only while playing, so calling it in a paused or completed state does nothing.
     */
    public void pausePlay() {
        if(isPlayerPlayingState()) {
            videoRecordPlayerView.pausePlay();
        }
    }
    public boolean isPlayerPlayingState() {
        return videoRecordPlayerView.isPlayerPlayingState();
    }
    /**
     * Stores the segment under the same key that initData reads, so the fragment can find it after
     * creation or recreation.
     */
    public static D4shVideoRecordListFragment newInstance(TordaviaVideoSegment videoSegment) {
        D4shVideoRecordListFragment instance = new D4shVideoRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tordavia.android.EXTRA_DATA", videoSegment);
        instance.setArguments(bundle);
        return instance;
    }
    @Override
    public void onPausePlay() {
    }

    /**
     * Passes the current mute state so the parent can keep its own volume control in step.
     */
    @Override
    public void onStartPlay() {
        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.onPlayerStartPlay(videoRecordPlayerView.isMute());
        }
    }

    /**
     * Completion of this video asks the parent to move to the next one.
     */
    @Override
    public void onCompleted() {
        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.nextVideo();
        }
    }

    /**
     * Reports progress with max from the last preparedVideo, so before any prepare the parent
     * receives 0 as the total.
     */
    @Override
    public void playing(String uuId, long currentPosition) {
        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.onChildVideoPlaying(uuId, currentPosition, max);
        }
    }

    @Override
    public void preparedVideo(String uuId, int offset, int duration) {
        // Stored before forwarding so that later playing updates carry this duration.
        max = duration;
        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.onPreparedChildVideo(uuId, offset, duration);
        }
    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onInitSuccess() {
        // Starts at speed 1.0 with autoplay; a null media address skips startVideo inside
        // setVideoRecordPlayerViewUrl, but a null videoSegment throws here.
        setVideoRecordPlayerViewUrl(1.0f, videoSegment.getMediaApi(), true);
    }
    /**
     * The portrait overlay is shown by onVideoClick when it pauses, so while it is visible a
     * resume request from outside is ignored; a null overlay does not block resuming. Pause
     * requests always go through when the player exists.
     */
    public void switchPlayerState(boolean isPlaying) {
        if(isPlaying) {
            if(playerPortraitView == null || playerPortraitView.getVisibility() != View.VISIBLE) {
                if (videoRecordPlayerView != null) {
                    videoRecordPlayerView.continuePlay();
                }
            }
        } else {
            if (videoRecordPlayerView != null) {
                videoRecordPlayerView.pausePlay();
            }
        }
    }

    public void seekCompletePlay(int seekPos) {
        if (videoRecordPlayerView != null) {
            videoRecordPlayerView.seekCompletePlay(seekPos);
        }
    }
    @Override
    public void onFullScreenBtnClick() {

    }
    @Override
    public void onPlayerPortraitViewClick() {

    }
    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }
    @Override
    public void onExitFullScreenBtnClick() {
        videoRecordPlayerView.switchFullOrWindowMode(50, false);
    }

    @Override
    public void onVolumeBtnClick() {

    }

    /**
     * Playing pauses, shows the portrait overlay and sets the landscape icon to play; paused or
     * completed resumes, hides the overlay and sets the icon to pause; any other player state
     * leaves everything unchanged.
     */
    @Override
    public void onVideoClick() {
        if(videoRecordPlayerView.isPlayerPlayingState()) {
            videoRecordPlayerView.pausePlay();
            playerPortraitView.showOneself(null);
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
        } else if(videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
            videoRecordPlayerView.continuePlay();
            playerPortraitView.hideOneself();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onVirtualMoreClick() {

    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    /*********************************************   LandscapeOptionClick start    *********************************************/
    @Override
    public void onBackLiveBtnClick() {

    }

    @Override
    public void onLandscapeVolumeBtnClick() {
        // Toggles first, then reads isMute back so the icon reflects the player's actual state
        // rather than an assumed one.
        videoRecordPlayerView.switchMuteVolume();
        playerLandscapeView.setVolumeImageResource(videoRecordPlayerView.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    @Override
    public void onLandscapeIntercomBtnTouchDown() {

    }

    @Override
    public void onLandscapeIntercomBtnTouchUp() {

    }

    @Override
    public void onLandscapeScreenShotBtnClick() {

    }

    @Override
    public void onLandscapeRecordBtnClick() {

    }

    @Override
    public void onLandscapeEatVideoBtnClick() {

    }

    @Override
    public void onLandscapeTimeSpeedBtnClick(int index) {

    }

    @Override
    public void onLandscapeDatePickerBtnClick() {

    }

    @Override
    public void onLandscapeCcvlBtnClick(boolean b, int state) {

    }

    @Override
    public void onLandscapeExtraMealBtnClick() {

    }

    @Override
    public void onLandscapeTripodHeadBtnClick() {

    }

    /**
     * Same toggle as onVideoClick, but the portrait overlay is left as it is.
     */
    @Override
    public void onLandscapePlayBtnClick() {
        if(videoRecordPlayerView.isPlayerPlayingState()) {
            videoRecordPlayerView.pausePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
        } else if(videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
            videoRecordPlayerView.continuePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }
    @Override
    public void onSeekbarStartMoving() {

    }

    @Override
    public void onSeekbarProgressChanged(int progress) {
        // Seeks straight to the seekbar progress, in whatever units the player's seekCompletePlay
        // uses.
        videoRecordPlayerView.seekCompletePlay(progress);
    }

    @Override
    public void onFastForwardResult(boolean isSuccess) {

    }

    @Override
    public void onFastBackwardResult(boolean isSuccess) {

    }

    @Override
    public void onPrivacyModePlayBtnClick() {

    }

    @Override
    public void onFullVideoDownload() {

    }

    /*********************************************   LandscapeOptionClick end    *****************************************************/

    @Override
    public void onCancelRecord() {

    }

    @Override
    public void onEventDelete() {

    }

    @Override
    public void onMultipleVideoItemClick(int index) {

    }

    @Override
    public void onCompareImageClick(D4shDayItem videoRecordItem) {
        // Tells the parent to switch to state 0, then reapplies the spacer and overlay layout for
        // the current orientation.
        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.switchVideoState(0);
        }
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSpace.setVisibility(View.GONE);
            playerLandscapeView.showOneself(null, null);
        } else {
            viewSpace.setVisibility(View.VISIBLE);
            playerLandscapeView.hideOneself();
        }
    }

    @Override
    public void onVideoRecordClick(Integer videoListPosition, String videoListIndex, String videoRecordId, Float timesSpeed, Long startTime, Long endTime, int time, String mediaApi, String photoUrl, D4shDayItem videoRecord, long aesKey) {
        // Position 1 pauses and any other position resumes; the Integer is unboxed, so a null
        // position throws NullPointerException. The other arguments are not read here.
        if(videoListPosition == 1) {
            videoRecordPlayerView.pausePlay();
        } else {
            videoRecordPlayerView.continuePlay();
        }

        if(multipleChildVideoListener != null) {
            multipleChildVideoListener.switchVideoState(0);
        }
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSpace.setVisibility(View.GONE);
            playerLandscapeView.showOneself(null, null);
        } else {
            viewSpace.setVisibility(View.VISIBLE);
            playerLandscapeView.hideOneself();
        }
    }

    @Override
    public void onPreVideoRecordClick(String videoRecordId, String pager) {

    }

    @Override
    public void onRecordFeedbackClick() {

    }

    @Override
    public void onDeleteEatVideoBtnClick(String number, int amount, int totalTime, int doneTime) {

    }

    @Override
    public void onSaveImage() {

    }

    @Override
    public void onPageScrolled(int postion) {

    }

    @Override
    public void onMultipleVideosScrolled(int position) {

    }

    @Override
    public void onDownloadFullVideo(Long fw, Long startTime, Long endTime, Long size) {

    }
    @Override
    public void onPreviewVideoDownload() {
        // Downloads only when the segment has a media address; the address goes through
        // VideoUtils.getVideoUrl before it is stored and put into the CloudVideo together with the
        // preview, AES key and start time.
        if(isVideoRecordContainVideo()) {
            downloadUrl = VideoUtils.getVideoUrl(videoSegment.getMediaApi());
            CloudVideo recordVideo = new CloudVideo(25, videoSegment.getPreview(), videoSegment.getAesKey(), downloadUrl, 0, videoSegment.getStartTime(), 0, 1, 2);
            VideoDownloadManager.startDownloadTask(getActivity(), recordVideo, true);
        }
    }
    @Override
    public void onDeleteEatVideoBtnClick(int deleteCount, String imgUrl, long assignTime, long configId, int startDeleteIndex) {

    }
    /**
     * Resumes only; unlike onVideoClick, it never pauses a playing video.
     */
    @Override
    public void onPlayBtnClick() {
        if(videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
            videoRecordPlayerView.continuePlay();
            playerPortraitView.hideOneself();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void continueVideo() {

    }

    /**
     * 判断vlog存不存在视频实体
     */
    private boolean isVideoRecordContainVideo() {
        // TextUtils.isEmpty is true for both null and "", so either counts as having no video.
        return !TextUtils.isEmpty(videoSegment.getMediaApi());
    }

}
