/*
 * Shows a recorded video's title, time and full-screen button over the playback area, with one of
 * two progress controls. One clip uses a single SeekBar; several clips use a segmented list bar
 * under a transparent overlay SeekBar. The host pushes state in through setters such as
 * setSeekBarAttributes, setVideoTime, setVideoListProgressState and initTotalBarCount, and
 * receives drags and clicks through the two listener types. The shared seekBarTouching flag marks
 * an active drag, and while it is set, incoming progress and time updates are dropped so they
 * don't fight the finger. setHandler must be called before the single seek bar is touched, because
 * releasing it posts a delayed style reset through that handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.listener.TordaviaDeviceVideoRecordInfoViewGroupListener;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaDeviceVideoRecordListViewGroup;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class TordaviaDeviceVideoRecordInfoViewGroup extends RelativeLayout implements View.OnClickListener {

    private TordaviaDeviceVideoRecordInfoViewGroupListener viewGroupListener;
    private boolean isLocalMediaOrVlog;

    private TextView videoRecordTitleTextView, videoRecordTimeTextView;

    private ImageView videoRecordTypeImageView;

    private LinearLayout videoRecordDurationView;
    private TextView playedDurationTextView, totalDurationTextView, progressTimeTv, totalTimeTv;

    private TextView tvVideoTime;
    private SeekBar sbVideoProgress;
    private SeekBar sbVideoListProgress;

    private TordaviaDeviceVideoRecordListViewGroup videoListSeekbar;
    private ImageView ivFullScreen;

    private LinearLayout llVideoListProgress;

    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on either seek bar or the widened touch
     * band. isDragging reads it, and the setters check it before they overwrite progress, time
     * labels or the list state.
     */
    private boolean seekBarTouching = false;

    private Handler handler;
    /**
     * When this or serviceUnavailable is set, the container-level touch listener returns false and
     * stops forwarding touches to the single seek bar.
     */
    private boolean showImage;
    private boolean serviceUnavailable;

    /**
     * The full-screen button visibility that setDurationViewVisible(false) restores. Only
     * setFullScreenVisibility changes it; setVideoRecordMainInfo does not.
     */
    Boolean showFullScreenImageView = true;

    private VideoRecordListViewListener videoRecordListViewListener;
    /**
     * Clip count from initTotalBarCount. Above 1, the single seek bar and its labels are kept GONE
     * in favour of the multi-clip row.
     */
    private int count;

    /**
     * Callbacks for the multi-clip controls: segment clicks from the list bar, and the unchanged
     * SeekBar events of the overlay list SeekBar.
     */
    public interface VideoRecordListViewListener {
        void onClickItem(int index);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public TordaviaDeviceVideoRecordInfoViewGroup(Context context) {
        this(context, null);
    }

    public TordaviaDeviceVideoRecordInfoViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * initView must run first, because initSeekbarView attaches its listener to the seek bar that
     * initView looks up.
     */
    public TordaviaDeviceVideoRecordInfoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initSeekbarView();
        hideVideoListProgress();
    }

    public void setViewGroupListener(TordaviaDeviceVideoRecordInfoViewGroupListener viewGroupListener) {
        this.viewGroupListener = viewGroupListener;
    }

    public void setVideoRecordListViewListener(VideoRecordListViewListener videoRecordListViewListener) {
        this.videoRecordListViewListener = videoRecordListViewListener;
    }

    public void setLocalMediaOrVlog(boolean localMediaOrVlog) {
        isLocalMediaOrVlog = localMediaOrVlog;
    }

    /**
     * Skipped entirely during a drag so the user's thumb is not moved under them. The label drops
     * the first three characters of each formatted time, and the segmented bar gets the current
     * segment index with the same progress and max.
     */
    public void setVideoListProgressState(int curBarIndex, int progress, int max) {
        if (isDragging()) {
            return;
        }
        String timeStr = String.format("%s/%s", VideoUtils.progress2Time(progress).substring(3), VideoUtils.progress2Time(max).substring(3));
        tvVideoTime.setText(timeStr);
        sbVideoListProgress.setMax(max);
        sbVideoListProgress.setProgress(progress);
        videoListSeekbar.setSeekBarProgress(curBarIndex, progress, max);
    }

    /**
     * Reveals the multi-clip row only for counts above 1. For 1 or less nothing is hidden here, so
     * the row keeps its earlier visibility. The click callback reads videoRecordListViewListener
     * when the click happens, so a listener set later still receives clicks.
     */
    public void initTotalBarCount(int count) {
        this.count = count;
        if (count > 1) {
            llVideoListProgress.setVisibility(VISIBLE);
            sbVideoListProgress.setVisibility(VISIBLE);
            videoListSeekbar.setVisibility(VISIBLE);
        }
        videoListSeekbar.initTotalBarCount(count, new TordaviaDeviceVideoRecordListViewGroup.VideoRecordListViewListener() {
            @Override
            public void onClickItem(int index) {
                if (videoRecordListViewListener != null) {
                    videoRecordListViewListener.onClickItem(index);
                }
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.tordavia_device_video_record_info_view_group, this);

        sbVideoProgress = findViewById(R.id.sb_video_progress);
        progressTimeTv = findViewById(R.id.progress_time_tv);
        totalTimeTv = findViewById(R.id.total_time_tv);
        // Touches within 50dp above or below the seek bar are forwarded to it, with x clamped to its track
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Let the event pass through when an image is shown, the service is marked
                // unavailable, or the single seek bar is not visible.
                if (serviceUnavailable || showImage || sbVideoProgress.getVisibility() != VISIBLE) {
                    return false;
                }
                Rect rect = new Rect();
                sbVideoProgress.getHitRect(rect);
                if (motionEvent.getY() >= rect.top - ArmsUtils.dip2px(getContext(), 50) && motionEvent.getY()
                        <= rect.bottom + ArmsUtils.dip2px(getContext(), 50)) {
                    // The event is rebuilt at the bar's vertical middle with x clamped. For
                    // example, on a bar 300px wide, a touch 20px left of it gives x = 0 and one
                    // 40px past its right end gives x = 300.
                    float y = rect.top + rect.height() / 2;
                    float x = motionEvent.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent motionEvent1 = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            seekBarTouching = true;
                            setDurationViewVisible(true);
                            setSeekBarLightStyle();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            seekBarTouching = false;
                            setDurationViewVisible(false);
                            // Three seconds after release the thumb returns to the normal style,
                            // unless a new drag has started in the meantime.
                            handler.postDelayed(() -> {
                                if (!seekBarTouching) {
                                    setSeekBarNormalStyle();
                                }
                            }, 3000);
                            break;
                    }
                    boolean ret = sbVideoProgress.onTouchEvent(motionEvent1);
                    return ret;
                } else if (seekBarTouching) {
                    float y = rect.top + rect.height() / 2;
                    float x = motionEvent.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent motionEvent1 = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());

                    seekBarTouching = false;
                    setDurationViewVisible(false);
                    handler.postDelayed(() -> {
                        if (!seekBarTouching) {
                            setSeekBarNormalStyle();
                        }
                    }, 3000);
                    boolean ret = sbVideoProgress.onTouchEvent(motionEvent1);
                    return ret;
                } else {
                    return false;
                }
            }
        });
        tvVideoTime = findViewById(R.id.tv_video_time);
        sbVideoListProgress = findViewById(R.id.sb_video_videos_progress);
        videoListSeekbar = findViewById(R.id.video_list_seekbar);
        // Set up with a single segment until initTotalBarCount supplies the real count.
        videoListSeekbar.initTotalBarCount(1, new TordaviaDeviceVideoRecordListViewGroup.VideoRecordListViewListener() {
            @Override
            public void onClickItem(int index) {
                if (videoRecordListViewListener != null) {
                    videoRecordListViewListener.onClickItem(index);
                }
            }
        });
        sbVideoListProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoRecordListViewListener != null) {
                    videoRecordListViewListener.onProgressChanged(seekBar, progress, fromUser);
                }
                if (fromUser) {
                    tvVideoTime.setVisibility(VISIBLE);
                }
                SpannableString time;
                // The text is elapsed, then " / ", then max. The span colours everything from " /
                // " to the end, so only the elapsed part keeps the default text colour.
                time = new SpannableString(D4shUtils.getVideoTimeStr(progress) + " / " + D4shUtils.getVideoTimeStr(seekBar.getMax()));
                time.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.charact_detail_indictor_bg)), time.toString().indexOf(" / "), time.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvVideoTime.setText(time);
                TordaviaLog.d("sbVideoListProgress", "onProgressChanged:" + progress + "/" + seekBar.getMax() + " fromUser:" + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoRecordListViewListener != null) {
                    videoRecordListViewListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoRecordListViewListener != null) {
                    videoRecordListViewListener.onStopTrackingTouch(seekBar);
                }
                tvVideoTime.setVisibility(INVISIBLE);
            }
        });
        // The list SeekBar sits invisible over the segmented bar. Alpha 0 does not stop a view
        // receiving touches.
        sbVideoListProgress.setAlpha(0);
        // While a finger is down the two swap: the SeekBar shows at full alpha and the segmented
        // bar is hidden. Returning false leaves the drag itself to the SeekBar.
        sbVideoListProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        seekBarTouching = true;
                        sbVideoListProgress.setAlpha(1);
                        videoListSeekbar.setVisibility(INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        seekBarTouching = false;
                        sbVideoListProgress.setAlpha(0);
                        videoListSeekbar.setVisibility(VISIBLE);
                        break;
                }
                return false;
            }
        });

        videoRecordTypeImageView = findViewById(R.id.video_record_type_image_view);
        videoRecordTitleTextView = findViewById(R.id.video_record_title_text_view);
        videoRecordTimeTextView = findViewById(R.id.video_record_time_text_view);

        videoRecordDurationView = findViewById(R.id.video_record_duration_view);
        playedDurationTextView = findViewById(R.id.played_duration_text_view);
        totalDurationTextView = findViewById(R.id.total_duration_text_view);
        ivFullScreen = findViewById(R.id.iv_fullscreen);
        llVideoListProgress = findViewById(R.id.ll_video_list_progress);

        // Handled in onClick below by matching the view id.
        ivFullScreen.setOnClickListener(this);

    }

    private void initSeekbarView() {
        // Direct touches on the single seek bar. Returning false leaves dragging to the SeekBar.
        // ACTION_UP or ACTION_CANCEL ends the drag and schedules the style reset here.
        sbVideoProgress.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    seekBarTouching = true;
                    setDurationViewVisible(true);
                    setSeekBarLightStyle();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    seekBarTouching = false;
                    setDurationViewVisible(false);
                    // Uses the handler from setHandler.
                    handler.postDelayed(() -> {
                        if (!seekBarTouching) {
                            setSeekBarNormalStyle();
                        }
                    }, 3000);
                    break;
            }
            return false;
        });
    }

    /**
     * True while either seek bar or the widened band is mid-drag, so hosts can hold back their own
     * progress updates.
     */
    public boolean isDragging() {
        return seekBarTouching;
    }

    public void setServiceUnavailable(boolean serviceUnavailable) {
        this.serviceUnavailable = serviceUnavailable;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Passes nulls so only the full-screen button changes; title, time and icon stay as they are.
     */
    public void showFullScreenImageView() {
        setVideoRecordMainInfo(null, null, null, true);
    }

    public void hideFullScreenImageView() {
        setVideoRecordMainInfo(null, null, null, false);
    }

    /**
     * Each argument is optional, and null leaves that view unchanged. A non-null resourceId sets
     * the icon image and then sets the icon view to GONE in both branches. The button visibility
     * set here is not stored, so ending a drag reapplies the value stored by
     * setFullScreenVisibility.
     */
    public void setVideoRecordMainInfo(String title, String time, Integer resourceId, Boolean showFullScreenImageView) {
        if (title != null) {
            videoRecordTitleTextView.setText(title);
        }
        if (time != null) {
            videoRecordTimeTextView.setText(time);
        }
        if (resourceId != null) {
            videoRecordTypeImageView.setImageResource(resourceId);
            if (resourceId == 0) {
                videoRecordTypeImageView.setVisibility(GONE);
            } else {
                videoRecordTypeImageView.setVisibility(GONE);
            }
        }
        if (showFullScreenImageView != null) {
            ivFullScreen.setVisibility(showFullScreenImageView ? VISIBLE : GONE);
        }
    }

    /**
     * The value is stored even when null, but a null leaves the button's current visibility alone.
     */
    public void setFullScreenVisibility(Boolean showFullScreenImageView) {
        this.showFullScreenImageView = showFullScreenImageView;
        if (showFullScreenImageView != null) {
            ivFullScreen.setVisibility(showFullScreenImageView ? VISIBLE : GONE);
        }
    }

    public void setVideoRecordTitleTextView(String title) {
        if (title != null) {
            videoRecordTitleTextView.setText(title);
        }
    }

    /**
     * Hides the single seek bar with its time labels, then the multi-clip row.
     */
    public void hideSeekBar() {
        setSeekBarAttributes(false, null, null, null, null);
        llVideoListProgress.setVisibility(GONE);
    }

    /**
     * Hides only the multi-clip row and leaves the single seek bar as it is.
     */
    public void hideMultipleSeekBar() {
        llVideoListProgress.setVisibility(GONE);
    }

    public void hideVideoListProgress() {
    }

    public void showVideoListProgress() {
    }

    /**
     * visible picks the control. True shows the single seek bar and its labels only when count is
     * 1 or less, since several clips use the list row; false hides them; null keeps the current
     * state.
     */
    public void setSeekBarAttributes(Boolean visible, Integer max, Integer progress, Integer thumb, Integer progressBar) {
        if (visible != null && !visible) {
            Log.d("setSeekBarAttributes", "count: " + count + visible);
        }
        if (visible != null) {
            if (visible) {
                if (count > 1) {
                    sbVideoProgress.setVisibility(GONE);
                    progressTimeTv.setVisibility(GONE);
                    totalTimeTv.setVisibility(GONE);
                } else {
                    sbVideoProgress.setVisibility(VISIBLE);
                    progressTimeTv.setVisibility(VISIBLE);
                    totalTimeTv.setVisibility(VISIBLE);
                }
            } else {
                sbVideoProgress.setVisibility(GONE);
                progressTimeTv.setVisibility(GONE);
                totalTimeTv.setVisibility(GONE);
            }
        }

        // The remaining values apply only if the bar is visible now, so calls made while it is
        // hidden are dropped, not deferred. max and progress are also skipped mid-drag, while the
        // thumb and track drawables are applied regardless.
        if (sbVideoProgress.getVisibility() == VISIBLE) {
            if (!seekBarTouching) {
                if (max != null) {
                    sbVideoProgress.setMax(max);
                }
                if (progress != null) {
                    sbVideoProgress.setProgress(progress);
                }
            }
            if (thumb != null) {
                sbVideoProgress.setThumb(getContext().getDrawable(thumb));
            }
            if (progressBar != null) {
                sbVideoProgress.setProgressDrawable(getContext().getDrawable(progressBar));
            }
        }
    }

    /**
     * Expects the played and total times joined by '&'. Each part loses its first three characters
     * and fills both the drag overlay labels and the labels beside the bar, and the overlay's
     * total gets a "/" prefix. For an input such as "00:01:05&00:03:20", this gives "01:05" and
     * "/03:20". Ignored during a drag or when there is no '&'.
     */
    public void setVideoTime(String timeStr) {
        if (timeStr != null && !seekBarTouching) {
            String[] split = timeStr.split("&");
            if (split.length > 1) {
                playedDurationTextView.setText(split[0].substring(3));
                totalDurationTextView.setText("/" + split[1].substring(3));
                progressTimeTv.setText(split[0].substring(3));
                totalTimeTv.setText(split[1].substring(3));
            }
        }
    }

    /**
     * True swaps the title, time and full-screen button out for the played/total overlay during a
     * drag. False brings them back, with the button following showFullScreenImageView. The type
     * icon is GONE either way, and null does nothing.
     */
    public void setDurationViewVisible(Boolean videoRecordDurationViewVisible) {
        if (videoRecordDurationViewVisible != null) {
            videoRecordDurationView.setVisibility(videoRecordDurationViewVisible ? VISIBLE : GONE);
            if (videoRecordDurationViewVisible) {
                videoRecordTimeTextView.setVisibility(INVISIBLE);
                videoRecordTypeImageView.setVisibility(GONE);
                videoRecordTitleTextView.setVisibility(INVISIBLE);
                ivFullScreen.setVisibility(INVISIBLE);
            } else {
                videoRecordTimeTextView.setVisibility(VISIBLE);
                videoRecordTypeImageView.setVisibility(GONE);
                videoRecordTitleTextView.setVisibility(VISIBLE);
                ivFullScreen.setVisibility(showFullScreenImageView ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Records which drawable set the single seek bar has, so each style setter below returns early
     * when called twice in a row.
     */
    private boolean isLightStyle = false;

    public void setSeekBarNormalStyle() {
        if (!isLightStyle) {
            return;
        }
        isLightStyle = false;
        // The flag is cleared before the call, even though setSeekBarAttributes drops the
        // drawables while the bar is hidden.
        setSeekBarAttributes(null, null, null, R.color.transparent, R.drawable.video_progress_normal);
    }

    public void setSeekBarLightStyle() {
        if (isLightStyle) {
            return;
        }
        isLightStyle = true;
        setSeekBarAttributes(null, null, null, R.drawable.white_seekbar_circle, R.drawable.video_progress_light);
    }


    /**
     * Replaces any earlier listener on the single seek bar, and the given listener may be null.
     * Both elapsed-time labels follow every progress change, including programmatic ones from
     * setSeekBarAttributes.
     */
    public void setSeekBarViewListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                playedDurationTextView.setText(VideoUtils.progress2Time(progress).substring(3));
                progressTimeTv.setText(VideoUtils.progress2Time(progress).substring(3));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * The full-screen button is the only view registered here, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_fullscreen) {
            if (viewGroupListener != null) {
                viewGroupListener.onFullScreenImageClick();
            }
        }
    }

    /**
     * Title, time and full-screen button are shown and the type icon is GONE. The single seek bar
     * and its labels are shown only for at most one clip, matching setSeekBarAttributes(true,
     * ...).
     */
    public void switchPortraitMode() {
        videoRecordTypeImageView.setVisibility(GONE);
        videoRecordTitleTextView.setVisibility(VISIBLE);
        videoRecordTimeTextView.setVisibility(VISIBLE);
        ivFullScreen.setVisibility(View.VISIBLE);
        if (count > 1) {
            sbVideoProgress.setVisibility(GONE);
            progressTimeTv.setVisibility(GONE);
            totalTimeTv.setVisibility(GONE);
        } else {
            sbVideoProgress.setVisibility(VISIBLE);
            progressTimeTv.setVisibility(VISIBLE);
            totalTimeTv.setVisibility(VISIBLE);
        }
    }

    public void switchLandscapeMode() {
    }


}
