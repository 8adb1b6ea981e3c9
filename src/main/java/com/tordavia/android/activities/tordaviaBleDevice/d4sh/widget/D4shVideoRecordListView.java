/*
 * Connects the D4sh recording list view to its player overlays. The init hooks create portrait and
 * landscape overlay views, attach them to videoRecordPlayerView and register this object as their
 * click listener. A tap on the video toggles between pause and resume and keeps both overlays and
 * the seek bar style in step. The share button is forwarded to viewListener, and the remaining
 * callbacks do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDeviceVideoRecordListView;
import com.tordavia.oversea.R;

public class D4shVideoRecordListView extends BaseTordaviaDeviceVideoRecordListView implements View.OnClickListener  {
    public D4shVideoRecordListView(Context context) {
        super(context);
    }

    public D4shVideoRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shVideoRecordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayerPortraitView() {
        // The portrait overlay starts hidden; onVideoClick shows it when playback pauses and hides
        // it again when playback resumes.
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        videoRecordPlayerView.addPortraitView(playerPortraitView);
        playerPortraitView.hideOneself();
    }

    @Override
    public void initPlayerLandscapeView() {
        // Unlike the portrait overlay, the landscape overlay is added without being hidden, and
        // onVideoClick later switches its play or pause icon.
        playerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        playerLandscapeView.setViewClickListener(this);
        videoRecordPlayerView.addLandscapeView(playerLandscapeView);
    }

    @Override
    public void initClickEvent() {
        // Both registrations point back to this object, so share taps arrive in onClick and
        // info-group events arrive in this class's listener methods.
        videoRecordShareTextView.setOnClickListener(this);
        videoRecordInfoViewGroup.setViewGroupListener(this);
    }

    @Override
    public void onVideoClick() {
        // Nothing happens unless isFullVideoPlaying is true, and even then only two states react:
        // playing pauses, while paused or completed resumes through continuePlay. Any other player
        // state leaves the view unchanged.
        if (isFullVideoPlaying()) {
            if (videoRecordPlayerView.isPlayerPlayingState()) {
                videoRecordPlayerView.pausePlay();
                playerPortraitView.showOneself(null);
                videoRecordInfoViewGroup.setSeekBarLightStyle();
                // After pausing, the landscape switch shows the play icon; the resume branch below
                // sets the pause icon instead.
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
            } else if (videoRecordPlayerView.isPlayerPauseState() || videoRecordPlayerView.isPlayerCompleteState()) {
                videoRecordPlayerView.continuePlay();
                playerPortraitView.hideOneself();
                videoRecordInfoViewGroup.setSeekBarNormalStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
            }
        }
    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_record_share_text_view) {
            // The field is read once into a local, so the null check and the call use the same
            // reference.
            TordaviaDeviceVideoRecordViewListener viewListener = this.viewListener;
            if (viewListener != null) {
                viewListener.onShareBtnClick();
            }
        }

    }

    /**
     * This override and every one after it through onPageScrolled has an empty body, so those
     * events cause no change in this view.
     */
    @Override
    public void onMultipleVideosScrolled(int scrollY) {

    }

    @Override
    public void onSaveImage() {

    }

    @Override
    public void onVirtualMoreClick() {

    }

    @Override
    public void onRecordFeedbackClick() {

    }

    @Override
    public void onDeleteEatVideoBtnClick(int resultSize, String id, long pullUpId, long pullDownId, int entityPos) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onCompareImageClick(D4shDayItem dayItem) {

    }


    @Override
    public void continueVideo() {

    }

    @Override
    public void onPreVideoRecordClick(String videoInfoId, String url) {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onPageScrolled(int offsetPixels) {

    }

}
