/*
 * Popup around a TimePicker that reports the chosen time of day as seconds since midnight.
 * setPlans supplies the feed plans and the day index to check. Whenever the time changes, and
 * again on show, the time is compared against that day's items. A match with a nonzero-id item
 * shows that item's name, greys the action text and sets hasTimeClash, and onSaved does nothing
 * while a clash stands. setPlans should be called before show, and selectDay must be a valid index
 * into the supplied list.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimePickerWindow extends BaseTordaviaSettingWindow {

    private TimePicker timePicker;

    private TextView tvName;

    private onTimeSelectListener mListener;


    /**
     * Shared by the time listener, show and onSaved; true only while the shown time matches a
     * named plan item for selectDay.
     */
    boolean hasTimeClash = false;

    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans = new ArrayList<>();
    /**
     * Colour resource id used for the action text whenever there is no clash; setTextColor
     * replaces it.
     */
    private int color_2 = R.color.d3_main_green;
    private int selectDay;

    public interface onTimeSelectListener {

        void onTimeSelect(int time);

    }

    public void setPlans(int selectDay,List<DifferentFeedPlan.FeedDailyListBean>differentFeederPlans){
        this.selectDay = selectDay;
        // Copies into the window's own list, so later changes to the caller's list are not seen
        // until setPlans runs again.
        this.differentFeederPlans.clear();
        this.differentFeederPlans.addAll(differentFeederPlans);
    }

    public TimePickerWindow(Context context, boolean layout, onTimeSelectListener mListener) {
        super(context, layout);
        this.mListener = mListener;
        setActionTextColor(R.color.feeder_main_color);

        timePicker = (TimePicker) getContentView().findViewById(R.id.TimePicker);
        tvName = (TextView) getContentView().findViewById(R.id.tv_name);

        boolean systemTimeFormat = CommonUtils.getSystemTimeFormat(context).equals("24");

        timePicker.setIs24HourView(systemTimeFormat);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                hasTimeClash = false;
                // Plan item times are in seconds since midnight, so minutes are multiplied by 60
                // before comparing: 7:30 gives 450 minutes, which is 27000 seconds.
                int totalMin = hourOfDay * 60 + minute;
                if (differentFeederPlans != null && differentFeederPlans.size() > 0) {
                    if (differentFeederPlans.get(selectDay).getItems() != null) {
                        if (differentFeederPlans.get(selectDay).getItems().size() > 0) {
                            for (int j = 0; j < differentFeederPlans.get(selectDay).getItems().size(); j++) {
                                if (differentFeederPlans.get(selectDay).getItems().get(j).getTime() == (totalMin * 60)) {
                                    if(differentFeederPlans.get(selectDay).getItems().get(j).getId() != 0){ //id为0时是默认的名字，可以允许重复，所以此时可添加
                                        tvName.setVisibility(View.VISIBLE);
                                        tvName.setText(differentFeederPlans.get(selectDay).getItems().get(j).getName());
                                        hasTimeClash = true;
                                        // The second colour marks the clash state, and the break
                                        // keeps the first matching item's name on display.
                                        setActionTextColor(color_2,R.color.gray);
                                        break;
                                    }
                                }
                            }
                            // Reached after the loop only when nothing clashed, so any name left
                            // from an earlier match is hidden and the normal colour is restored.
                            if (hasTimeClash == false) {
                                tvName.setVisibility(View.GONE);
                                setActionTextColor(color_2);
                            }
                        } else {
                            tvName.setVisibility(View.GONE);
                            setActionTextColor(color_2);
                        }
                    } else {
                        tvName.setVisibility(View.GONE);
                        setActionTextColor(color_2);
                    }
                } else {
                    tvName.setVisibility(View.GONE);
                    setActionTextColor(color_2);
                }

            }
        });
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_time_picker, null, false);
    }

    @Override
    public void onSaved() {
        if (mListener != null && !hasTimeClash) {
            // The time is reported, as hour * 3600 + minute * 60, and the window dismissed only
            // when a listener is set and there is no clash.
            mListener.onTimeSelect(timePicker.getCurrentHour() * 3600 + timePicker.getCurrentMinute() * 60);
            dismiss();
        }

    }

    public void setTextColor(int color_2) {
        this.color_2 = color_2;
        setActionTextColor(color_2);
        // color_2 is a resource id, so it is converted to a colour value for the name label.
        tvName.setTextColor(CommonUtils.getColorById(color_2));
    }

    public void setTime(int time, TimeZone timeZone) {
        // A negative time means none is set, so the current hour and minute in the given time zone
        // are used instead.
        if (time < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            time = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        }
        timePicker.setCurrentHour(time / 3600);
        // Leftover seconds are dropped: 27015 gives hour 7 and minute 30.
        timePicker.setCurrentMinute(time % 3600 / 60);
    }

    @Override
    public void show(View showPoint) {
        super.show(showPoint);
        // The time listener fires only on changes, so the clash check is repeated here for the
        // time already set. The state is reset first so a clash from an earlier showing does not
        // linger.
        hasTimeClash = false;
        setActionTextColor(color_2);
        int totalMin = timePicker.getHour() * 60 + timePicker.getMinute();
        if (differentFeederPlans != null && differentFeederPlans.size() > 0) {
            if (differentFeederPlans.get(selectDay).getItems() != null) {
                if (differentFeederPlans.get(selectDay).getItems().size() > 0) {
                    for (int j = 0; j < differentFeederPlans.get(selectDay).getItems().size(); j++) {
                        if (differentFeederPlans.get(selectDay).getItems().get(j).getTime() == (totalMin * 60)) {
                            if(differentFeederPlans.get(selectDay).getItems().get(j).getId() != 0){ //id为0时是默认的名字，可以允许重复，所以此时可添加
                                tvName.setVisibility(View.VISIBLE);
                                tvName.setText(differentFeederPlans.get(selectDay).getItems().get(j).getName());
                                hasTimeClash = true;
                                setActionTextColor(color_2,R.color.gray);
                                break;
                            }
                        }
                    }
                    // Unlike the listener, this branch leaves the colour alone because it was
                    // already reset above.
                    if (hasTimeClash == false) {
                        tvName.setVisibility(View.GONE);
                    }
                } else {
                    tvName.setVisibility(View.GONE);
                }
            } else {
                tvName.setVisibility(View.GONE);
            }
        } else {
            tvName.setVisibility(View.GONE);
        }


    }

}
