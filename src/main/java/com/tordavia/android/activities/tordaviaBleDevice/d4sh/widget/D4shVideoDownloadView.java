/*
 * Plays a device's video segments and lets the user choose segments to download, laid out
 * vertically as a player, a title row, a segment list and a download button. setVideoSegmentList
 * turns each segment into a list item whose state comes from its download record, and the adapter
 * reports checked segments back through onVideoSegmentCheckedStatusChange, which enables or dims
 * the button. Player callbacks update the portrait overlay's seek bar, mute icon and visibility.
 * playingItemIndex and manualPauseVideo stop repeated item taps and outside pause or continue
 * calls from overriding what the user chose, and the mute state is matched to a shared flag when
 * the player starts and whenever checkMuteStatus is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.listener.DeviceVideoDownloadViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.VideoSegmentBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaVideoDownloadListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaVideoSegmentPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.VideoDownloadListAdapterListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class D4shVideoDownloadView extends LinearLayout implements View.OnClickListener,
        VideoDownloadListAdapterListener, BaseTordaviaPlayerPortraitViewClickListener, BaseTordaviaPlayerListener {
    public D4shVideoDownloadView(Context context) {
        this(context, null);
    }

    public D4shVideoDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shVideoDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    /**
     * May stay null; each use checks it first, so button taps without a listener are dropped.
     */
    private DeviceVideoDownloadViewListener viewListener;

    public void setViewListener(DeviceVideoDownloadViewListener viewListener) {
        this.viewListener = viewListener;
    }

    private D4shPlayer d4shPlayer;
    private D4shVideoDownloadListTitleView downloadListTitleView;
    private RecyclerView videoSegmentRecyclerView;
    private TextView videoSegmentDownloadTextView;
    private long deviceId;
    private BaseTordaviaVideoSegmentPlayerPortraitView playerPortraitView;
    /**
     * Tracks whether the overlay is showing. It starts false to match the hideOneself call in
     * initPlayer, and onVideoClick flips it.
     */
    private boolean playerPortraitViewShow;
    /**
     * Null means no segment is checked; the download button is dimmed and its click does nothing.
     */
    private List<TordaviaVideoSegment> videoSegmentCheckedList;
    private BaseTordaviaVideoDownloadListAdapter videoDownloadListAdapter;

    /**
     * Index of the list item currently playing, used to ignore taps on that same item.
     */
    private int playingItemIndex;

    private void initAll(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.d4sh_video_download_view, this);
        initPlayer();
        initVideoSegmentView();
        initOtherView();
    }

    /**
     * Set when the user pauses with the play button and cleared when the user resumes with it.
     * While it is true, pausePlay and continuePlay calls from outside do nothing, so a video the
     * user paused is not resumed by them.
     */
    private boolean manualPauseVideo;

    private void initPlayer() {
        d4shPlayer = findViewById(R.id.d4sh_player);
        // The height is set after layout, once the width is known, to a 16:10 ratio: a width of
        // 1080 gives round(675.0) = 675.
        d4shPlayer.post(() -> {
            int videoHeight = Math.round(d4shPlayer.getWidth() * 10f / 16f);
            LinearLayout.LayoutParams params = (LayoutParams) d4shPlayer.getLayoutParams();
            params.height = videoHeight;
            d4shPlayer.setLayoutParams(params);
        });
        d4shPlayer.setPlayerListener(this);
        d4shPlayer.cancelCorners();
        playerPortraitView = new BaseTordaviaVideoSegmentPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        // The overlay starts hidden, and the first tap on the video shows it through onVideoClick.
        playerPortraitView.hideOneself();
        playerPortraitViewShow = false;
        playerPortraitView.setSeekBarViewListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag ends, so moving the thumb does not seek at
                // every step.
                d4shPlayer.seekCompletePlay(seekBar.getProgress());
            }
        });
        d4shPlayer.addPortraitView(playerPortraitView);
    }

    private void initVideoSegmentView() {
        downloadListTitleView = findViewById(R.id.video_download_list_title_view);
        videoSegmentRecyclerView = findViewById(R.id.video_segment_recycler_view);
    }

    private void initOtherView() {
        videoSegmentDownloadTextView = findViewById(R.id.video_segment_download_text_view);
        videoSegmentDownloadTextView.setOnClickListener(this);
        // The low alpha marks the button as disabled until a segment is checked.
        videoSegmentDownloadTextView.setAlpha(0.15f);
    }


    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    public void startVideo(String videoUrl) {
        // The index is reset to 0, so the first list item counts as playing and a tap on it does
        // not restart it.
        playingItemIndex = 0;
        d4shPlayer.startVideo(VideoUtils.getVideoUrl(videoUrl));
    }

    public void setVideoSegmentList(List<TordaviaVideoSegment> videoSegmentList) {
        downloadListTitleView.setD4shVideoSegmentNumberText(videoSegmentList.size());
        downloadListTitleView.setDownloadManagementTextViewClickListener(this);
        setVideoSegmentAdapterData(videoSegmentList);
    }

    private void setVideoSegmentAdapterData(List<TordaviaVideoSegment> videoSegmentList) {
        List<VideoSegmentBean> videoSegmentBeanList = new ArrayList<>();
        for (TordaviaVideoSegment videoSegment : videoSegmentList) {
            // Each segment's record is looked up by its resolved media URL with type 1; a segment
            // without a record is listed with a null state.
            VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(VideoUtils.getVideoUrl(videoSegment.getMediaApi()), 1);
            if (videoDownloadRecord == null) {
                videoSegmentBeanList.add(new VideoSegmentBean(videoSegment, null));
            } else {
                // state 12: downloaded, 0: not downloaded
                if (videoDownloadRecord.getState() == 12) {
                    // A record marked as downloaded whose transcoded file is missing gets a null
                    // state, the same as a segment never downloaded.
                    if (new File(videoDownloadRecord.getTranscodePath()).exists()) {
                        videoSegmentBeanList.add(new VideoSegmentBean(videoSegment, 12));
                    } else {
                        videoSegmentBeanList.add(new VideoSegmentBean(videoSegment, null));
                    }
                } else if (videoDownloadRecord.getState() == 0) {
                    videoSegmentBeanList.add(new VideoSegmentBean(videoSegment, null));
                } else {
                    // Any state other than 12 or 0 is passed to the item unchanged.
                    videoSegmentBeanList.add(new VideoSegmentBean(videoSegment, videoDownloadRecord.getState()));
                }
            }
        }
        // The first call creates the adapter and its layout manager. Later calls clear the checked
        // selection and then replace the adapter's data, so the button does not keep segments from
        // the old list.
        if (videoDownloadListAdapter == null) {
            videoDownloadListAdapter = new BaseTordaviaVideoDownloadListAdapter(getContext(), videoSegmentBeanList, this);
            videoSegmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            videoSegmentRecyclerView.setAdapter(videoDownloadListAdapter);
        } else {
            onVideoSegmentCheckedStatusChange(null);
            videoDownloadListAdapter.setVideoSegmentList(videoSegmentBeanList);
        }
    }

    public void pausePlay() {
        // Skipped after a manual pause, so an outside pause does not change what the user chose.
        if (manualPauseVideo)
            return;
        d4shPlayer.pausePlay();
    }

    public void continuePlay() {
        if (manualPauseVideo)
            return;
        d4shPlayer.continuePlay();
    }

    public void checkMuteStatus() {
        // The player is toggled only when its mute state differs from the shared flag, and the
        // icon is then updated to match.
        if (D4shVolumeUtils.getInstance().isMuteFlag() != d4shPlayer.isMute()) {
            d4shPlayer.switchMuteVolume();
            playerPortraitView.setMute(d4shPlayer.isMute());
        }
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.download_management_text_view) {
            if (null != viewListener) {
                viewListener.onDownloadManagerBtnClick();
            }
        } else if (vId == R.id.video_segment_download_text_view) {
            // The click does nothing while no segment is checked, which matches the dimmed button.
            if (null != videoSegmentCheckedList) {
                if (null != viewListener) {
                    viewListener.onStartDownloadBtnClick(videoSegmentCheckedList);
                }
                // After the request is passed on, a new adapter is built over the same items and
                // the checked list is cleared, so the button dims again.
                videoDownloadListAdapter = new BaseTordaviaVideoDownloadListAdapter(getContext(), videoDownloadListAdapter.getVideoSegmentList(), this);
                videoSegmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                videoSegmentRecyclerView.setAdapter(videoDownloadListAdapter);
                onVideoSegmentCheckedStatusChange(null);
            }
        }
    }

    @Override
    public void onVideoSegmentCheckedStatusChange(List<TordaviaVideoSegment> videoSegmentCheckedList) {
        this.videoSegmentCheckedList = videoSegmentCheckedList;
        if (null != videoSegmentCheckedList) {
            videoSegmentDownloadTextView.setAlpha(1.0f);
        } else {
            videoSegmentDownloadTextView.setAlpha(0.15f);
        }
    }

    @Override
    public void onItemViewClick(int position, TordaviaVideoSegment videoSegment) {
        // Tapping the item that is already playing does not restart it.
        if (position == playingItemIndex)
            return;
        playingItemIndex = position;
        d4shPlayer.startVideo(VideoUtils.getVideoUrl(videoSegment.getMediaApi()));
    }

    @Override
    public void onPrivacyModePlayBtnClick() {

    }

    @Override
    public void onFullScreenBtnClick() {

    }

    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }

    @Override
    public void onPlayBtnClick() {
        // A playing video is paused and a paused or completed one is continued; in any other
        // player state the tap changes nothing. The flag and the icon are updated together with
        // the player.
        if (d4shPlayer.isPlayerPlayingState()) {
            manualPauseVideo = true;
            d4shPlayer.pausePlay();
            playerPortraitView.setPlayerSwitchImageViewResource(R.drawable.video_segment_player_landscape_view_play_icon);
        } else if (d4shPlayer.isPlayerPauseState() || d4shPlayer.isPlayerCompleteState()) {
            manualPauseVideo = false;
            d4shPlayer.continuePlay();
            playerPortraitView.setPlayerSwitchImageViewResource(R.drawable.video_segment_player_landscape_view_pause_icon);
        }
    }

    @Override
    public void onVolumeBtnClick() {
        d4shPlayer.switchMuteVolume();
        playerPortraitView.setMute(d4shPlayer.isMute());
        // The new state is saved to the shared flag that checkMuteStatus and onInitSuccess compare
        // against.
        D4shVolumeUtils.getInstance().setMuteFlag(d4shPlayer.isMute(), "onVolumeBtnClick");
    }

    @Override
    public void playing(String mediaUrl, long time) {
        // The long playback time is narrowed to int for the seek bar.
        playerPortraitView.setSeekBarAttributes(null, (int) time, mediaUrl);
    }

    @Override
    public void onVideoClick() {
        playerPortraitViewShow = !playerPortraitViewShow;
        if (playerPortraitViewShow) {
            playerPortraitView.showOneself(false);
        } else {
            playerPortraitView.hideOneself();
        }
    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    @Override
    public void onPlayerPortraitViewClick() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void preparedVideo(String videoFilePath, int audioTime, int progressBarMaxTime) {
        // Once prepared, the seek bar gets its maximum and starting position from the player.
        playerPortraitView.setSeekBarAttributes(progressBarMaxTime, audioTime, videoFilePath);
    }

    @Override
    public void onInitSuccess() {
        // When the player's state differs from the shared flag it is toggled to match; in both
        // branches the icon then shows the player's actual mute state.
        if (D4shVolumeUtils.getInstance().isMuteFlag() != d4shPlayer.isMute()) {
            d4shPlayer.switchMuteVolume();
            playerPortraitView.setMute(d4shPlayer.isMute());
        } else {
            playerPortraitView.setMute(d4shPlayer.isMute());
        }
    }

    @Override
    public void onStartPlay() {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void continueVideo() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onFastForwardResult(boolean success) {

    }

    @Override
    public void onFastBackwardResult(boolean success) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onPageScrolled(int scrollX) {

    }

    @Override
    public void onMultipleVideosScrolled(int yLength) {

    }

}
