/*
 * Shows a start-time wheel and an end-time wheel in half-hour steps, with an AM/PM wheel beside
 * each when TimeUtils reports a 12-hour clock, and turns the chosen labels into minutes since
 * midnight. initTimePicker fills the wheel lists and default labels. Each wheel's selection
 * listener stores its label in a field and calls handleTime, which parses the stored labels and
 * passes start and end minutes to the registered onTimeSelectListener. setTime works the other
 * way: it turns minute values into labels, moves the wheels to them and stores the labels so a
 * later handleTime starts from them. An end of midnight is reported as 1440 rather than 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class HalfHourTimePicker extends LinearLayout {


    /**
     * Localised AM and PM labels, with index 0 being AM; filled only by init12Hours, so it stays
     * null in 24-hour mode.
     */
    private List<String> am;
    /**
     * Label list shared by both time wheels; a wheel's selected index is looked up directly in it,
     * so its order must match the adapter each wheel was given.
     */
    private List<String> mOptionsItems;
    private onTimeSelectListener mListener;
    int startTimeMinutes = 0;
    int endTimeMinutes = 0;
    private WheelView wheelview1;
    private WheelView wheelview2;
    private WheelView wheelviewAmPm1;
    private WheelView wheelviewAmPm2;
    /**
     * Last label picked or set on each wheel; handleTime reads these rather than the wheels, so
     * the init methods seed them with each list's first item before any listener can fire, and the
     * AM/PM pair stays null and unread in 24-hour mode.
     */
    private String wheelview1Time;
    private String wheelview2Time;
    private String wheelviewAmPm1Time;
    private String wheelviewAmPm2Time;
    private int index;

    public HalfHourTimePicker(Context context) {
        super(context);
        initTimePicker(context);
    }

    public HalfHourTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the view is left empty, with no inflation, no wheels and no
        // TimeUtils lookup.
        if (isInEditMode()) {
            return;
        }
        initTimePicker(context);
    }

    public HalfHourTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initTimePicker(context);
    }

    public HalfHourTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()) {
            return;
        }
        initTimePicker(context);
    }

    /**
     * Inflates the layout into this view, then picks the label set from the clock mode read once
     * here; handleTime and setTime read the mode again on every call, so the wheels and the
     * parsing both assume that mode has not changed since.
     */
    public void initTimePicker(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_half_hour_time_picker, this);
        wheelview1 = view.findViewById(R.id.wheelview1);
        wheelview2 = view.findViewById(R.id.wheelview2);
        wheelviewAmPm1 = view.findViewById(R.id.wheelviewAm);
        wheelviewAmPm2 = view.findViewById(R.id.wheelviewPm);
        // The time wheels wrap around so 23:30 scrolls on to 00:00; the two-item AM/PM wheels do
        // not.
        wheelview1.setCyclic(true);
        wheelview2.setCyclic(true);
        wheelviewAmPm1.setCyclic(false);
        wheelviewAmPm2.setCyclic(false);
        //初始化数据
        final boolean is24HourSystem = TimeUtils.getInstance().is24HourSystem();
        if (is24HourSystem) {
            // Besides building the list, the init methods seed the stored labels so handleTime has
            // values before the user scrolls.
            mOptionsItems = init24Hours();
            wheelviewAmPm1.setVisibility(GONE);
            wheelviewAmPm2.setVisibility(GONE);

        } else {
            mOptionsItems = init12Hours();
            wheelviewAmPm1.setVisibility(VISIBLE);
            wheelviewAmPm2.setVisibility(VISIBLE);

            // The AM/PM adapters and listeners are set up only in this branch because am is filled
            // only by the init12Hours call just above.
            wheelviewAmPm1.setAdapter(new ArrayWheelAdapter(am));
            wheelviewAmPm1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    wheelviewAmPm1Time = am.get(index);
                    handleTime();
                }
            });
            wheelviewAmPm2.setAdapter(new ArrayWheelAdapter(am));
            wheelviewAmPm2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    wheelviewAmPm2Time = am.get(index);
                    handleTime();
                }
            });

        }
        // Both time wheels share one list, and the label at the reported index, not the index
        // itself, is what handleTime later parses.
        wheelview1.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d("TAG", "onTimeSelect: index:" + index);

                wheelview1Time = mOptionsItems.get(index);
                handleTime();
            }
        });
        wheelview2.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                wheelview2Time = mOptionsItems.get(index);
                handleTime();
            }
        });

    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setmListener(onTimeSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds both times from all stored labels, so a change on any single wheel reports the full
     * pair. In 24-hour mode "HH:mm" gives hours*60+minutes, e.g. "07:30" gives 450.
     */
    public void handleTime() {
        boolean is24HourSystem = TimeUtils.getInstance().is24HourSystem();
        int startTimeMinutes;
        int endTimeMinutes;
        if (is24HourSystem) {
            String[] time1 = wheelview1Time.split(":");
            String[] time2 = wheelview2Time.split(":");
            startTimeMinutes = Integer.parseInt(time1[0]) * 60 + Integer.parseInt(time1[1]);

            endTimeMinutes = Integer.parseInt(time2[0]) * 60 + Integer.parseInt(time2[1]);
            // An end of "00:00" is taken as end of day, so 22:00 to 00:00 reports 1320 and 1440
            // rather than an end before the start.
            endTimeMinutes = endTimeMinutes != 0 ? endTimeMinutes : 60 * 24;

        } else {
            //12小时制算法
            String[] time1 = wheelview1Time.split(":");
            // hour%12 maps 12 to 0, so "12:30" AM gives 30 and "01:30" PM gives (1+12)*60+30 =
            // 810; AM is recognised by comparing against the localised label in am.
            if (wheelviewAmPm1Time.equals(am.get(0))) {
                startTimeMinutes = (Integer.parseInt(time1[0])%12) * 60  + Integer.parseInt(time1[1]);
            } else {
                startTimeMinutes = (Integer.parseInt(time1[0])%12 + 12) * 60  + Integer.parseInt(time1[1]);
            }

            String[] time2 = wheelview2Time.split(":");
            if (wheelviewAmPm2Time.equals(am.get(0))) {
                // "12:00" AM as an end time means end of day, 1440, matching the 24-hour rule; any
                // other AM end is worked out like the start, e.g. "12:30" AM gives 30.
                if (Integer.parseInt(time2[0]) == 12 && Integer.parseInt(time2[1]) == 0){
                    endTimeMinutes = 60 * 24;
                }else {
                    endTimeMinutes = (Integer.parseInt(time2[0])%12) * 60 + Integer.parseInt(time2[1]);

                }
            } else {
                endTimeMinutes = (Integer.parseInt(time2[0])%12 + 12) * 60 + Integer.parseInt(time2[1]);
            }


        }
        // Without a listener the computed pair is dropped; nothing is kept on the view.
        if (mListener != null) {
            mListener.onTimeSelect(startTimeMinutes, endTimeMinutes);
        }
    }

    /**
     * Also builds am from string resources. The list runs from 01:00 to 12:30, so midnight and
     * noon both show as 12:00 and the AM/PM wheel tells them apart.
     */
    private List<String> init12Hours() {
        am = new ArrayList<>();
        am.add(getContext().getResources().getString(R.string.Am));
        am.add(getContext().getResources().getString(R.string.Pm));
        mOptionsItems = new ArrayList<>();

        mOptionsItems.add("01:00");
        mOptionsItems.add("01:30");
        mOptionsItems.add("02:00");
        mOptionsItems.add("02:30");
        mOptionsItems.add("03:00");
        mOptionsItems.add("03:30");
        mOptionsItems.add("04:00");
        mOptionsItems.add("04:30");
        mOptionsItems.add("05:00");
        mOptionsItems.add("05:30");
        mOptionsItems.add("06:00");
        mOptionsItems.add("06:30");
        mOptionsItems.add("07:00");
        mOptionsItems.add("07:30");
        mOptionsItems.add("08:00");
        mOptionsItems.add("08:30");
        mOptionsItems.add("09:00");
        mOptionsItems.add("09:30");
        mOptionsItems.add("10:00");
        mOptionsItems.add("10:30");
        mOptionsItems.add("11:00");
        mOptionsItems.add("11:30");
        mOptionsItems.add("12:00");
        mOptionsItems.add("12:30");
        wheelview1Time = mOptionsItems.get(0);
        wheelview2Time = mOptionsItems.get(0);
        wheelviewAmPm1Time = am.get(0);
        wheelviewAmPm2Time = am.get(0);

        return mOptionsItems;
    }

    @NonNull
    private List<String> init24Hours() {
        mOptionsItems = new ArrayList<>();
        mOptionsItems.add("00:00");
        mOptionsItems.add("00:30");
        mOptionsItems.add("01:00");
        mOptionsItems.add("01:30");
        mOptionsItems.add("02:00");
        mOptionsItems.add("02:30");
        mOptionsItems.add("03:00");
        mOptionsItems.add("03:30");
        mOptionsItems.add("04:00");
        mOptionsItems.add("04:30");
        mOptionsItems.add("05:00");
        mOptionsItems.add("05:30");
        mOptionsItems.add("06:00");
        mOptionsItems.add("06:30");
        mOptionsItems.add("07:00");
        mOptionsItems.add("07:30");
        mOptionsItems.add("08:00");
        mOptionsItems.add("08:30");
        mOptionsItems.add("09:00");
        mOptionsItems.add("09:30");
        mOptionsItems.add("10:00");
        mOptionsItems.add("10:30");
        mOptionsItems.add("11:00");
        mOptionsItems.add("11:30");
        mOptionsItems.add("12:00");
        mOptionsItems.add("12:30");
        mOptionsItems.add("13:00");
        mOptionsItems.add("13:30");
        mOptionsItems.add("14:00");
        mOptionsItems.add("14:30");
        mOptionsItems.add("15:00");
        mOptionsItems.add("15:30");
        mOptionsItems.add("16:00");
        mOptionsItems.add("16:30");
        mOptionsItems.add("17:00");
        mOptionsItems.add("17:30");
        mOptionsItems.add("18:00");
        mOptionsItems.add("18:30");
        mOptionsItems.add("19:00");
        mOptionsItems.add("19:30");
        mOptionsItems.add("20:00");
        mOptionsItems.add("20:30");
        mOptionsItems.add("21:00");
        mOptionsItems.add("21:30");
        mOptionsItems.add("22:00");
        mOptionsItems.add("22:30");
        mOptionsItems.add("23:00");
        mOptionsItems.add("23:30");

        wheelview1Time = mOptionsItems.get(0);
        wheelview2Time = mOptionsItems.get(0);

        return mOptionsItems;
    }

    /**
     * 初始化时间
     */
    public void setTime(int startMinutes, int endMinutes , TimeZone timeZone) {
        // A negative value means now, taken as the current hour and minute in the given time zone.
        // Other values are minutes since midnight; setTime moves the wheels and stores the labels
        // but does not call handleTime itself.
        if (startMinutes < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            startMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }
        // Zero-padded 24-hour label, e.g. 450 gives "07:30".
        int startHour1 = startMinutes / 60;
        String hourString1 = startHour1 < 10 ? ("0" + startHour1) : (startHour1 + "");
        int min1 = startMinutes % 60;
        String minString1 = min1 < 10 ? ("0" + min1) : (min1 + "");

        // Afternoon label made by subtracting 12 hours, with a whole-hour quotient of 0 shown as
        // 12: 780 gives 60 and "01:00", and 750 gives 30 and "12:30".
        int startTimeMinutesSub = startMinutes - 12 * 60;
        int startHour = startTimeMinutesSub / 60 == 0 ? 12 : startTimeMinutesSub / 60;
        String hourString = startHour < 10 ? ("0" + startHour) : (startHour + "");
        int min = startTimeMinutesSub % 60;
        String minString = min < 10 ? ("0" + min) : (min + "");

        if (TimeUtils.getInstance().is24HourSystem()) {
            // A value that is not on a half hour, or is outside the list, falls back to the first
            // item. For example, 1440 gives "24:00", which is not found, so the wheel shows
            // "00:00", and handleTime reads that back as 1440.
            int index = mOptionsItems.indexOf(hourString1 + ":" + minString1);
            if (index != -1) {
                wheelview1.setCurrentItem(index);
                wheelview1Time = mOptionsItems.get(index);
            } else {
                wheelview1.setCurrentItem(0);
                wheelview1Time = mOptionsItems.get(0);
            }
        } else {
            // Values up to 11:30 go on AM, with hour 0 shown as "12"; so 0 gives "12:00" AM, which
            // handleTime reads back as 0.
            if (startMinutes <= 11 * 60 + 30) {
                wheelviewAmPm1.setCurrentItem(0);
                int index = mOptionsItems.indexOf((startHour1 % 12 == 0 ? "12" : hourString1) + ":" + minString1);
                if (index != -1) {
                    wheelview1.setCurrentItem(index);
                    wheelview1Time = mOptionsItems.get(index);
                } else {
                    wheelview1.setCurrentItem(0);
                    wheelview1Time = mOptionsItems.get(0);
                }
                wheelviewAmPm1Time = am.get(0);

            } else {
                // From 12:00 on the PM label is used, e.g. 720 gives "12:00" PM, which is read
                // back as (0+12)*60 = 720.
                wheelviewAmPm1.setCurrentItem(1);
                int index = mOptionsItems.indexOf(hourString + ":" + minString);
                if (index != -1) {
                    wheelview1.setCurrentItem(index);
                    wheelview1Time = mOptionsItems.get(index);
                } else {
                    wheelview1.setCurrentItem(0);
                    wheelview1Time = mOptionsItems.get(0);
                }
                wheelviewAmPm1Time = am.get(1);
            }
        }
        // Same negative-means-now rule as the start, using a fresh Calendar read.
        if (endMinutes < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            endMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }

        int endHour1 = endMinutes / 60;
        String endHourString1 = endHour1 < 10 ? ("0" + endHour1) : (endHour1 + "");
        int endMin1 = endMinutes % 60;
        String endMinString1 = endMin1 < 10 ? ("0" + endMin1) : (endMin1 + "");


        int endTimeMinutesSub = endMinutes - 12 * 60;
        int endHour = endTimeMinutesSub / 60 == 0 ? 12 : endTimeMinutesSub / 60;
        String endHourString = endHour < 10 ? ("0" + endHour) : (endHour + "");
        int endMin = endTimeMinutesSub % 60;
        String endMinString = endMin < 10 ? ("0" + endMin) : (endMin + "");

        if (TimeUtils.getInstance().is24HourSystem()) {
            int index = mOptionsItems.indexOf(endHourString1 + ":" + endMinString1);
            if (index != -1) {
                wheelview2.setCurrentItem(index);
                wheelview2Time = mOptionsItems.get(index);
            } else {
                wheelview2.setCurrentItem(0);
                wheelview2Time = mOptionsItems.get(0);
            }
        } else {
            // 1440 is also put on AM: endHour1 is 24 and 24%12 is 0, giving "12:00" AM, which
            // handleTime turns back into 1440.
            if (endMinutes <= 11 * 60 + 30 || endMinutes == 24 * 60) {
                wheelviewAmPm2.setCurrentItem(0);
                int index = mOptionsItems.indexOf((endHour1 % 12 == 0 ? "12" : endHourString1) + ":" + endMinString1);
                if (index != -1) {
                    wheelview2.setCurrentItem(index);
                    wheelview2Time = mOptionsItems.get(index);
                } else {
                    wheelview2.setCurrentItem(0);
                    wheelview2Time = mOptionsItems.get(0);
                }
                wheelviewAmPm2Time = am.get(0);

            } else {
                wheelviewAmPm2.setCurrentItem(1);
                int index = mOptionsItems.indexOf(endHourString + ":" + endMinString);
                if (index != -1) {
                    wheelview2.setCurrentItem(index);
                    wheelview2Time = mOptionsItems.get(index);
                } else {
                    wheelview2.setCurrentItem(0);
                    wheelview2Time = mOptionsItems.get(0);
                }
                wheelviewAmPm2Time = am.get(1);
            }
        }

    }



    /**
     * Receives both times as minutes since midnight after any wheel change; the end may be 1440
     * for end of day.
     */
    public interface onTimeSelectListener {
        public void onTimeSelect(int startTimeMinutes, int endTimeMinutes);

    }


}
