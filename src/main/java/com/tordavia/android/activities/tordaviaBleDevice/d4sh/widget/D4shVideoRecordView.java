/*
 * Recorded-video container for the D4sh device that plugs D4sh-specific portrait and landscape
 * overlays into the player from the base class. setConfiguration switches which overlay and which
 * surrounding widgets are visible when the orientation changes, and onVideoClick toggles play and
 * pause, keeping the overlays and seek bar style in step. The player field must already exist when
 * the init methods run, because each one adds its overlay to it. Only the share button click is
 * handled here; taps on the play overlay go to this view as its listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDeviceVideoRecordView;
import com.tordavia.oversea.R;

public class D4shVideoRecordView extends BaseTordaviaDeviceVideoRecordView implements View.OnClickListener {

    public D4shVideoRecordView(Context context) {
        super(context);
    }

    public D4shVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayerPortraitView() {
        // The portrait overlay starts hidden because it should only appear while playback is
        // paused.
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        // Registering this view as the listener routes the overlay's play tap back to this class.
        playerPortraitView.setViewClickListener(this);
        player.addPortraitView(playerPortraitView);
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
    public void setConfiguration(@NonNull Configuration newConfig) {
        player.setConfiguration(newConfig);

        // In landscape only the player and its landscape overlay stay on screen; the share button,
        // info panel and tosv are removed with GONE, so they take no layout space.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerPortraitView.hideOneself();
            playerLandscapeView.showOneself(null, null);

            videoRecordShareTextView.setVisibility(View.GONE);
            videoRecordInfoViewGroup.setVisibility(View.GONE);
            tosv.setVisibility(View.GONE);
        } else {
            // Back in portrait, the play overlay returns only if playback is paused, so it never
            // covers a video that is playing.
            if (player.isPlayerPauseState()) {
                playerPortraitView.showOneself(null);
            } else {
                playerPortraitView.hideOneself();
            }
            playerLandscapeView.hideOneself();

            // The share button shows only when tosv's selected index is 0; for example, index 1
            // gives GONE.
            videoRecordShareTextView.setVisibility(tosv.getSelectIndex() == 0 ? View.VISIBLE : View.GONE);
            videoRecordInfoViewGroup.setVisibility(View.VISIBLE);
            tosv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordFeedbackClick() {

    }

    @Override
    public void onPreVideoRecordClick(String type, String date) {

    }

    @Override
    public void onVideoClick() {
        // Taps do nothing unless isFullVideoPlaying is true, and also in any player state other
        // than playing, paused or complete.
        if (isFullVideoPlaying()) {
            if (player.isPlayerPlayingState()) {
                player.pausePlay();

                // Pausing shows the portrait play overlay when in portrait, lightens the seek bar
                // and sets the landscape icon to play. The resume branch undoes all three, so
                // change both branches together.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    playerPortraitView.showOneself(null);
                }
                videoRecordInfoViewGroup.setSeekBarLightStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
            } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
                player.continuePlay();

                // The overlay is hidden whatever the orientation; in landscape it is hidden
                // already, so the call has no visible effect there.
                playerPortraitView.hideOneself();
                videoRecordInfoViewGroup.setSeekBarNormalStyle();
                playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
            }
        }
    }

    @Override
    public void onDeleteEatVideoBtnClick(int date, String currentVideoId, long sTime, long lTime, int videoNum) {

    }

    @Override
    public void onSaveImage() {

    }

    @Override
    public void onCompareImageClick(D4shDayItem item) {

    }

    @Override
    public void onVirtualMoreClick() {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onClick(View view) {
        // Only the share text view is handled; the local copy keeps the null check and the call on
        // the same listener reference.
        if (view.getId() == R.id.video_record_share_text_view) {
            TordaviaDeviceVideoRecordViewListener viewListener = this.viewListener;
            if (viewListener != null)
                viewListener.onShareBtnClick();
        }
    }

}
