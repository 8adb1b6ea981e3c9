package com.tordavia.android.media.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The controls laid over the device player in landscape (full screen): a subclass inflates them
 * (initView, initOtherView), wires their taps (initClickEvent) to viewClickListener, and shows the
 * player's state. The state setters do nothing unless the subclass has the control.
 */
public abstract class BaseTordaviaPlayerLandscapeView extends RelativeLayout {

    protected BaseTordaviaPlayerLandscapeViewClickListener viewClickListener;

    public BaseTordaviaPlayerLandscapeView(Context context) {
        this(context, null);
    }

    public BaseTordaviaPlayerLandscapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTordaviaPlayerLandscapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initOtherView(context);
        initClickEvent();
    }

    public void setViewClickListener(BaseTordaviaPlayerLandscapeViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public abstract void initView(Context context);

    public void initOtherView(Context context) {
    }

    public abstract void initClickEvent();

    /** A tap on the video itself: shows or hides the controls. */
    public void viewClick() {
    }

    public void hideOneself() {
    }

    public void showOneself(Boolean showBackButton, Boolean switchScreen) {
    }

    public void setQuality(String quality) {
    }

    public void setTimeSpeed(String speed) {
    }

    public void setVolumeImageResource(int drawableId) {
    }

    public void setSeekbarStatus(Integer currentPosition, Integer totalPosition, String timesTamp) {
    }

    public void setPlayerSwitchImageViewResource(Integer drawableId) {
    }

    public void setRecordButtonVisibleStatus(Boolean canClick) {
    }

    public void resetRecordViewStatus() {
    }

    public void setExtraMealBtnImageResource(Integer dryResId, Integer wetResId) {
    }

    public void setRecordTimeText(Boolean hide, String time) {
    }

    public void setLiveButtonVisibleStatus(Boolean showStop) {
    }

    public void setRecordBtnImageResource(Boolean showPic, int drawableId) {
    }

    public void setTripodHeadStatus(Boolean all, Integer drawableId, Boolean isTripod) {
    }

    public void setIntercomBtnImageResource(int drawableId) {
    }

    public void setPlayerSoundWaveViewStatus(Boolean showSoundWave, Integer recordCountDown) {
    }

    public void setTosvSelectIndex(int index) {
    }

    public void setRecordVideoType(int videoType) {
    }
}
