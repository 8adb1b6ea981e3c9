/*
 * Shows a settings popup with two number pickers, one for each bucket amount. setList loads each
 * picker with its display labels and resets it to the first entry, setNumberPickerValue preselects
 * entries, and saving closes the window and passes both selected values to the listener. The
 * values reported are picker indices, from 0 to the label count minus one, into the arrays given
 * to setList, not numbers parsed from the labels.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class D4shScaleSelectWindow extends BaseTordaviaSettingWindow {

    public interface onFeederScaleResultListener {
        void onFeederScaleResult(int amount1, int amount2);
    }

    private Context mContext;
    private onFeederScaleResultListener mListener;
    private NumberPicker npBlucket1, npBlucket2;
    private int amountUnit;

    public D4shScaleSelectWindow(Context context, boolean b, int actionTextColor, onFeederScaleResultListener listener) {
        super(context, b);
        this.mContext = context;
        this.mListener = listener;
        npBlucket1 = getContentView().findViewById(R.id.nb_blucket1);
        npBlucket2 = getContentView().findViewById(R.id.nb_blucket2);
        setActionTextColor(actionTextColor);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_d4s_scale_select, null, false);
    }

    @Override
    public void onSaved() {
        dismiss();
        if (mListener != null) {
            mListener.onFeederScaleResult(npBlucket1.getValue(), npBlucket2.getValue());
        }
    }

    public void setTextColor(int color) {
        setActionTextColor(color);
    }

    /**
     * Both values are indices into the arrays given to setList; with wrapping turned off,
     * NumberPicker clamps an out-of-range value, so 7 on a five-label list becomes 4.
     */
    public void setNumberPickerValue(int value1, int value2) {
        if (npBlucket1 != null) {
            npBlucket1.setValue(value1);
        }
        if (npBlucket2 != null) {
            npBlucket2.setValue(value2);
        }
    }

    public void setList(String[] strings, String[] strings2) {
        // The old labels are cleared first so the picker never reads the previous, possibly
        // shorter array while its range changes; the new labels are applied only after the maximum
        // matches their length.
        npBlucket1.setDisplayedValues(null);
        npBlucket1.setValue(0);
        npBlucket1.setMinValue(0);
        // The range covers one index per label, so five strings give 0 to 4; an empty array would
        // make the maximum -1, which NumberPicker rejects.
        npBlucket1.setMaxValue(strings.length - 1);
        npBlucket1.setDisplayedValues(strings);
        npBlucket1.setFocusable(true);
        npBlucket1.setFocusableInTouchMode(true);
        npBlucket1.setWrapSelectorWheel(false);

        // The second picker is reset the same way with its own array, so the two lists can differ
        // in length.
        npBlucket2.setDisplayedValues(null);
        npBlucket2.setValue(0);
        npBlucket2.setMinValue(0);
        npBlucket2.setMaxValue(strings2.length - 1);
        npBlucket2.setDisplayedValues(strings2);
        npBlucket2.setFocusable(true);
        npBlucket2.setFocusableInTouchMode(true);
        npBlucket2.setWrapSelectorWheel(false);
    }
}
