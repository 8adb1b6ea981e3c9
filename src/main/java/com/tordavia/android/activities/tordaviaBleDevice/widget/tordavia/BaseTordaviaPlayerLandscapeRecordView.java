/*
 * Draws the landscape control overlay for recorded-video playback: it inflates one layout,
 * forwards every button tap and seek result to a single listener, and shows either one seek bar or
 * a segmented multi-video bar. Callers drive the display through the setters, which update
 * progress, time text and which controls are shown. Touches flow the other way: dragging either
 * seek bar hides most controls and shows a large time readout, then restores them on release and
 * reports the final progress to the listener. The touch handlers and setSeekbarAndTimeStatus share
 * the seekBarTouching flag, so playback updates do not overwrite the time the user is dragging to.
 * Subclasses finish setup in initCustomSetting, which runs last during construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shHomePlayerLandscapeRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.listener.BaseTordaviaPlayerLandscapeRecordViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaDeviceVideoRecordListViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.oversea.R;

/**
 * Abstract so that each device screen supplies its own initCustomSetting; the single-bar and
 * multi-bar controls live side by side in the layout and only their visibility decides which one
 * the user sees.
 */
public abstract class BaseTordaviaPlayerLandscapeRecordView extends RelativeLayout implements View.OnClickListener {
    protected ImageView ivBackFull;
    private ImageView ivFeedbackLandscape, ivAuditLandscape;
    protected ImageView ivVolumeLandscape, landscapeScreenshotImageView, landscapeRecordImageView;
    protected TextView landscapeEatVideoTextView;
    protected ImageView recordTypeImageView;
    protected TextView recordContentTextView;
    protected TextView recordDateTimeTextView;
    /**
     * Segmented progress list, one bar per video segment, driven by initTotalBarCount and
     * setVideoListProgressState.
     */
    protected TordaviaDeviceVideoRecordListViewGroup videoListSeekbar;

    /**
     * 单个进度条
     */
    protected LinearLayout videoProgressView;
    /**
     * Drag target of the single-bar mode; its touches also arrive through videoProgressView's
     * enlarged touch area.
     */
    protected SeekBar sbVideoProgress;
    protected TextView tvVideoTime;
    /**
     * 多个进度条
     */
    protected LinearLayout llSeekbarList;
    /**
     * Kept at alpha 0 except while being touched, so the segmented list beneath it shows through
     * and this bar acts as a touch layer.
     */
    protected SeekBar sbVideoVideosProgress;
    protected ImageView moreActionImageView, videoStopStartImageView;
    protected TextView backLiveTextView;
    protected TextView timesSpeedTextView;
    protected TextView recordTimeTextView;

    /**
     * Time readout shown only while sbVideoProgress is being dragged; multipleProgressTimeView
     * plays the same part for sbVideoVideosProgress.
     */
    protected BaseTordaviaPlayerProgressTimeView progressTimeView;
    protected BaseTordaviaPlayerProgressTimeView multipleProgressTimeView;

    protected TextView recordProgressTimeTextView;
    protected TextView recordTotalTimeTextView;

    /**
     * Receives every tap and seek result; each call site checks it for null, so events before
     * setViewListener are dropped.
     */
    protected BaseTordaviaPlayerLandscapeRecordViewListener viewListener;
    protected TwoOptionsSwitchView twoOptionsSwitchView;
    protected TwoOptionsSwitchView twoOptionsSwitchCompareView;
    protected LinearLayout bottomView;
    /**
     * Remembered so that restoring controls after a drag brings the more-action button back only
     * when a caller has not hidden it.
     */
    protected boolean moreActionBtnVisible = true;
    protected boolean volumeLandscapeVisible = true;
    /**
     * seekBar是否正在滑动
     */
    private boolean seekBarTouching;
    /**
     * videoType holds the mode set by setVideoType (1 preview, 4, or other); videoSegmentSize
     * holds the last count passed to setVideoSegmentListSize.
     */
    protected int videoType, videoSegmentSize;
    /**
     * True from the first user-made progress change of a drag until onStopTrackingTouch, so
     * onSeekbarStartMoving fires once per drag rather than on every move.
     */
    private boolean startSeeking;

    public BaseTordaviaPlayerLandscapeRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each public constructor ends here, so setup runs exactly once whichever form the
        // inflater or code uses.
        initAll(context);
    }

    public BaseTordaviaPlayerLandscapeRecordView(Context context) {
        // Passing null attributes leads to the three-argument constructor with a default style of
        // 0.
        this(context, null);
    }

    public BaseTordaviaPlayerLandscapeRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setViewListener(BaseTordaviaPlayerLandscapeRecordViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Order matters: views must be found before listeners are attached to them, and
     * initCustomSetting goes last so a subclass sees a fully wired view. Because this runs inside
     * the base constructor, subclass field initializers have not run yet when initCustomSetting is
     * called.
     */
    private void initAll(Context context) {
        initView(context);
        initViewClickEvent();
        initOtherView();
        initCustomSetting();
    }

    /**
     * 初始化自定义配置
     */
    public abstract void initCustomSetting();

    private void initView(final Context context) {
        // Inflates into this layout itself, so every findViewById below looks up children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_landscape_record_view, this);
        ivBackFull = findViewById(R.id.iv_back_full);
        ivFeedbackLandscape = findViewById(R.id.iv_feedback_landscape);
        ivAuditLandscape = findViewById(R.id.iv_audit_landscape);
        ivVolumeLandscape = findViewById(R.id.iv_volume_landscape);
        landscapeScreenshotImageView = findViewById(R.id.landscape_screenshot_image_view);
        landscapeRecordImageView = findViewById(R.id.landscape_record_image_view);
        landscapeEatVideoTextView = findViewById(R.id.landscape_eat_video_text_view);
        recordTypeImageView = findViewById(R.id.record_type_image_view);
        recordContentTextView = findViewById(R.id.record_content_text_view);
        recordDateTimeTextView = findViewById(R.id.record_date_time_text_view);
        moreActionImageView = findViewById(R.id.more_action_image_view);
        videoStopStartImageView = findViewById(R.id.video_stop_start_image_view);
        backLiveTextView = findViewById(R.id.back_live_text_view);
        sbVideoProgress = findViewById(R.id.sb_video_progress);
        videoProgressView = findViewById(R.id.video_progress_view);
        // Widens the touch area of the single seek bar: any touch inside the container within 30dp
        // above or below the bar is redirected to the bar, so the user need not hit its thin track
        // exactly.
        videoProgressView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //视频进度条，扩大触摸区域，修改触摸touch事件，除最上部与最下刻度线，以外，其余刻度线都可以使用
                Rect bounds = new Rect();
                // Hit rect of the bar in this container's coordinates, used both to clamp the
                // horizontal position and to test the vertical band.
                sbVideoProgress.getHitRect(bounds);
                // Despite its name this is the vertical value passed on: the bar's vertical
                // centre. With top 100 and height 20 it is 100 + 10 = 110 (integer division of the
                // height).
                float dProgressX = bounds.top + bounds.height() / 2;
                float dProgressY;
                // Horizontal position relative to the bar, clamped to [0, width]. With left 40 and
                // width 600, a touch at x 20 gives 0, at 700 gives 600, and at 340 gives 300.
                if (event.getX() - bounds.left < 0) {
                    dProgressY = 0;
                } else if (event.getX() - bounds.left > bounds.width()) {
                    dProgressY = bounds.width();
                } else {
                    dProgressY = event.getX() - bounds.left;
                }
                MotionEvent dEvent;
                // Vertical band test: the touch must lie between 30dp above the bar's top and 30dp
                // below its bottom.
                if ((event.getY() >= (bounds.top - ArmsUtils.dip2px(getContext(), 30))) && (event.getY() <= (bounds.bottom + ArmsUtils.dip2px(getContext(), 30)))) {
                    // Copy of the event with the clamped horizontal and centred vertical values,
                    // keeping the original times, action and meta state so the bar sees a
                    // consistent gesture.
                    dEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), dProgressY, dProgressX, event.getMetaState());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            seekBarTouching = true;
                            setProgressTimeViewVisible(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            seekBarTouching = true;
                            setProgressTimeViewVisible(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            seekBarTouching = false;
                            setProgressTimeViewVisible(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            seekBarTouching = false;
                            setProgressTimeViewVisible(false);
                            break;
                    }
                    //扩大点击区域后的父布局TouchEvent处理
                    return sbVideoProgress.onTouchEvent(dEvent);
                } else {
                    // A finger that leaves the band mid-drag ends the drag here: the flag is
                    // cleared, the controls come back, and the event is still passed to the bar so
                    // its tracking state can finish.
                    if (seekBarTouching) {
                        seekBarTouching = false;
                        setProgressTimeViewVisible(false);
                        dEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), dProgressY, dProgressX, event.getMetaState());
                        return sbVideoProgress.onTouchEvent(dEvent);
                    }
                }
                // Touches outside the band when no drag is active are not consumed, so other views
                // can handle them.
                return false;
            }
        });
        timesSpeedTextView = findViewById(R.id.times_speed_text_view);
        recordTimeTextView = findViewById(R.id.record_time);

        twoOptionsSwitchView = findViewById(R.id.tosv);
        twoOptionsSwitchCompareView = findViewById(R.id.compare_tosv);
        recordProgressTimeTextView = findViewById(R.id.record_progress_time_text_view);
        recordTotalTimeTextView = findViewById(R.id.record_total_time_text_view);
        progressTimeView = findViewById(R.id.progress_time_view);

        llSeekbarList = findViewById(R.id.ll_seekbar_List);

        multipleProgressTimeView = findViewById(R.id.multiple_progress_time_view);
        sbVideoVideosProgress = findViewById(R.id.sb_video_videos_progress);
        videoListSeekbar = findViewById(R.id.ll_video_list_progress);

        tvVideoTime = findViewById(R.id.tv_video_time);
        bottomView = findViewById(R.id.bottom_view);

        // Sets the light progress drawable in code for the single bar.
        sbVideoProgress.setProgressDrawable(getContext().getDrawable(R.drawable.video_progress_light));
        // Starts in preview mode, which hides the volume and play buttons and both progress
        // containers until a caller switches mode or picks a bar style.
        setVideoType(1);
    }

    /**
     * Every button goes to onClick, which tells them apart by view id.
     */
    private void initViewClickEvent() {
        ivBackFull.setOnClickListener(this);
        ivFeedbackLandscape.setOnClickListener(this);
        ivAuditLandscape.setOnClickListener(this);
        ivVolumeLandscape.setOnClickListener(this);
        landscapeScreenshotImageView.setOnClickListener(this);
        landscapeRecordImageView.setOnClickListener(this);
        landscapeEatVideoTextView.setOnClickListener(this);
        moreActionImageView.setOnClickListener(this);
        videoStopStartImageView.setOnClickListener(this);
        backLiveTextView.setOnClickListener(this);

        timesSpeedTextView.setOnClickListener(this);
        // The main switch changes the mode itself (left 1, right 2) before telling the listener,
        // so the visible controls already match the new mode when the listener runs.
        twoOptionsSwitchView.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                setVideoType(1);
                if (viewListener != null) {
                    viewListener.onRecordViewPreviewVideoBtnClick();
                }
            }

            @Override
            public void onRightOptionClick() {
                setVideoType(2);
                if (viewListener != null) {
                    viewListener.onRecordViewFullVideoBtnClick();
                }
            }
        });
        // The compare switch only notifies the listener and leaves videoType alone, unlike the
        // main switch.
        twoOptionsSwitchCompareView.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                if (viewListener != null) {
                    viewListener.onRecordViewPreviewVideoBtnClick();
                }
            }

            @Override
            public void onRightOptionClick() {
                if (viewListener != null) {
                    viewListener.onRecordViewFullVideoBtnClick();
                }
            }
        });
    }

    private void initOtherView() {
        // Covers touches that land directly on the bar; it returns false so the bar still handles
        // the event. Only down and up are handled, so a cancel arriving here does not clear the
        // flag.
        sbVideoProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        seekBarTouching = true;
                        setProgressTimeViewVisible(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        seekBarTouching = false;
                        setProgressTimeViewVisible(false);
                        break;
                }
                return false;
            }
        });
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress updates from setSeekbarAndTimeStatus are ignored, so only
                // real drags report a start and update the readout.
                if (!fromUser) {
                    return;
                }
                if (!startSeeking) {
                    startSeeking = true;
                    if (viewListener != null) {
                        viewListener.onSeekbarStartMoving();
                    }
                }
                // Shows the dragged position as time text, dropping the first three characters of
                // the string progress2Time returns; setSeekbarAndTimeStatus trims its strings the
                // same way.
                progressTimeView.setProgressStatus(VideoUtils.progress2Time(progress).substring(3), null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reset before the listener is called so the next drag fires onSeekbarStartMoving
                // again.
                startSeeking = false;
                if (viewListener != null) {
                    // Only the final position of a drag is reported, not each intermediate step.
                    viewListener.onRecordViewSeekbarProgressChanged(seekBar.getProgress());
                }
            }
        });
        sbVideoVideosProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including setProgress in setVideoListProgressState, so the
                // multi-bar readout always matches the bar.
                multipleProgressTimeView.setProgressStatus(VideoUtils.progress2Time(progress).substring(3), null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As with the single bar, only the position at release is sent to the listener.
                if (viewListener != null) {
                    viewListener.onRecordViewSeekbarProgressChanged(seekBar.getProgress());
                }
            }
        });
        sbVideoVideosProgress.setAlpha(0);
        // Makes the transparent bar visible and swaps in the time readout during a press or move,
        // then hides both again on up or cancel; returns false so the bar still tracks the drag.
        sbVideoVideosProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        sbVideoVideosProgress.setAlpha(1);
                        setMultipleProgressTimeViewVisible(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sbVideoVideosProgress.setAlpha(0);
                        setMultipleProgressTimeViewVisible(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * A count above 1 chooses the segmented bar; 0, 1 or a negative count chooses the single bar.
     */
    public void setVideoSegmentListSize(int listSize) {
        videoSegmentSize = listSize;
        if (listSize > 1) {
            //如果大于1 替换为多个进度条
            showMultipleProgress();
        } else {
            showSingleProgress();
        }
    }

    private void showMultipleProgress() {
        // Switches only when the list is GONE; if it is VISIBLE or INVISIBLE, nothing changes.
        if (llSeekbarList.getVisibility() == GONE) {
            llSeekbarList.setVisibility(VISIBLE);
            videoProgressView.setVisibility(GONE);
        }
    }

    public void showSingleProgress() {
        // Likewise switches only from GONE, so a single bar hidden as INVISIBLE by
        // setSeekbarVisible(false) stays hidden.
        if (videoProgressView.getVisibility() == GONE) {
            videoProgressView.setVisibility(VISIBLE);
            llSeekbarList.setVisibility(GONE);
        }
    }

    /**
     * Passes straight to the segmented list, which builds its bars and reports their events to the
     * given listener.
     */
    public void initTotalBarCount(int videoTotalCount, TordaviaDeviceVideoRecordListViewGroup.VideoRecordListViewListener recordListViewListener) {
        videoListSeekbar.initTotalBarCount(videoTotalCount, recordListViewListener);
    }

    /**
     * 初始化多个进度条时的时间
     */
    public void setVideoListProgressState(int index, int position, int positionDuration) {
        // A zero or negative duration keeps the previous max. The max is set before the progress
        // because SeekBar clamps progress to its max: with an old max of 100, duration 500 and
        // position 300, setting max first lets 300 stick instead of being cut to 100.
        if (positionDuration > 0) {
            sbVideoVideosProgress.setMax(positionDuration);
        }
        // Shows position and duration as "current / total", each with its first three characters
        // removed.
        multipleProgressTimeView.setProgressStatus(VideoUtils.progress2Time(position).substring(3), " / " + VideoUtils.progress2Time(positionDuration).substring(3));
        //设置刻度尺的进度
        sbVideoVideosProgress.setProgress(position);
        //设置列表的进度
        videoListSeekbar.setSeekBarProgress(index, position, positionDuration);
    }

    /**
     * 视频类型  预览视频(1) /完整视频(2)
     *
     * @param videoType
     */
    public void setVideoType(int videoType) {
        // Mode 1 also hides both progress containers; modes 4 and others leave them as they are,
        // so setVideoSegmentListSize or setSeekbarVisible has to bring a bar back after leaving
        // preview.
        this.videoType = videoType;
        if (videoType == 1) {
            //预览视频
            ivVolumeLandscape.setVisibility(View.GONE);
            videoStopStartImageView.setVisibility(View.GONE);
            videoProgressView.setVisibility(View.GONE);
            llSeekbarList.setVisibility(View.GONE);
            timesSpeedTextView.setVisibility(View.INVISIBLE);
        } else if (videoType == 4) {
            ivVolumeLandscape.setVisibility(View.GONE);
            videoStopStartImageView.setVisibility(View.VISIBLE);
            timesSpeedTextView.setVisibility(View.VISIBLE);
        } else {
            ivVolumeLandscape.setVisibility(View.VISIBLE);
            videoStopStartImageView.setVisibility(View.VISIBLE);
            timesSpeedTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setTimesSpeedText(String speedText) {
        // Null leaves the current speed label in place.
        if (speedText != null) {
            timesSpeedTextView.setText(speedText);
        }
    }

    /**
     * Each null argument leaves its view unchanged, so callers can update one field alone.
     */
    public void setRecordInfo(Integer typeRes, String recordContent, String recordDateTime) {
        if (typeRes != null) {
            recordTypeImageView.setImageResource(typeRes);
            if (typeRes == 0) {
                recordTypeImageView.setVisibility(View.GONE);
            } else {
                recordTypeImageView.setVisibility(View.GONE);
            }
        }
        if (recordContent != null) {
            recordContentTextView.setText(recordContent);
        }
        if (recordDateTime != null) {
            recordDateTimeTextView.setText(recordDateTime);
        }

    }

    /**
     * Despite the parameter name, the text goes to the record-content view; null is ignored.
     */
    public void setRecordContentTextView(String recordDateTime) {
        if (recordDateTime != null) {
            recordContentTextView.setText(recordDateTime);
        }


    }

    /**
     * Each null flag leaves its view untouched.
     */
    public void setContentViewVisible(Boolean typeVisible, Boolean contentVisible, Boolean dateTimeVisible, Boolean tosvVisible, Boolean compareTosvVisible) {
        if (typeVisible != null) {
            recordTypeImageView.setVisibility(View.GONE);
        }
        if (contentVisible != null) {
            recordContentTextView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        }
        if (dateTimeVisible != null) {
            recordDateTimeTextView.setVisibility(dateTimeVisible ? View.VISIBLE : View.GONE);
        }
        if (tosvVisible != null) {
            twoOptionsSwitchView.setVisibility(tosvVisible ? View.VISIBLE : View.GONE);
        }
        if (compareTosvVisible != null) {
            twoOptionsSwitchCompareView.setVisibility(compareTosvVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Showing the main switch also hides the compare switch so both never show together; hiding
     * the main switch leaves the compare switch unchanged.
     */
    public void setShowTosvVisible(Boolean showTosvVisible) {
        if (showTosvVisible != null) {
            twoOptionsSwitchView.setVisibility(showTosvVisible ? View.VISIBLE : View.GONE);
            if (showTosvVisible) {
                twoOptionsSwitchCompareView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility and text are set separately; null for either leaves that aspect as it is.
     */
    public void setRecordTimeText(Boolean showRecordTimeText, String recordTimeText) {
        if (showRecordTimeText != null) {
            recordTimeTextView.setVisibility(showRecordTimeText ? View.VISIBLE : View.GONE);
        }
        if (recordTimeText != null) {
            recordTimeTextView.setText(recordTimeText);
        }
    }

    public void setVolumeImageResource(int resourceId) {
        ivVolumeLandscape.setImageResource(resourceId);
    }

    /**
     * Null arguments are skipped, so a caller can update only the progress, only the max, or only
     * the text.
     */
    public void setSeekbarAndTimeStatus(Integer progress, Integer max, String timeStatusText) {
        if (progress != null) {
            sbVideoProgress.setProgress(progress);
        }
        if (max != null) {
            sbVideoProgress.setMax(max);
        }
        if (timeStatusText != null) {
            // The text must hold the current and total times joined by "&"; with no "&" there is
            // only one element and the text is ignored. Each part loses its first three
            // characters, so a part shorter than three characters would throw
            // StringIndexOutOfBoundsException.
            String[] times = timeStatusText.split("&");
            if (times.length > 1) {
                String currentTime = times[0].substring(3);
                String totalTime = times[1].substring(3);
                recordProgressTimeTextView.setText(currentTime);
                recordTotalTimeTextView.setText(totalTime);
                // The small time labels always update, but the large readout does not during a
                // drag, so it keeps showing the drag position from onProgressChanged.
                if (!seekBarTouching) {
                    progressTimeView.setProgressStatus(currentTime, " / " + totalTime);
                }
            }
        }
    }

    public void setVideoStopStartImageViewResource(Integer resourceId) {
        if (resourceId != null) {
            videoStopStartImageView.setImageResource(resourceId);
        }
    }

    /**
     * True clears the screen for the large time readout during a drag; false restores the
     * controls. Called with true on touch down or move and false on up or cancel.
     */
    public void setProgressTimeViewVisible(Boolean progressTimeViewVisible) {
        if (progressTimeViewVisible != null) {
            if (progressTimeViewVisible) {
                progressTimeView.setVisibility(VISIBLE);
                videoStopStartImageView.setVisibility(INVISIBLE);
                backLiveTextView.setVisibility(INVISIBLE);
                timesSpeedTextView.setVisibility(INVISIBLE);
                landscapeEatVideoTextView.setVisibility(INVISIBLE);
                landscapeScreenshotImageView.setVisibility(INVISIBLE);
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(INVISIBLE);
                recordTypeImageView.setVisibility(INVISIBLE);
                recordContentTextView.setVisibility(INVISIBLE);
                recordDateTimeTextView.setVisibility(INVISIBLE);
                twoOptionsSwitchView.setVisibility(INVISIBLE);
                ivVolumeLandscape.setVisibility(GONE);
                moreActionImageView.setVisibility(INVISIBLE);
            } else {
                progressTimeView.setVisibility(INVISIBLE);
                videoStopStartImageView.setVisibility(VISIBLE);
                backLiveTextView.setVisibility(VISIBLE);
                timesSpeedTextView.setVisibility(VISIBLE);
                landscapeEatVideoTextView.setVisibility(VISIBLE);
                landscapeScreenshotImageView.setVisibility(VISIBLE);
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(VISIBLE);
                recordTypeImageView.setVisibility(View.GONE);
                recordContentTextView.setVisibility(VISIBLE);
                recordDateTimeTextView.setVisibility(VISIBLE);
                twoOptionsSwitchView.setVisibility(VISIBLE);
                ivVolumeLandscape.setVisibility(View.VISIBLE);
                // The more-action button comes back only when setMoreActionBtnVisible last left it
                // visible.
                if (moreActionBtnVisible) {
                    moreActionImageView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Same swap as setProgressTimeViewVisible but for the segmented bar: the list is hidden so the
     * multi-bar readout and the transparent bar above it can be seen.
     */
    public void setMultipleProgressTimeViewVisible(Boolean multipleProgressTimeViewVisible) {
        if (multipleProgressTimeViewVisible != null) {
            if (multipleProgressTimeViewVisible) {
                multipleProgressTimeView.setVisibility(VISIBLE);
                videoListSeekbar.setVisibility(INVISIBLE);
                videoStopStartImageView.setVisibility(INVISIBLE);
                backLiveTextView.setVisibility(INVISIBLE);
                timesSpeedTextView.setVisibility(INVISIBLE);
                landscapeEatVideoTextView.setVisibility(INVISIBLE);
                landscapeScreenshotImageView.setVisibility(INVISIBLE);
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(INVISIBLE);
                recordTypeImageView.setVisibility(INVISIBLE);
                recordContentTextView.setVisibility(INVISIBLE);
                recordDateTimeTextView.setVisibility(INVISIBLE);
                twoOptionsSwitchView.setVisibility(INVISIBLE);
                ivVolumeLandscape.setVisibility(INVISIBLE);
                moreActionImageView.setVisibility(INVISIBLE);
            } else {
                multipleProgressTimeView.setVisibility(GONE);
                videoListSeekbar.setVisibility(VISIBLE);
                videoStopStartImageView.setVisibility(VISIBLE);
                backLiveTextView.setVisibility(VISIBLE);
                timesSpeedTextView.setVisibility(VISIBLE);
                landscapeEatVideoTextView.setVisibility(VISIBLE);
                landscapeScreenshotImageView.setVisibility(VISIBLE);
                landscapeRecordImageView.setVisibility(INVISIBLE);
                ivBackFull.setVisibility(VISIBLE);
                recordTypeImageView.setVisibility(View.GONE);
                recordContentTextView.setVisibility(VISIBLE);
                recordDateTimeTextView.setVisibility(VISIBLE);
                twoOptionsSwitchView.setVisibility(VISIBLE);
                ivVolumeLandscape.setVisibility(View.VISIBLE);
                if (moreActionBtnVisible) {
                    moreActionImageView.setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * Returns the overlay to an empty state: buttons and bar hidden, zero progress and max, zeroed
     * times and the play icon.
     */
    public void resetViewStatus() {
        setButtonVisibleStatus(false);
        // Progress is cleared before the max is set to 0.
        sbVideoProgress.setProgress(0);
        sbVideoProgress.setMax(0);
        recordProgressTimeTextView.setText("00:00");
        recordTotalTimeTextView.setText("00:00");
        progressTimeView.setProgressStatus("00:00", "/00:00");
        setVideoStopStartImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
    }

    /**
     * One flag drives the screenshot and record buttons and the seek and playback controls; null
     * leaves them all unchanged.
     */
    public void setButtonVisibleStatus(Boolean buttonVisible) {
        setButtonVisibleStatus(buttonVisible, buttonVisible);
        setFunctionButtonVisible(buttonVisible);
    }

    public void setButtonVisibleStatus(Boolean screenshotVisible, Boolean recordVisible) {
        if (screenshotVisible != null) {
            landscapeScreenshotImageView.setVisibility(screenshotVisible ? View.VISIBLE : View.GONE);
        }
        if (recordVisible != null) {
            landscapeRecordImageView.setVisibility(recordVisible ? View.INVISIBLE : View.GONE);
        }
    }

    private void setFunctionButtonVisible(Boolean buttonVisible) {
        if (buttonVisible != null) {
            sbVideoProgress.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            recordProgressTimeTextView.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            recordTotalTimeTextView.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            // A D4shHomePlayerLandscapeRecordView in preview mode keeps volume, speed and play
            // hidden even when buttons are asked to show, so preview stays without playback
            // controls.
            if (this instanceof D4shHomePlayerLandscapeRecordView && videoType == 1) {
                ivVolumeLandscape.setVisibility(View.GONE);
                timesSpeedTextView.setVisibility(View.INVISIBLE);
                videoStopStartImageView.setVisibility(View.INVISIBLE);
            } else {
                // Other screens and modes follow the flag: volume GONE when hidden, speed and play
                // INVISIBLE so they keep their space.
                ivVolumeLandscape.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
                timesSpeedTextView.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
                videoStopStartImageView.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Only moves the main switch's selection; setVideoType runs only on the switch's own click
     * callbacks.
     */
    public void setTosvSelectIndex(int selectIndex) {
        twoOptionsSwitchView.setSelectIndex(selectIndex);

    }

    public void setRecordBtnImageResource(Boolean record, int resourceId) {
        landscapeRecordImageView.setImageResource(resourceId);
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Hides with INVISIBLE so the layout keeps the bar's space; showSingleProgress then leaves
     * such a bar hidden because it switches only from GONE.
     */
    public void setSeekbarVisible(Boolean visible) {
        if (visible != null) {
            if (visible) {
                videoStopStartImageView.setVisibility(View.VISIBLE);
                videoProgressView.setVisibility(View.VISIBLE);
            } else {
                videoStopStartImageView.setVisibility(View.INVISIBLE);
                videoProgressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows or hides the segmented container and the list inside it together.
     */
    public void setListSeekbarVisible(Boolean visible) {
        if (visible != null) {
            if (visible) {
                llSeekbarList.setVisibility(View.VISIBLE);
                videoListSeekbar.setVisibility(VISIBLE);
            } else {
                llSeekbarList.setVisibility(View.GONE);
                videoListSeekbar.setVisibility(GONE);
            }
        }
    }

    /**
     * auditStatus is read by position: [0] above 0 enables the audit icon, [1] above 0 shows it,
     * [0] above 1 chooses the in-progress icon, and [2] equal to 1 adds the red point. Traces:
     * {2,1,1} gives the red-point progress icon, {2,1} the plain progress icon, {1,1} the basic
     * audit icon, and {2,0} or no values hide it.
     */
    public void setFeedbackBtnVisible(Boolean visible, int... auditStatus) {
        if (visible != null) {
            ivFeedbackLandscape.setVisibility(visible ? VISIBLE : GONE);

            if (visible) {
                if (auditStatus.length > 0 && auditStatus[0] > 0) {
                    if (auditStatus.length > 1 && auditStatus[1] > 0) {
                        ivAuditLandscape.setVisibility(VISIBLE);
                        if (auditStatus[0] > 1) {
                            if (auditStatus.length > 2 && auditStatus[2] == 1) {
                                ivAuditLandscape.setImageResource(R.drawable.icon_audit_progress_with_red_point);
                            } else {
                                ivAuditLandscape.setImageResource(R.drawable.icon_audit_progress);
                            }
                        } else {
                            ivAuditLandscape.setImageResource(R.drawable.icon_audit);
                        }
                    } else {
                        ivAuditLandscape.setVisibility(GONE);
                    }
                } else {
                    ivAuditLandscape.setVisibility(GONE);
                }
            } else {
                // Hiding the feedback button always hides the audit button too.
                ivAuditLandscape.setVisibility(GONE);
            }
        }
    }


    public void setCompareTosvVisible(Boolean visible) {
        if (visible != null) {
            // Unlike the main switch, the compare switch hides with INVISIBLE, keeping its space.
            twoOptionsSwitchCompareView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setFeedbackImageResource(Drawable drawable) {
        ivFeedbackLandscape.setImageDrawable(drawable);
    }

    public void setVolumeBtnVisible(Boolean visible) {
        if (visible != null) {
            ivVolumeLandscape.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setMoreActionBtnVisible(Boolean visible) {
        if (visible != null) {
            // Stored as well as applied so the drag-end restore paths respect it.
            moreActionBtnVisible = visible;
            moreActionImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setVolumeLandscapeVisible(Boolean visible) {
        if (visible != null) {
            // The flag is stored here, but the drag-end paths restore the volume button without
            // reading it.
            volumeLandscapeVisible = visible;
            ivVolumeLandscape.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public void setTimesSpeedVisible(Boolean visible) {
        if (visible != null) {
            timesSpeedTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Moves only the compare switch's selection, without calling the listener.
     */
    public void setCompareChoosePosition(int selectIndex) {
        twoOptionsSwitchCompareView.setSelectIndex(selectIndex);
    }


    @Override
    public void onClick(View v) {
        // Each button is matched to its listener callback by view id; any other id does nothing.
        int i = v.getId();
        if (i == R.id.iv_audit_landscape) {
            if (viewListener != null) {
                viewListener.onRecordAudit();
            }

        } else if (i == R.id.iv_feedback_landscape) {
            if (viewListener != null) {
                viewListener.onRecordFeedbackClick();
            }

        } else if (i == R.id.video_stop_start_image_view) {
            if (viewListener != null) {
                viewListener.onRecordViewPlayBtnClick();
            }

        } else if (i == R.id.iv_back_full) {
            if (viewListener != null) {
                viewListener.onRecordViewExitFullScreenBtnClick();
            }

        } else if (i == R.id.iv_volume_landscape) {
            if (viewListener != null) {
                viewListener.onRecordViewVolumeBtnClick();
            }

        } else if (i == R.id.times_speed_text_view) {
            if (viewListener != null) {
                viewListener.onRecordViewTimesSpeedBtnClick();
            }

        } else if (i == R.id.landscape_record_image_view) {
            if (viewListener != null) {
                viewListener.onRecordViewVideoRecordBtnClick();
            }

        } else if (i == R.id.landscape_screenshot_image_view) {
            if (viewListener != null) {
                viewListener.onRecordViewScreenShotBtnClick();
            }

        } else if (i == R.id.landscape_eat_video_text_view) {
            if (viewListener != null) {
                viewListener.onRecordViewEatVideoBtnClick();
            }

        } else if (i == R.id.back_live_text_view) {
            if (viewListener != null) {
                viewListener.onRecordViewBackLiveBtnClick();
            }

        } else if (i == R.id.more_action_image_view) {
            if (viewListener != null) {
                viewListener.onRecordViewMoreActionBtnClick();
            }

        }
    }
}
