/*
 * A horizontal row of equal-width SeekBars, one per recorded video segment, that together act as a
 * segmented playback progress bar. initTotalBarCount rebuilds the bars and makes each one report
 * taps by index to a listener. setSeekBarProgress fills earlier segments, sets the current one and
 * empties later ones; a tap does the same with the tapped segment left at zero.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class TordaviaDeviceVideoRecordListViewGroup extends LinearLayout {

    private List<SeekBar> seekBarList = new ArrayList<>();
    private Context context;
    private VideoRecordListViewListener videoRecordListViewListener;

    public TordaviaDeviceVideoRecordListViewGroup(Context context) {
        this(context, null);
    }

    public TordaviaDeviceVideoRecordListViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaDeviceVideoRecordListViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // Adds 6 dp above and below while keeping the existing side padding.
        setPadding(getPaddingStart(), ArmsUtils.dip2px(context, 6), getPaddingRight(), ArmsUtils.dip2px(context, 6));
    }

    public void initTotalBarCount(int num, VideoRecordListViewListener videoRecordListViewListener) {
        // Clearing both the list and child views keeps seekBarList indexes equal to child
        // positions; num of 0 or less leaves the row empty.
        seekBarList.clear();
        removeAllViews();
        // Width 0 with weight 1 gives every bar an equal share of the row; the same params object
        // is reused for all bars.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        for (int i = 0; i < num; i++) {
            SeekBar seekBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.item_seekbar, null);
            // The tag holds the bar's index, read back on a tap to decide which bars to fill.
            seekBar.setTag(i);
            seekBar.setPaddingRelative(ArmsUtils.dip2px(context, 1.5f), seekBar.getTop(), ArmsUtils.dip2px(context, 1.5f), seekBar.getPaddingBottom());
            seekBar.setProgressDrawable(context.getDrawable(R.drawable.video_progress_normal));
            // A transparent thumb leaves only the progress track visible.
            seekBar.setThumb(context.getDrawable(R.drawable.transparent));
            seekBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            lastTime = System.currentTimeMillis();
                            lastX = event.getX();
                            lastY = event.getY();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            // A tap is under 600 ms, with X and Y each moved by less than 100 px
                            // since ACTION_DOWN. Example: down at x=50, up at x=120 after 300 ms
                            // gives 70, which counts as a tap.
                            if ((System.currentTimeMillis() - lastTime) < 600 && Math.abs(event.getX() - lastX) < 100 && Math.abs(event.getY() - lastY) < 100) {
                                // Bars before the tapped one are filled and the tapped one and
                                // later are emptied: with 4 bars and a tap on index 2, bars 0 and
                                // 1 are full, 2 and 3 are at 0.
                                for (int i = 0; i < seekBarList.size(); i++) {
                                    if (i < Integer.parseInt(String.valueOf(seekBar.getTag()))) {
                                        seekBarList.get(i).setProgress(seekBarList.get(i).getMax());
                                    } else {
                                        seekBarList.get(i).setProgress(0);
                                    }
                                }
                                if (videoRecordListViewListener != null) {
                                    videoRecordListViewListener.onClickItem((int)seekBar.getTag());
                                }
                            }
                            break;
                    }
                    // Returning true consumes every event, so the SeekBar never handles dragging
                    // itself; only taps detected here change progress.
                    return true;
                }
            });

            seekBarList.add(seekBar);
            addView(seekBar, layoutParams);
        }
    }

    /**
     * Shared by all bars' touch listeners: written on ACTION_DOWN and read on the matching
     * ACTION_UP.
     */
    private long lastTime = 0;
    private float lastX = 0;
    private float lastY = 0;

    public interface VideoRecordListViewListener {
        void onClickItem(int index);
    }

    /**
     * 设置播放进度
     * @param pos 当前视频片段
     * @param progress 进度
     * @param mMax 当前片段的最大值，大于0时生效
     */
    public void setSeekBarProgress (int pos, int progress, int mMax) {
        // Example with 3 bars, pos 1, progress 30, mMax 100: bar 0 is set to its max, bar 1 gets
        // max 100 and progress 30, bar 2 goes to 0.
        for (int i = 0; i < seekBarList.size(); i++) {
            if (i < pos ) {
                seekBarList.get(i).setProgress(seekBarList.get(i).getMax());
            } else if (i == pos) {
                if (mMax > 0) {
                    if (i == 0) {
                        // Logs the first bar's previous max before it is overwritten.
                        TordaviaLog.d("time111", "seekbarMax:" + seekBarList.get(i).getMax());
                    }
                    // The max is set before the progress, so a progress above the old max is not
                    // clipped to it.
                    seekBarList.get(i).setMax(mMax);
                }
                seekBarList.get(i).setProgress(progress);
            } else {
                seekBarList.get(i).setProgress(0);
            }
        }
    }

}
