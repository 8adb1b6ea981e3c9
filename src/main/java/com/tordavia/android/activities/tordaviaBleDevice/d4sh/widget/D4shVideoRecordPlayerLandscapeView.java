/*
 * Full-screen landscape overlay for playing recorded device videos. It inflates a layout holding
 * an inner record control view and a double-speed tip, forwards most setters to that inner view,
 * and relays the inner view's button callbacks to viewClickListener from the base class. It also
 * builds two popup menus, one for actions (download preview or full video, delete, save image) and
 * one for playback speed (1X, 2X, 4X). Every option in both menus comes back through onClick,
 * which picks the action from the option's slot id, the record's video type and the option's text.
 * State kept across calls is the chosen speed, the preview-or-full choice and the isVirtual flag,
 * and each popup's dismiss listener makes the inner record view visible again after it was hidden
 * to show the popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.listener.BaseTordaviaPlayerLandscapeRecordViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaDeviceVideoRecordListViewGroup;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeView;
import com.tordavia.oversea.R;

/**
 * Serves as the inner record view's callback target (the onRecordView... methods) and as the click
 * listener for menu options, so one instance both receives control events and turns menu picks
 * into viewClickListener calls.
 */
public class D4shVideoRecordPlayerLandscapeView extends BaseTordaviaPlayerLandscapeView implements BaseTordaviaPlayerLandscapeRecordViewListener, View.OnClickListener {
    /**
     * Kept for the resource string lookups in setServiceStatus and onClick; each constructor
     * stores it after calling super.
     */
    private Context mContext;
    /**
     * Nearly every public setter forwards to this view; it is assigned in initRecordView, so it is
     * null until initView has run.
     */
    private D4shVideoRecordPlayerLandscapeRecordView playerLandscapeRecordView;

    private LinearLayout timeSpeedView;
    private TextView timeSpeedTipTv;
    private ImageView doubleSpeedImageView;
    /**
     * Taken from the image view's background in initView; the cast needs that background to be an
     * animation-list drawable, or it throws ClassCastException.
     */
    private AnimationDrawable animationDrawable;

    public D4shVideoRecordPlayerLandscapeView(Context context) {
        super(context);
        mContext = context;
    }

    public D4shVideoRecordPlayerLandscapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public D4shVideoRecordPlayerLandscapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    @Override
    public void initView(Context context) {
        // Inflating with this view as root attaches the layout here, which is why the findViewById
        // calls that follow can find its children.
        LayoutInflater.from(context).inflate(R.layout.d4sh_video_record_player_landscape_view, this);
        initRecordView();
        timeSpeedView = findViewById(R.id.time_speed_view);
        timeSpeedTipTv = findViewById(R.id.time_speed_tip_tv);
        doubleSpeedImageView = findViewById(R.id.double_speed_image_view);
        animationDrawable = (AnimationDrawable) doubleSpeedImageView.getBackground();
        // The overlay starts hidden, and showOneself makes it visible.
        setVisibility(GONE);
    }

    private void initRecordView() {
        playerLandscapeRecordView = findViewById(R.id.landscape_record_view);
    }

    @Override
    public void initOtherView(Context context) {
        // Default action menu, with preview download, full download and Delete in slots 1 to 3;
        // passing this as the click listener routes picks to onClick.
        initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playerLandscapeRecordView.setVisibility(VISIBLE);
            }
        }, getContext().getString(R.string.Download_preview_video), getContext().getString(R.string.Download_full_video), getContext().getString(R.string.Delete));
        // The speed options land in slots 1 to 3, the same ids the action menu uses, so onClick
        // tells them apart only by these literal strings, which must stay in step with the checks
        // there.
        initTimesSpeedSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playerLandscapeRecordView.setVisibility(VISIBLE);
            }
        }, "1X", "2X", "4X");
    }

    @Override
    public void initClickEvent() {
        // From here on the inner view's button presses arrive as the onRecordView... callbacks
        // below.
        playerLandscapeRecordView.setViewListener(this);
    }

    public void setRecordInfo(Integer recordType, String deviceName, String time) {
        playerLandscapeRecordView.setRecordInfo(recordType, deviceName, time);
    }

    public void setRecordContentTextView(String recordContent) {
        // A null content string is ignored, so the previous text stays.
        if (recordContent != null) {
            playerLandscapeRecordView.setRecordContentTextView(recordContent);
        }
    }


    public void setContentViewVisible(Boolean isTipViewVisible, Boolean isFullImageViewVisible, Boolean isRecordContentViewVisible, Boolean isEstimateViewVisible, Boolean isBackLiveImageViewVisible) {
        playerLandscapeRecordView.setContentViewVisible(isTipViewVisible, isFullImageViewVisible, isRecordContentViewVisible, isEstimateViewVisible, isBackLiveImageViewVisible);
    }

    public void setShowTosvVisible(Boolean visible) {
        // A null value leaves visibility unchanged, whereas setSeekbarVisible and the similar
        // setters below pass the Boolean through unchecked.
        if (visible != null) {
            playerLandscapeRecordView.setShowTosvVisible(visible);
        }
    }

    public void setSeekbarVisible(Boolean visible) {
        playerLandscapeRecordView.setSeekbarVisible(visible);
    }

    public void setCompareTosvVisible(Boolean visible) {
        playerLandscapeRecordView.setCompareTosvVisible(visible);
    }

    public void setVolumeBtnVisible(Boolean visible) {
        playerLandscapeRecordView.setVolumeBtnVisible(visible);
    }

    public  void setMoreActionBtnVisible(Boolean visible){
        playerLandscapeRecordView.setMoreActionBtnVisible(visible);
    }

    public void setTimesSpeedVisible(Boolean visible) {
        playerLandscapeRecordView.setTimesSpeedVisible(visible);
    }

    public void setCompareChoosePosition(int position){
        playerLandscapeRecordView.setCompareChoosePosition(position);
    }

    public void setVolumeLandscapeVisible(Boolean visible) {
        playerLandscapeRecordView.setVolumeLandscapeVisible(visible);
    }

    /**
     * Current speed multiplier, 1, 2 or 4, starting at 1; onClick compares against it to avoid
     * re-sending the speed already chosen, and onRecordViewTimesSpeedBtnClick passes it when
     * showing the speed menu.
     */
    private int cloudVideoTimesSpeedType = 1;
    /**
     * Holds 1 for the preview video and 2 for the full video; set by setTosvSelectIndex and the
     * preview/full button callbacks, and read through getEatVideoType.
     */
    private int eatVideoType = 1;
    private int videoType = 1;

    private String eatVideoFullVideoUrl;
    private String eatVideoShortVideoUrl;

    public void setCloudVideoTimesSpeedType(int cloudVideoTimesSpeedType) {
        this.cloudVideoTimesSpeedType = cloudVideoTimesSpeedType;
    }

    public void setVideoSegmentListSize(int size) {
        playerLandscapeRecordView.setVideoSegmentListSize(size);
    }

    public void initTotalBarCount(int totalCount, TordaviaDeviceVideoRecordListViewGroup.VideoRecordListViewListener itemClickListener) {
        playerLandscapeRecordView.initTotalBarCount(totalCount, itemClickListener);
    }

    public void setVideoListProgressState(int progressState, int currentPosition, int itemPosition) {
        playerLandscapeRecordView.setVideoListProgressState(progressState, currentPosition, itemPosition);
    }

    private D4shDayItem eatVideoItem;
    /**
     * When true, the action and speed buttons call onVirtualMoreClick instead of opening a popup
     * menu.
     */
    private boolean isVirtual;

    /**
     * Rebuilds the more-action menu depending on whether the record is shared,
     * its record type, whether it is a picture and whether the full video has expired.
     */
    public void setServiceStatus(D4shVideoRecord eatVideoItem,boolean isShared, Boolean isPicture, long expires) {
        // All branches below share this listener, so whichever menu gets built puts the inner
        // record view back when it closes.
        PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playerLandscapeRecordView.setVisibility(VISIBLE);
            }
        };
        // In the shared branch no menu includes Delete; only the owner branch below adds it.
        if (isShared) {
            // Record type 5 uses its own click listener instead of onClick, with one
            // save-compare-image option in slot 1.
            if (eatVideoItem.getRecordType() == 5) {
                initMoreActionSelectorWindow(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = view.getId();
                        if (i == R.id.selector_option1_text_view) {
                            if (viewClickListener != null) {
                                viewClickListener.onSaveImage();
                            }
                        }

                    }
                }, onDismissListener, mContext.getResources().getString(R.string.D4sh_save_compare_image));

            } else {
                if (isPicture) {
                    // Slots 1 to 3 are null, and Save image goes in as the fourth entry, which
                    // onClick handles under selector_option4_text_view without checking its text.
                    initMoreActionSelectorWindow(this, onDismissListener, null, null, null, mContext.getResources().getString(R.string.Save_image));
                } else {
                    // expires is in seconds and currentTimeMillis is in milliseconds, so it is
                    // scaled by 1000; for example, expires 100 becomes 100000 ms, and the full
                    // download is offered only while the clock reads at or before that.
                    if (System.currentTimeMillis() <= (expires * 1000)) {
                        initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, onDismissListener, mContext.getResources().getString(R.string.Download_preview_video), mContext.getResources().getString(R.string.Download_full_video), null);

                    } else {
                        // Once the full video has expired, only the preview download stays, and
                        // slot 2 is left null.
                        initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, onDismissListener, mContext.getResources().getString(R.string.Download_preview_video), null, null);

                    }

                }
            }
        } else {
            // The owner branch mirrors the shared one but adds a Delete option to each menu.
            if (eatVideoItem.getRecordType() == 5) {
                initMoreActionSelectorWindow(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = view.getId();
                        if (i == R.id.selector_option1_text_view) {
                            if (viewClickListener != null) {
                                viewClickListener.onSaveImage();
                            }
                        } else if (i == R.id.selector_option2_text_view) {
                            // Delete passes the record's end time, its start time narrowed to int,
                            // and -1 to the listener, then closes the menu.
                            viewClickListener.onDeleteEatVideoBtnClick(null, eatVideoItem.getEndTime(), eatVideoItem.getStartTime().intValue(),-1);
                            dimissMoreActionSelectorWindow();
                        }
                    }
                }, onDismissListener, mContext.getResources().getString(R.string.D4sh_save_compare_image), mContext.getResources().getString(R.string.Delete));
            } else {
                if (isPicture) {
                    // Delete sits in slot 2 and Save image in slot 4; onClick resolves slot 2 by
                    // matching the Delete text.
                    initMoreActionSelectorWindow(this, onDismissListener, null, mContext.getResources().getString(R.string.Delete), null, mContext.getString(R.string.Save_image));
                } else {
                    if (System.currentTimeMillis() <= (expires * 1000)) {
                        initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, onDismissListener, mContext.getResources().getString(R.string.Download_preview_video), mContext.getResources().getString(R.string.Download_full_video), mContext.getResources().getString(R.string.Delete));

                    } else {
                        // After expiry, slot 2 is null and Delete moves to slot 3, where onClick
                        // again matches it by text.
                        initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, onDismissListener, mContext.getResources().getString(R.string.Download_preview_video), null, mContext.getResources().getString(R.string.Delete));

                    }
                }
            }
        }

    }


    /**
     * Returns 1 for preview or 2 for full, whichever was set last.
     */
    public int getEatVideoType() {
        return eatVideoType;
    }

    /**
     * Showing the tip starts its frame animation and hides the record controls; hideTimeSpeedTip
     * does not bring those controls back.
     */
    public void showTimeSpeedTip() {
        timeSpeedView.setVisibility(VISIBLE);
        animationDrawable.start();
        playerLandscapeRecordView.setVisibility(GONE);
    }

    public void hideTimeSpeedTip() {
        // INVISIBLE rather than GONE keeps the tip's layout space reserved.
        timeSpeedView.setVisibility(INVISIBLE);
        animationDrawable.stop();
    }

    public void setRecordViewVisible(Boolean visible) {
        if (visible != null) {
            // A null value leaves the current visibility unchanged.
            playerLandscapeRecordView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Toggles the record view between visible and gone.
     */
    public void setRecordViewVisible() {
        // The same toggle as viewClick and the self-click branch of onClick: GONE becomes VISIBLE,
        // and anything else becomes GONE.
        playerLandscapeRecordView.setVisibility(playerLandscapeRecordView.getVisibility() == GONE ? VISIBLE : GONE);
    }

    @Override
    public void setTosvSelectIndex(int index) {
        playerLandscapeRecordView.setTosvSelectIndex(index);
        // Index 0 maps to the preview type (1), and any other index maps to the full type (2).
        if (index == 0) {
            eatVideoType = 1;
        } else {
            eatVideoType = 2;
        }
    }

    @Override
    public void setRecordVideoType(int videoType) {
        playerLandscapeRecordView.setVideoType(videoType);
    }

    /**
     * implements BaseTordaviaPlayerLandscapeRecordViewListener
     */
    @Override
    public void viewClick() {
        playerLandscapeRecordView.setVisibility(playerLandscapeRecordView.getVisibility() == GONE ? VISIBLE : GONE);
    }

    @Override
    public void hideOneself() {
        setVisibility(GONE);
    }

    @Override
    public void showOneself(Boolean showBackButton, Boolean switchScreen) {
        // Both arguments are ignored; the call only makes the overlay visible.
        setVisibility(VISIBLE);
    }

    /**
     * Like several callbacks below, the body is empty, so these controls have no effect in this
     * view.
     */
    @Override
    public void setQuality(String definition) {

    }

    @Override
    public void setTimeSpeed(String timesSpeed) {
        playerLandscapeRecordView.setTimesSpeedText(timesSpeed);
    }

    @Override
    public void setVolumeImageResource(int drawableId) {
        playerLandscapeRecordView.setVolumeImageResource(drawableId);
    }

    @Override
    public void setSeekbarStatus(Integer currentPosition, Integer totalPosition, String timesTamp) {
        playerLandscapeRecordView.setSeekbarAndTimeStatus(currentPosition, totalPosition, timesTamp);
    }

    @Override
    public void setPlayerSwitchImageViewResource(Integer drawableId) {
        playerLandscapeRecordView.setVideoStopStartImageViewResource(drawableId);
    }

    @Override
    public void setRecordButtonVisibleStatus(Boolean canClick) {
        playerLandscapeRecordView.setButtonVisibleStatus(canClick);
    }

    @Override
    public void resetRecordViewStatus() {
        playerLandscapeRecordView.resetViewStatus();
    }

    @Override
    public void onClick(View v) {
        // A click delivered for this view itself toggles the record controls; any other view is
        // treated as a menu option.
        if (v instanceof D4shVideoRecordPlayerLandscapeView) {
            playerLandscapeRecordView.setVisibility(playerLandscapeRecordView.getVisibility() == GONE ? VISIBLE : GONE);
        } else {
            // Menu options are told apart by their text, since the more-action and times-speed windows share option ids
            int i = v.getId();
            if (i == R.id.selector_option1_text_view) {
                // For video type 4 the menu is Download then Delete, so slot 1 means full
                // download unless it is the "1X" speed option.
                if (playerLandscapeRecordView.getVideoType() == 4 && !(v instanceof TextView && ((TextView) v).getText().equals("1X"))) {
                    if (viewClickListener != null) {
                        viewClickListener.onFullVideoDownload();
                    }
                    // The type 4 menu is the one built in onRecordViewMoreActionBtnClick, so slot
                    // 1 there is its Download entry.
                    moreActionSelectorWindow.dismiss();
                } else {
                    // For other video types, slot 1 holds the preview download, Delete (the type 3
                    // menu puts it first) or the 1X speed option.
                    if (v instanceof TextView && ((TextView) v).getText().equals(mContext.getResources().getString(R.string.Download_preview_video))) {
                        if (viewClickListener != null) {
                            viewClickListener.onPreviewVideoDownload();
                        }
                        moreActionSelectorWindow.dismiss();
                    } else if (v instanceof TextView && ((TextView) v).getText().equals(mContext.getResources().getString(R.string.Delete))){
                        if (viewClickListener != null) {
                            viewClickListener.onEventDelete();
                        }
                        moreActionSelectorWindow.dismiss();
                    }else if (v instanceof TextView && ((TextView) v).getText().equals("1X")) {
                        // A speed is reported only when it changes; for example, at 2X choosing 1X
                        // resets the label to the generic speed text, calls
                        // onLandscapeTimeSpeedBtnClick(1) and stores 1, while choosing 1X at 1X
                        // only closes the menu.
                        if (cloudVideoTimesSpeedType != 1) {
                            playerLandscapeRecordView.setTimesSpeedText(mContext.getResources().getString(R.string.Times_speed));
                            if (viewClickListener != null) {
                                viewClickListener.onLandscapeTimeSpeedBtnClick(1);
                            }
                            cloudVideoTimesSpeedType = 1;
                        }
                        // The speed menu closes whether or not the speed changed.
                        timesSpeedSelectorWindow.dismiss();
                    }
                }
            } else if (i == R.id.selector_option2_text_view) {
                // For video type 4, slot 2 means delete unless it is the "2X" speed option.
                if (playerLandscapeRecordView.getVideoType() == 4 && !(v instanceof TextView && ((TextView) v).getText().equals("2X"))) {
                    if (viewClickListener != null) {
                        viewClickListener.onEventDelete();
                    }
                    moreActionSelectorWindow.dismiss();
                } else {
                    // Slot 2 can hold the full download, the 2X option, or Delete from the picture
                    // menus that setServiceStatus builds.
                    if (v instanceof TextView && ((TextView) v).getText().equals(mContext.getResources().getString(R.string.Download_full_video))) {
                        if (viewClickListener != null) {
                            viewClickListener.onFullVideoDownload();
                        }
                        moreActionSelectorWindow.dismiss();
                    } else if ((v instanceof TextView && ((TextView) v).getText().equals("2X"))) {
                        if (cloudVideoTimesSpeedType != 2) {
                            // Unlike 1X, the label shows the multiplier text itself.
                            playerLandscapeRecordView.setTimesSpeedText("2X");
                            if (viewClickListener != null) {
                                viewClickListener.onLandscapeTimeSpeedBtnClick(2);
                            }
                            cloudVideoTimesSpeedType = 2;
                        }
                        timesSpeedSelectorWindow.dismiss();
                    } else if (v instanceof TextView && ((TextView) v).getText().equals(mContext.getResources().getString(R.string.Delete))){
                        if (viewClickListener != null) {
                            viewClickListener.onEventDelete();
                        }
                        moreActionSelectorWindow.dismiss();
                    }
                }

            } else if (i == R.id.selector_option3_text_view) {
                // Slot 3 holds Delete in the three-item action menus, or 4X in the speed menu.
                if (v instanceof TextView && ((TextView) v).getText().equals(mContext.getResources().getString(R.string.Delete))) {
                    if (viewClickListener != null) {
                        viewClickListener.onEventDelete();
                    }
                    moreActionSelectorWindow.dismiss();
                } else if (v instanceof TextView && ((TextView) v).getText().equals("4X")) {
                    // The same only-on-change rule as 1X and 2X; at 4X, choosing 4X again just
                    // closes the menu.
                    if (cloudVideoTimesSpeedType != 4) {
                        playerLandscapeRecordView.setTimesSpeedText("4X");
                        if (viewClickListener != null) {
                            viewClickListener.onLandscapeTimeSpeedBtnClick(4);
                        }
                        cloudVideoTimesSpeedType = 4;
                    }
                    timesSpeedSelectorWindow.dismiss();
                }
            } else if (i == R.id.selector_option4_text_view) {
                // Only the Save image entry from setServiceStatus uses slot 4, so no text check is
                // needed.
                if (viewClickListener != null) {
                    viewClickListener.onSaveImage();
                }
                moreActionSelectorWindow.dismiss();
            }
        }

    }

    /**
     * implements BaseTordaviaPlayerLandscapeRecordViewListener
     */
    @Override
    public void onRecordViewExitFullScreenBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onExitFullScreenBtnClick();
        }
    }


    @Override
    public void onRecordViewVolumeBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onLandscapeVolumeBtnClick();
        }
    }

    @Override
    public void setExtraMealBtnImageResource(Integer dryResId, Integer wetResId) {

    }

    @Override
    public void setRecordTimeText(Boolean hide, String time) {

    }

    @Override
    public void setLiveButtonVisibleStatus(Boolean showStop) {

    }

    @Override
    public void setRecordBtnImageResource(Boolean showpic, int drawableId) {

    }



    @Override
    public void setTripodHeadStatus(Boolean all, Integer drawableId, Boolean isTripod) {

    }



    @Override
    public void setIntercomBtnImageResource(int drawableId) {

    }

    @Override
    public void setPlayerSoundWaveViewStatus(Boolean showSoundWave, Integer recordCountDown) {

    }

    @Override
    public void onRecordViewTimesSpeedBtnClick() {
        if (!isVirtual){
            // The controls are hidden while the popup shows; the dismiss listener set in
            // initOtherView restores them.
            playerLandscapeRecordView.setVisibility(GONE);
            showTimesSpeedSelectorWindow(cloudVideoTimesSpeedType);
        }else{
            if (viewClickListener != null){
                viewClickListener.onVirtualMoreClick();
            }
        }
    }

    @Override
    public void onRecordViewVideoRecordBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onLandscapeRecordBtnClick();
        }
    }

    @Override
    public void onRecordViewScreenShotBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onLandscapeScreenShotBtnClick();
        }

    }

    @Override
    public void onRecordViewEatVideoBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onLandscapeEatVideoBtnClick();
        }

    }

    @Override
    public void onRecordViewMoreActionBtnClick() {
        if (!isVirtual){
            playerLandscapeRecordView.setVisibility(GONE);
            // Video type 3 rebuilds the menu with Delete alone in slot 1, and type 4 with Download
            // then Delete; any other type keeps whichever menu initOtherView or setServiceStatus
            // built last.
            if (playerLandscapeRecordView.getVideoType() == 3){
                initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        playerLandscapeRecordView.setVisibility(VISIBLE);
                    }
                }, getContext().getString(R.string.Delete), null, null);
            }else if (playerLandscapeRecordView.getVideoType() == 4){
                initMoreActionSelectorWindow(D4shVideoRecordPlayerLandscapeView.this, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        playerLandscapeRecordView.setVisibility(VISIBLE);
                    }
                }, getContext().getString(R.string.Download), getContext().getString(R.string.Delete), null);
            }
            // Shows whichever action menu is current after the rebuild above.
            showMoreActionSelectorWindow();
        }else{
            if (viewClickListener != null){
                viewClickListener.onVirtualMoreClick();
            }
        }
    }

    public void setIsVirtual(boolean isVirtual){
        this.isVirtual = isVirtual;
    }

    @Override
    public void onRecordViewBackLiveBtnClick() {

    }

    @Override
    public void onRecordViewStopStartVideoBtnClick() {

    }

    @Override
    public void onRecordViewPreviewVideoBtnClick() {
        // The field is set before the callback, so a listener that reads getEatVideoType sees the
        // new choice; only the type is passed, and the other arguments are null or zero.
        eatVideoType = 1;
        if (viewClickListener != null) {
            viewClickListener.onVideoRecordClick(1, null, null, null, null, null, 0, null, null, null, 0L);
        }
    }

    @Override
    public void onRecordViewFullVideoBtnClick() {
        // The same as the preview callback, but it selects the full video, type 2.
        eatVideoType = 2;
        if (viewClickListener != null) {
            viewClickListener.onVideoRecordClick(2, null, null, null, null, null, 0, null, null, null, 0L);
        }
    }

    @Override
    public void onRecordViewSeekbarProgressChanged(int progress) {
        if (viewClickListener != null) {
            viewClickListener.onSeekbarProgressChanged(progress);
        }
    }

    @Override
    public void onRecordViewPlayBtnClick() {
        if (viewClickListener != null) {
            viewClickListener.onLandscapePlayBtnClick();
        }
    }
    @Override
    public void onSeekbarStartMoving() {
        if (viewClickListener != null) {
            viewClickListener.onSeekbarStartMoving();
        }
    }

    @Override
    public void onRecordFeedbackClick() {
        if (viewClickListener != null) {
            viewClickListener.onRecordFeedbackClick();
        }
    }

    @Override
    public void onRecordAudit() {
        if (viewClickListener != null) {
            viewClickListener.onRecordAudit();
        }
    }

    /**
     * A null value skips the call, and any ids are passed through unchanged to the inner view.
     */
    public void setFeedbackBtnVisible(Boolean visible, int... ids) {
        if (visible != null) {
            playerLandscapeRecordView.setFeedbackBtnVisible(visible, ids);
        }
    }

    public void setFeedbackImageResource(Drawable resId) {
        playerLandscapeRecordView.setFeedbackImageResource(resId);
    }
}
