/*
 * Shows a pop-up time picker and reports the chosen time as minutes since midnight. The
 * constructor finds the picker in the layout from initContentView and matches its 12/24-hour
 * display to the system setting. setTime preloads a value, and onSaved closes the window and
 * passes hour*60+minute to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.util.Calendar;
import java.util.TimeZone;

public class Aqh1TimePickerWindow extends BaseTordaviaSettingWindow {

    private TimePicker startTimePicker;
    private onTimeSelectListener mListener;

    public Aqh1TimePickerWindow(Context context, boolean setTimeFormat, onTimeSelectListener listener) {
        super(context, setTimeFormat);
        mListener = listener;
        setActionTextColor(R.color.feeder_main_color);
        startTimePicker = getContentView().findViewById(R.id.startTimePicker);
        // Any format string other than "24" gives the 12-hour view, but the hour read back stays
        // 0–23 either way.
        if(CommonUtils.getSystemTimeFormat(context).equals("24")){
            startTimePicker.setIs24HourView(true);
        }else {
            startTimePicker.setIs24HourView(false);
        }
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_aqh1_time_picker, null, false);
    }

    @Override
    public void onSaved() {
        dismiss();
        if (mListener != null) {
            // Example: 7:30 PM gives 19*60+30 = 1170. The window is already dismissed when the
            // listener runs.
            mListener.onTimeSelect(startTimePicker.getCurrentHour() * 60 + startTimePicker.getCurrentMinute());
        }
    }

    public void setTextColor(int color) {
        setActionTextColor(color);
    }

    public void setTextColor(int startColor, int endColor) {
        setActionTextColor(startColor, endColor);
    }

    public void setTime(int time, TimeZone timeZone){
        // A negative time means there is no stored value, so the current wall-clock time in the
        // given zone is used instead; for example, 14:05 becomes 845.
        if (time < 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMin = calendar.get(Calendar.MINUTE);
            time = currentHour*60+currentMin;
        }
        // Splits the minutes back into hour and minute, so 845 becomes 14 and 5; callers are
        // expected to pass 0–1439.
        startTimePicker.setCurrentHour(time /60);
        startTimePicker.setCurrentMinute(time %60);
    }

    public interface onTimeSelectListener {
        void onTimeSelect(int time);
    }

}
