/*
 * A minutes wheel where index i stands for (i + 1) * STEP minutes: the constructor labels every
 * index that way, setDefault turns minutes into the nearest index, and onSaved turns the picked
 * index back into minutes for the listener and then closes the window. STEP and MAX_MINUTES
 * together fix the number of entries.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

/**
 * Picks how long a rule of the bed works, in minutes: STEP to MAX_MINUTES in steps of STEP; save
 * tells the listener the minutes picked.
 */
public class WorkTimePickerWindow extends BaseTordaviaSettingWindow {
    public static final int STEP = 10;
    public static final int MAX_MINUTES = 720;

    public interface OnWorkTimeListener {
        void onWorkTime(int workTime);
    }

    private final NumberPicker mPicker;
    private final OnWorkTimeListener mListener;

    public WorkTimePickerWindow(Context context, OnWorkTimeListener listener) {
        super(context, true);
        mListener = listener;
        mPicker = (NumberPicker) getContentView().findViewById(R.id.work_time_picker);
        // 720 / 10 gives 72 labels, "10" at index 0 up to "720" at index 71.
        String[] values = new String[MAX_MINUTES / STEP];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf((i + 1) * STEP);
        }
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        mPicker.setWrapSelectorWheel(false);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cozy_work_time_picker, null, false);
    }

    /** Shows the step nearest to workTime minutes. */
    public void setDefault(int workTime) {
        // Rounds to the nearest step and clamps: 25 gives round(2.5) - 1 = 2, shown as 30; 0 gives
        // -1, clamped to 10; 1000 gives 99, clamped to 720.
        int index = Math.round(workTime / (float) STEP) - 1;
        mPicker.setValue(Math.max(mPicker.getMinValue(), Math.min(mPicker.getMaxValue(), index)));
    }

    @Override
    public void onSaved() {
        if (mListener != null) {
            // The inverse of the labels: index 0 reports 10 and index 71 reports 720.
            mListener.onWorkTime((mPicker.getValue() + 1) * STEP);
        }
        dismiss();
    }
}
