/*
 * Shows a settings popup with two time pickers for a start and an end time, both held as minutes
 * since midnight. The constructor reads the pickers from the content view returned by
 * initContentView, then picks 24-hour or 12-hour mode from TimeUtils. In 12-hour mode it walks
 * each picker's children to shrink and tighten their inner NumberPickers. setTime loads minute
 * values into the pickers, filling negative values with the current time in the given zone.
 * onSaved turns both pickers back into minute counts and passes them to the listener, if one is
 * set.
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

public class AqTimePickerWindow extends BaseTordaviaSettingWindow {
    public AqTimePickerWindow(Context context, boolean isSetting, onTimeSelectListener listener) {
        super(context, isSetting);

        this.mListener = listener;

        setActionTextColor(R.color.feeder_main_color);

        // Both ids must exist in the inflated layout_k2_time_picker layout, or the later
        // setIs24HourView calls throw on null.
        startTimePicker = getContentView().findViewById(R.id.startTimePicker);
        endTimePicker = getContentView().findViewById(R.id.endTimePicker);

        if (TimeUtils.getInstance().is24HourSystem()) {
            startTimePicker.setIs24HourView(true);
            endTimePicker.setIs24HourView(true);
        } else {
            startTimePicker.setIs24HourView(false);
            endTimePicker.setIs24HourView(false);
            // 调整建议值之间的距离，更小的幅度看到更多
            resizePicker(startTimePicker);
            resizePicker(endTimePicker);

        }
    }

    // 专用于调整自定义TimePicker中的建议值列表之间的距离。f适用于时分这种PickerView的组合式控件
    private void resizePicker(FrameLayout tp){
        List<NumberPicker> npList = findNumberPicker(tp);

        for(NumberPicker np:npList){
            resizeNumberPicker(np);
        }
    }

    // NumberPicker是TimePicker的子控件，所以考虑使用遍历
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        // Only LinearLayout children are searched further. As soon as one of them yields pickers,
        // the list is returned, so later siblings are not searched. For example, an hour and a
        // minute picker in one LinearLayout come back together from that single branch.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();

        if (null!=viewGroup)
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);

                    if (result.size() > 0) {
                        npList.addAll(result);
                        return npList;
                    }
                }
            }

        return npList;
    }

    // NP相对于TP是基础控件，所以将NP的布局位置进行调整
    private void resizeNumberPicker(NumberPicker np){
        // The cast holds only when the picker's parent is a LinearLayout. The margin and width
        // values are raw pixels, not dp, so their on-screen size changes with screen density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) np.getLayoutParams();

        layoutParams.setMargins(10,5,10,5);
        layoutParams.width = 100;

        np.setLayoutParams(layoutParams);

    }


    @Override
    public View initContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_k2_time_picker, null, false);

        return view;
    }


    @Override
    public void onSaved() {
        // A picker at 8:30 is reported as 8*60+30 = 510. The end value is not compared with the
        // start, so an end earlier than the start is passed on unchanged.
        if (mListener != null)
            mListener.onTimeSelect(startTimePicker.getCurrentHour()*60+startTimePicker.getCurrentMinute(),
                    endTimePicker.getCurrentHour()*60+endTimePicker.getCurrentMinute());
    }

    private onTimeSelectListener mListener;

    private TimePicker startTimePicker;
    private TimePicker endTimePicker;

    public interface onTimeSelectListener {
        void onTimeSelect(int start, int end);
    }


    public void setTextColor(int color) {
        setActionTextColor(color);
    }

    /**
     * Both arguments are minutes since midnight, and a negative value means now in timeZone. For
     * example, start 510 shows 8:30, and end 1500 has one day removed to give 60, shown as 1:00.
     * Only end gets this one-time wrap.
     */
    public void setTime(int start, int end, TimeZone timeZone) {
        if (start < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            start = calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE);
        }
        startTimePicker.setCurrentHour(start/60);
        startTimePicker.setCurrentMinute(start%60);


        if (end < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            end = calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE);
        }
        if (end >= 24*60) {
            end = end - 24*60;
        }
        endTimePicker.setCurrentHour(end/60);
        endTimePicker.setCurrentMinute(end%60);
    }

}
