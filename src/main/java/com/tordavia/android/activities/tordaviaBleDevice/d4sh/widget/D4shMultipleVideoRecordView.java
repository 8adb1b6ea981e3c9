/*
 * Provides a D4sh-specific multi-media record view that sets up portrait and landscape overlay
 * views for both the video player and the image viewer. It routes taps from those overlays, and
 * from the feedback, audit and share controls, to the inherited viewListener. Each init method
 * creates an overlay, registers this object as its click listener and attaches it to either player
 * or multipleImageView. onVideoClick toggles pause and resume only in portrait, and only while
 * isFullVideoPlaying and availablePlay both hold. When it toggles, it updates the portrait
 * overlay, the seek bar style and the landscape play icon together. Most other callbacks forward
 * to viewListener after a null check, and several are left empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseMultipleMediaView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.oversea.R;

public class D4shMultipleVideoRecordView extends BaseMultipleMediaView implements View.OnClickListener {

    /**
     * Starts true, and only setAvailablePlay changes it; while it is false, portrait taps in
     * onVideoClick leave playback untouched.
     */
    boolean availablePlay = true;

    public D4shMultipleVideoRecordView(Context context) {
        super(context);
    }

    public D4shMultipleVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shMultipleVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayerPortraitView() {
        playerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        playerPortraitView.setViewClickListener(this);
        player.addPortraitView(playerPortraitView);
        // The portrait overlay starts with hideOneself called; onVideoClick calls showOneself on
        // pause and hideOneself again on resume.
        playerPortraitView.hideOneself();
    }

    @Override
    public void initImagePortraitView() {
        imagePlayerPortraitView = new D4shVideoRecordPlayerPortraitView(getContext());
        imagePlayerPortraitView.setViewClickListener(this);
        multipleImageView.addPortraitView(imagePlayerPortraitView);
        imagePlayerPortraitView.hideOneself();
    }

    @Override
    public void initPlayerLandscapeView() {
        playerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        playerLandscapeView.setViewClickListener(this);
        // Unlike the portrait overlays, the landscape overlays are attached without a hideOneself
        // call.
        player.addLandscapeView(playerLandscapeView);
    }

    @Override
    public void initImageLandscapeView() {
        imagePlayerLandscapeView = new D4shVideoRecordPlayerLandscapeView(getContext());
        imagePlayerLandscapeView.setViewClickListener(this);
        multipleImageView.addLandscapeView(imagePlayerLandscapeView);
    }

    @Override
    public void initClickEvent() {
        videoRecordFeedbackTextView.setOnClickListener(this);
        videoRecordAuditView.setOnClickListener(this);
        videoRecordShareTextView.setOnClickListener(this);
        videoRecordInfoViewGroup.setViewGroupListener(this);
    }

    public void initOtherView() {

    }

    @Override
    public boolean hideService() {
        // Always returns false for this view.
        return false;
    }

    public void setAvailablePlay(boolean availablePlay) {
        this.availablePlay = availablePlay;
    }

    /**
     * 播放事件
     */
    @Override
    public void onVideoClick() {
        // In landscape, a tap only calls setRecordViewVisible and never pauses or resumes the
        // player.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerLandscapeView.setRecordViewVisible();
        } else {
            if (isFullVideoPlaying() && availablePlay) {
                // Only two player states act: playing leads to a pause, and paused or complete
                // leads to continuePlay; in any other state the tap does nothing.
                if (player.isPlayerPlayingState()) {
                    player.pausePlay();
                    playerPortraitView.showOneself(null);
                    videoRecordInfoViewGroup.setSeekBarLightStyle();
                    // The landscape switch icon is updated even in portrait, so it already shows
                    // the play icon if the device is then rotated.
                    playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
                } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
                    player.continuePlay();
                    playerPortraitView.hideOneself();
                    videoRecordInfoViewGroup.setSeekBarNormalStyle();
                    playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
                }
            }
        }
    }

    public void setServiceStatus(D4shVideoRecord record, Boolean locationIsOldData, Boolean serviceVip, long now) {
        playerLandscapeView.setServiceStatus(record, locationIsOldData, serviceVip, now);
        // The image landscape view gets -1L in place of the caller's now, while the player
        // landscape view gets the real value.
        imagePlayerLandscapeView.setServiceStatus(record, locationIsOldData, serviceVip, -1L);
    }

    public void setVideoRecordFeedbackTextIcon(Drawable icon) {
        // The icon goes in the top compound-drawable slot only, and the same drawable is passed to
        // the landscape player view.
        videoRecordFeedbackTextView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        playerLandscapeView.setFeedbackImageResource(icon);
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onCompareImageClick(D4shDayItem imageUrl) {

    }

    public void onPreVideoRecordClick(String deviceId, String videoRecordUrl) {
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.video_record_share_text_view) {
            // The field is read once into a local, so the null check and the call use the same
            // reference.
            TordaviaDeviceVideoRecordViewListener viewListener = this.viewListener;
            if (viewListener != null) {
                viewListener.onShareBtnClick();
            }
        } else if (viewId == R.id.video_record_feedback_text_view) {
            TordaviaDeviceVideoRecordViewListener viewListener = this.viewListener;
            if (viewListener != null) {
                viewListener.onFeedbackBtnClick();
            }
        } else if (viewId == R.id.video_audit_text_view) {
            TordaviaDeviceVideoRecordViewListener viewListener = this.viewListener;
            if (viewListener != null) {
                viewListener.onRecordAudit();
            }
        }
    }

    @Override
    public void onDeleteEatVideoBtnClick(int deviceId, String eatRecordId, long timestamp, long eatVideoActivityId, int position) {

    }

    @Override
    public void deleteVideoBtnClick(String videoId, int orientationStatus, int isvideo, int navigationBarVVisibility) {
        // The base deletion handling runs first, and only afterwards is onEventDelete sent to the
        // listener.
        super.deleteVideoBtnClick(videoId, orientationStatus, isvideo, navigationBarVVisibility);
        if (viewListener != null) {
            viewListener.onEventDelete();
        }
    }

    @Override
    public void setFeedbackIconTextColorAndText(int color, String text) {
        videoRecordFeedbackTextView.setTextColor(color);
        videoRecordFeedbackTextView.setText(text);
    }

    public void setFeedbackBtnVisible(Boolean locationIsOldData, int ...it) {
        // A null locationIsOldData skips the update entirely; otherwise the varargs are passed on
        // as an array.
        if(locationIsOldData != null) {
            playerLandscapeView.setFeedbackBtnVisible(locationIsOldData, it);

        }
    }

    public void setIsVirtual(boolean virtual) {

        // Both landscape overlays receive the same flag, so the player and image modes stay
        // consistent.
        playerLandscapeView.setIsVirtual(virtual);
        imagePlayerLandscapeView.setIsVirtual(virtual);

    }


    @Override
    public void onRecordFeedbackClick() {
        // Overlay feedback taps reach the same onFeedbackBtnClick as taps on the feedback text
        // view in onClick.
        if (viewListener != null) {
            viewListener.onFeedbackBtnClick();
        }
    }

    @Override
    public void onRecordAudit() {
        if (viewListener != null) {
            viewListener.onRecordAudit();
        }
    }

    @Override
    public void onVirtualMoreClick() {
        if (viewListener != null) {
            viewListener.onVirtualMoreClick();
        }
    }

    @Override
    public void onSaveImage() {
        if (viewListener != null) {
            viewListener.onSaveImage();
        }
    }

}
