/*
 * A wheel of texts for picking one rule: the constructor maps indexes 0 to size-1 onto the
 * NumberPicker with the given texts as labels, setCurrentItem preselects an index, and onSaved
 * hands the picked index to the listener and then closes the window. The picker is looked up in
 * the view that initContentView inflates.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Picks one of the given texts on a wheel; save tells the listener the index picked.
 */
public class RulePickerWindow extends BaseTordaviaSettingWindow {

    public interface OnSelectListener {
        void onSelect(int select);
    }

    private final NumberPicker mPicker;
    private final OnSelectListener mListener;

    public RulePickerWindow(Context context, boolean focusable, List<String> items, OnSelectListener listener) {
        super(context, focusable);
        mListener = listener;
        mPicker = (NumberPicker) getContentView().findViewById(R.id.rule_picker);
        // Clearing the old labels first lets the range change without clashing with a label array
        // of a different length.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        // An empty list still gives the range 0 to 0, so the wheel shows no texts; 3 items give 0
        // to 2.
        mPicker.setMaxValue(Math.max(0, items.size() - 1));
        mPicker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        mPicker.setWrapSelectorWheel(false);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cozy_rule_picker, null, false);
    }

    public void setCurrentItem(int index) {
        // An index outside the range is ignored and the wheel keeps its value.
        if (index >= mPicker.getMinValue() && index <= mPicker.getMaxValue()) {
            mPicker.setValue(index);
        }
    }

    @Override
    public void onSaved() {
        // No texts means an empty list, so nothing is reported, but the window still closes.
        if (mListener != null && mPicker.getDisplayedValues() != null) {
            mListener.onSelect(mPicker.getValue());
        }
        dismiss();
    }
}
