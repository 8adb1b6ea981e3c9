/*
 * A settings popup with two TimePickers for choosing the start and end of a daily time range,
 * reported to a listener as minutes since midnight. The constructor looks both pickers up in the
 * content view and sets 12- or 24-hour display from TimeUtils. In 12-hour mode it also narrows
 * each picker's inner NumberPickers. setTime fills the pickers before the window is shown, and
 * onSaved dismisses the window and passes both values to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class K2TimePickerWindow extends BaseTordaviaSettingWindow {

    private TimePicker startTimePicker;
    private TimePicker endTimePicker;
    private onTimeSelectListener mListener;

    public K2TimePickerWindow(Context context, boolean cancelable, onTimeSelectListener listener) {
        super(context, cancelable);
        mListener = listener;
        setActionTextColor(R.color.feeder_main_color);
        startTimePicker = getContentView().findViewById(R.id.startTimePicker);
        endTimePicker = getContentView().findViewById(R.id.endTimePicker);

        // Only the 12-hour branch resizes the inner pickers; in 24-hour mode the layout's own
        // sizing is kept.
        if (!TimeUtils.getInstance().is24HourSystem()){
            startTimePicker.setIs24HourView(false);
            endTimePicker.setIs24HourView(false);
            resizePicker(startTimePicker);
            resizePicker(endTimePicker);
        }else {
            startTimePicker.setIs24HourView(true);
            endTimePicker.setIs24HourView(true);
        }
    }


    /**
     * Gives every NumberPicker found by findNumberPicker a width of 100 px and margins of 10 px
     * left and right, 5 px top and bottom.
     */
    private void resizePicker(FrameLayout tp){
        List<NumberPicker> npList = findNumberPicker(tp);
        for(NumberPicker np:npList){
            resizeNumberPicker(np);
        }

    }

    /**
     * Searches direct children and recurses only into LinearLayouts; other ViewGroups are not
     * searched. As soon as one nested LinearLayout yields any NumberPicker, the method returns, so
     * pickers in later siblings of that layout are not collected. A null group gives an empty
     * list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0;i<viewGroup.getChildCount();i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size()>0){
                        npList.addAll(result);
                        return npList;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np){
        int width = 100;
        // The cast requires the picker's parent to be a LinearLayout; any other layout params type
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) np.getLayoutParams();
        params.setMargins(10, 5, 10, 5);
        params.width = width;
        np.setLayoutParams(params);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_k2_time_picker, null, false);
    }

    @Override
    public void onSaved() {
        // The window is dismissed before the listener runs, so the callback sees a closed window.
        dismiss();
        if (mListener != null) {
            // getCurrentHour is 0–23 even in 12-hour display, so 1:30 PM gives 13 * 60 + 30 = 810.
            mListener.onTimeSelect((startTimePicker.getCurrentHour() * 60 + startTimePicker.getCurrentMinute()),
                    (endTimePicker.getCurrentHour() * 60 + endTimePicker.getCurrentMinute()));
        }
    }

    public void setTextColor(int color){
        setActionTextColor(color);
    }

    /**
     * Both values are minutes since midnight, 0 to 1439, as built in onSaved.
     */
    public interface onTimeSelectListener {
        void onTimeSelect(int startTime, int endTime);
    }

    /**
     * A negative value means "use the current time in timeZone" for that end of the range.
     */
    public void setTime(int startTime, int endTime, TimeZone timeZone){
        if(startTime < 0){
            Calendar c =  Calendar.getInstance();
            c.setTimeZone(timeZone);
            // For example, 09:05 in the given zone gives 9 * 60 + 5 = 545, which sets hour 9 and
            // minute 5.
            startTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        }

        startTimePicker.setCurrentHour(startTime / 60);
        startTimePicker.setCurrentMinute(startTime % 60);

        if (endTime < 0){
            Calendar c =  Calendar.getInstance();
            c.setTimeZone(timeZone);
            endTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        }

        // 1440 marks the end of the day, which a picker cannot show as hour 24, so it is shown as
        // 00:00.
        if (endTime == 1440){
            endTime = 0;
        }
        endTimePicker.setCurrentHour(endTime / 60);
        endTimePicker.setCurrentMinute(endTime % 60);
    }
}
