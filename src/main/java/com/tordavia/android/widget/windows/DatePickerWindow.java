/*
 * Centered dialog with a date picker capped at today; Save closes the window and reports the
 * picked year, zero-based month and day to the listener.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.tordavia.oversea.R;

public class DatePickerWindow extends BaseTordaviaSettingWindow {

    private DatePicker datePicker;
    private onDateSelectListener mListener;

    public DatePickerWindow(Context context, boolean focusable, onDateSelectListener listener) {
        super(context, focusable);
        this.mListener = listener;
        datePicker = getContentView().findViewById(R.id.DatePicker);
        // Caps the picker at the current moment, so future dates cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.layout_date_picker, null, false);
    }
    @Override
    public void onSaved() {

        // The month is passed as DatePicker returns it, so January arrives as 0.
        dismiss();
        if (mListener != null) {
            mListener.onDateSelect(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    public interface onDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }
}
