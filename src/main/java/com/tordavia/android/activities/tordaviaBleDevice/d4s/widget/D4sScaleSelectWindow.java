/*
 * Setting window that lets the user pick two amounts, one per bucket, on NumberPickers inflated
 * from its own layout. Callers fill the pickers with setList and can preselect values with
 * setNumberPickerValue. When the base window calls onSaved, this window closes and the listener
 * receives both selected indexes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class D4sScaleSelectWindow extends BaseTordaviaSettingWindow {

    private NumberPicker npBlucket1;
    private NumberPicker npBlucket2;
    private int amountUnit;
    private Context mContext;
    private onFeederScaleResultListener mListener;
    /**
     * getContentView() must already hold the layout from initContentView here, since both pickers
     * are looked up right after super returns.
     */
    public D4sScaleSelectWindow(Context context, boolean showAction, int textColor, onFeederScaleResultListener listener) {
        super(context, showAction);
        mContext = context;
        mListener = listener;
        npBlucket1 = (NumberPicker) getContentView().findViewById(R.id.nb_blucket1);
        npBlucket2 = (NumberPicker) getContentView().findViewById(R.id.nb_blucket2);
        setActionTextColor(textColor);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_d4s_scale_select, null, false);
    }

    @Override
    public void onSaved() {
        // Dismisses before notifying the listener; with no listener set, the chosen values are
        // dropped.
        dismiss();
        if (mListener != null) {
            mListener.onFeederScaleResult(npBlucket1.getValue(),npBlucket2.getValue());
        }
    }

    public void setTextColor(int textColor) {
        setActionTextColor(textColor);
    }

    public void setNumberPickerValue(int amount1,int amount2){
        if (npBlucket1 != null){
            npBlucket1.setValue(amount1);
        }
        if (npBlucket2 != null){
            npBlucket2.setValue(amount2);
        }

    }

    /**
     * Displayed values are cleared before the range changes and set again afterwards, so old
     * labels are never paired with the new range; each picker returns to index 0 and needs a
     * non-empty list.
     */
    public void setList(String[] list1, String[] list2){
        npBlucket1.setDisplayedValues(null);
        npBlucket1.setValue(0);
        npBlucket1.setMinValue(0);
        npBlucket1.setMaxValue(list1.length - 1);
        npBlucket1.setDisplayedValues(list1);
        npBlucket1.setFocusable(true);
        npBlucket1.setFocusableInTouchMode(true);
        npBlucket1.setWrapSelectorWheel(false);

        npBlucket2.setDisplayedValues(null);
        npBlucket2.setValue(0);
        npBlucket2.setMinValue(0);
        npBlucket2.setMaxValue(list2.length - 1);
        npBlucket2.setDisplayedValues(list2);
        npBlucket2.setFocusable(true);
        npBlucket2.setFocusableInTouchMode(true);
        npBlucket2.setWrapSelectorWheel(false);
    }

    public interface onFeederScaleResultListener {
        void onFeederScaleResult(int amount1, int amount2);
    }

}
