/*
 * A setting window holding a date picker for choosing a day up to today. When the action is saved,
 * the chosen year, zero-based month and day reach the listener. The constructor caps the picker at
 * the current time, and initDate must then be called to set the starting date and attach the
 * change listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class W5AddWaterTimeWindow extends BaseTordaviaSettingWindow implements DatePicker.OnDateChangedListener {

    private onTimeSelectListener mListener;
    private DatePicker datePicker;
    private int year;
    private int month;
    private int day;
    public W5AddWaterTimeWindow(Context context, boolean needAction, onTimeSelectListener listener) {
        super(context, needAction);
        this.mListener = listener;
        setActionTextColor(R.color.feeder_main_color);

        datePicker = getContentView().findViewById(R.id.add_water_time_data_picker);
        // Caps selectable dates at the current moment, so future days cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    /**
     * The month is zero-based, as Calendar.MONTH and the picker count it. For example, passing 4
     * shows May.
     */
    public void initDate(int year, int month, int day){
        datePicker.init(year, month, day, this);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_w5_add_water_time_picker, null, false);
    }

    @Override
    public void onSaved() {
        // The window is dismissed first. The listener, if any, then receives the picker's current
        // values, with the month zero-based as in initDate.
        dismiss();
        if(mListener != null){
            mListener.onTimeSelect(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }


    public void setTextColor(int color){
        setActionTextColor(color);
    }

    /**
     * Both colors go unchanged to the base window's two-argument setActionTextColor.
     */
    public void setTextColor(int textBlue, int textBlue1) {
        setActionTextColor(textBlue, textBlue1);
    }

    public void setTitleText(int label) {
        setTitle(label);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The calendar-mode picker reports every updateDate, even to the date it already holds,
        // so only a differing date is set again; otherwise the two calls recurse without end.
        if (year != datePicker.getYear() || monthOfYear != datePicker.getMonth() || dayOfMonth != datePicker.getDayOfMonth()) {
            datePicker.updateDate(year, monthOfYear, dayOfMonth);
        }
    }

    public interface onTimeSelectListener{
        void onTimeSelect(int year, int month, int day);
    }

}
