/*
 * Lays out a horizontal row of equal-width, non-interactive progress bars, one per segment, each
 * inflated from a layout and addressed by its index. initSeekbarCount must run first: it records
 * the count that setMaxProgress and setProgress check before touching a child, and both then act
 * on the bar at the given position. updateDot acts only when the row holds exactly one bar.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.device.mode.VoicePointInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

public class MySeekBarGroup extends LinearLayout {

    private final Context context;
    /**
     * Bar count from the last initSeekbarCount call; the setters read it as the bound on valid
     * positions.
     */
    private int total;

    public MySeekBarGroup(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public MySeekBarGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initSeekbarCount(int num) {
        // Stored even when num is below 1, so later setters become no-ops while any bars already
        // added stay in place.
        total = num;
        if (num < 1) {
            return;
        }
        removeAllViews();

        // Zero width with weight 1 makes every bar take an equal share of the row's width.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (int i = 0; i < num; i++) {
            ToiletSeekBar seekBar = (ToiletSeekBar) LayoutInflater.from(context).inflate(R.layout.item_seekbar, null);
            seekBar.setTag(i);
            seekBar.setPaddingRelative(ArmsUtils.dip2px(context, (float) 3.5), seekBar.getPaddingTop(),
                    ArmsUtils.dip2px(context, (float) 3.5), seekBar.getPaddingBottom());
            seekBar.setProgressDrawable(context.getDrawable(R.drawable.video_progress_normal));
            seekBar.setThumb(context.getDrawable(R.drawable.transparent));
            // Disabled, with a transparent thumb, so the bar only shows progress set from code and
            // cannot be dragged.
            seekBar.setEnabled(false);
            addView(seekBar, params);
        }
    }

    public void setMaxProgress(int position, int totalSecond) {
        if (total < 1 || position >= total) {
            return;
        }
        ToiletSeekBar seekBar = (ToiletSeekBar) getChildAt(position);
        seekBar.setMax(totalSecond);
    }

    public void setProgress(int position, int second) {
        if (total < 1 || position >= total) {
            return;
        }
        ToiletSeekBar seekBar = (ToiletSeekBar) getChildAt(position);
        // -1 fills the bar completely; other values are capped at the max, so with a max of 30 a
        // value of 45 shows 30.
        if (second == -1) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            seekBar.setProgress(Math.min(second, seekBar.getMax()));
            TordaviaLog.d("t6full", "拖拽的进度：" + second + " 整体的进度：" + seekBar.getMax() + "  position：" + position);
        }
    }

    public void updateDot(List<VoicePointInfo> voicePointInfoList, int eventID, int deviceType) {
        // Dots are drawn only in the single-bar case, with a 2 dp size converted to pixels.
        if (total == 1) {
            ToiletSeekBar seekBar = (ToiletSeekBar) getChildAt(0);
            seekBar.setDotList(voicePointInfoList, eventID, CommonUtil.dip2px(context, 2), deviceType);
        }
    }
}
