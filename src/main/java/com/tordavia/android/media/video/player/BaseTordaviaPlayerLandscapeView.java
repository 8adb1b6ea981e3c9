package com.tordavia.android.media.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.BaseTordaviaPlayerLandscapeSelectorWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * The controls laid over the device player in landscape (full screen): a subclass inflates them
 * (initView, initOtherView), wires their taps (initClickEvent) to viewClickListener, and shows the
 * player's state. The state setters do nothing unless the subclass has the control.
 */
public abstract class BaseTordaviaPlayerLandscapeView extends RelativeLayout {

    protected BaseTordaviaPlayerLandscapeViewClickListener viewClickListener;
    /** The side lists of the more actions and of the play speeds (see the init methods). */
    protected BaseTordaviaPlayerLandscapeSelectorWindow moreActionSelectorWindow;
    protected BaseTordaviaPlayerLandscapeSelectorWindow timesSpeedSelectorWindow;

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

    /** Builds the more-action list with up to four options (null leaves one out). */
    public void initMoreActionSelectorWindow(View.OnClickListener onClickListener, PopupWindow.OnDismissListener onDismissListener, String... selectText) {
        moreActionSelectorWindow = newSelectorWindow(onClickListener, onDismissListener, selectText);
    }

    /** Builds the play-speed list, e.g. "1X", "2X", "4X". */
    public void initTimesSpeedSelectorWindow(View.OnClickListener onClickListener, PopupWindow.OnDismissListener onDismissListener, String... selectText) {
        timesSpeedSelectorWindow = newSelectorWindow(onClickListener, onDismissListener, selectText);
    }

    private BaseTordaviaPlayerLandscapeSelectorWindow newSelectorWindow(View.OnClickListener onClickListener, PopupWindow.OnDismissListener onDismissListener, String... texts) {
        BaseTordaviaPlayerLandscapeSelectorWindow window = new BaseTordaviaPlayerLandscapeSelectorWindow(getContext());
        String[] options = new String[4];
        System.arraycopy(texts, 0, options, 0, Math.min(texts.length, 4));
        window.setSelectorOptionsText(options[0], options[1], options[2], options[3], onClickListener);
        window.setOnDismissListener(onDismissListener);
        return window;
    }

    public void showMoreActionSelectorWindow() {
        showSelectorWindow(moreActionSelectorWindow);
    }

    /** Shows the speed list with the current speed (1, 2 or 4) marked. */
    public void showTimesSpeedSelectorWindow(int value) {
        if (timesSpeedSelectorWindow == null) {
            return;
        }
        Integer marked = R.style.New_Style_Content_16_D4sh_Main_Orange_With_Bold;
        timesSpeedSelectorWindow.setSelectorOptionViewStyleResId(value == 1 ? marked : null, value == 2 ? marked : null, value == 4 ? marked : null, null);
        showSelectorWindow(timesSpeedSelectorWindow);
    }

    /** Opens at the end side of the screen (the start side in right-to-left Hebrew). */
    private void showSelectorWindow(BaseTordaviaPlayerLandscapeSelectorWindow window) {
        if (window == null) {
            return;
        }
        boolean iw = CommonUtils.isLanguageIsIw();
        if (iw) {
            window.setAnimationStyle(true);
        }
        window.showAtLocation(getRootView(), iw ? Gravity.START : Gravity.END, 0, 0);
    }

    public void dimissMoreActionSelectorWindow() {
        if (moreActionSelectorWindow != null) {
            moreActionSelectorWindow.dismiss();
        }
    }
}
