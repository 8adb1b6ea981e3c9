/*
 * Shows a popup with two wheels that pick a start and an end time in half-hour steps and reports
 * both as minutes since midnight. The constructor decides once between a 24-hour list and a
 * 12-hour list with two AM/PM wheels. Wheel listeners keep the shown labels in string fields.
 * setTime converts minute values into wheel positions and labels, and onSaved turns the labels
 * back into minutes for onTimeSelectListener. A repeat value is stored and displayed by setRepeat,
 * and it travels out with the saved times.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class HalfHourTimePickerWindow extends BaseTordaviaCornersSettingWindow {
    private final RelativeLayout rlRepeat;
    private final TextView tvRepeat;
    /**
     * Either CozyUtils.EVERYDAY or a comma-separated list that setRepeat turns into labels; it is
     * sent to the listener on save and on a repeat click.
     */
    private String repeat = CozyUtils.EVERYDAY;

    private WheelView wheelview1;
    private WheelView wheelview2;
    private WheelView wheelviewAmPm1;
    private WheelView wheelviewAmPm2;
    /**
     * Labels shared by both time wheels: 48 entries "00:00".."23:30" in 24-hour mode, or 24
     * entries "01:00".."12:30" in 12-hour mode.
     */
    private List<String> mOptionsItems;
    private List<String> amPmItems;
    /**
     * Echoed unchanged to onTimeSelect so the caller can tell which entry was edited; the local
     * variables named index in setTime shadow it and leave it untouched.
     */
    private int index;
    /**
     * These four labels are what onSaved parses; they change only through the wheel listeners, the
     * init methods and setTime, so they must always hold an entry of mOptionsItems or amPmItems.
     */
    private String wheelview1Time;
    private String wheelview2Time;
    private String wheelviewAmPm1Time;
    private String wheelviewAmPm2Time;

    private onTimeSelectListener mListener;

    public HalfHourTimePickerWindow(Context context, boolean addCorners, int index, onTimeSelectListener listener) {
        super(context, addCorners);
        this.index = index;
        this.mListener = listener;
        setActionTextColor(R.color.light_black, R.color.login_btn_blue);
        rlRepeat = (RelativeLayout) getContentView().findViewById(R.id.rl_repeat);
        tvRepeat = (TextView) getContentView().findViewById(R.id.tv_repeat);
        wheelview1 = (WheelView) getContentView().findViewById(R.id.wheelview1);
        wheelview2 = (WheelView) getContentView().findViewById(R.id.wheelview2);
        wheelviewAmPm1 = (WheelView) getContentView().findViewById(R.id.wheelviewAm);
        wheelviewAmPm2 = (WheelView) getContentView().findViewById(R.id.wheelviewPm);
        // Hour wheels wrap from the last label to the first, while the two-item AM/PM wheels stop
        // at either end.
        wheelview1.setCyclic(true);
        wheelview2.setCyclic(true);
        wheelviewAmPm1.setCyclic(false);
        wheelviewAmPm2.setCyclic(false);
        // The mode is read again in onSaved and setTime, which assume the same answer because the
        // label formats of the two lists differ.
        if (TimeUtils.getInstance().is24HourSystem()) {
            mOptionsItems = init24Hours();
            wheelviewAmPm1.setVisibility(View.GONE);
            wheelviewAmPm2.setVisibility(View.GONE);
        } else {
            // init12Hours also builds amPmItems, so it must run before the AM/PM adapters below
            // are created.
            mOptionsItems = init12Hours();
            wheelviewAmPm1.setVisibility(View.VISIBLE);
            wheelviewAmPm2.setVisibility(View.VISIBLE);
            wheelviewAmPm1.setAdapter(new ArrayWheelAdapter<>(amPmItems));
            wheelviewAmPm1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    wheelviewAmPm1Time = amPmItems.get(i);
                    TordaviaLog.d("onItemSelected wheelviewAm:" + i + " :" + amPmItems.get(i));
                }
            });
            wheelviewAmPm2.setAdapter(new ArrayWheelAdapter<>(amPmItems));
            wheelviewAmPm2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    wheelviewAmPm2Time = amPmItems.get(i);
                    TordaviaLog.d("onItemSelected wheelviewPm:" + i + " :" + amPmItems.get(i));
                }
            });
        }
        wheelview1.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                wheelview1Time = mOptionsItems.get(i);
                TordaviaLog.d("onItemSelected wheelview1:" + i + " :" + mOptionsItems.get(i));
            }
        });
        wheelview2.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                wheelview2Time = mOptionsItems.get(i);
                TordaviaLog.d("onItemSelected wheelview2:" + i + " :" + mOptionsItems.get(i));
            }
        });

        // Only hands the current repeat value to the listener; a new value has to come back
        // through setRepeat to be stored and shown.
        rlRepeat.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onClickRepeat(repeat);
            }
        });
    }

    public void setTitleText(int titleId) {
        setTitle(titleId);
    }


    /**
     * Hours run 01..12 with 12:00 and 12:30 placed last, because onSaved takes the hour modulo 12
     * and so maps them to 0 and 30 minutes in the AM.
     */
    private List<String> init12Hours() {
        amPmItems = new ArrayList<>();
        amPmItems.add(CommonUtils.getAppContext().getResources().getString(R.string.Am));
        amPmItems.add(CommonUtils.getAppContext().getResources().getString(R.string.Pm));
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
        // Defaults match the first wheel positions, so onSaved has valid labels even if the user
        // never scrolls.
        wheelview1Time = mOptionsItems.get(0);
        wheelview2Time = mOptionsItems.get(0);
        wheelviewAmPm1Time = amPmItems.get(0);
        wheelviewAmPm2Time = amPmItems.get(0);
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
        // Both wheels default to "00:00"; for the end wheel onSaved reads that as 1440.
        wheelview1Time = mOptionsItems.get(0);
        wheelview2Time = mOptionsItems.get(0);
        return mOptionsItems;
    }


    /**
     * 调整布局中所有numberpicker的大小
     */
    private void resizePicker(FrameLayout tp) {
        // Only pickers found by findNumberPicker are resized, so its early return limits which
        // pickers are affected.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Direct NumberPicker children are collected; only LinearLayout children are searched
        // recursively, and the first nested LinearLayout that yields any picker ends the search,
        // so siblings after it are skipped.
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;

        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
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
        }
        return npList;
    }

    /*
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        // The cast needs the picker's parent to be a LinearLayout, otherwise a ClassCastException
        // is thrown; margins and the width of 100 are raw pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) np.getLayoutParams();
        params.setMargins(10, 5, 10, 5);
        params.width = 100;
        np.setLayoutParams(params);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_half_hour_time_picker, null, false);
    }

    @Override
    public void onSaved() {
        // Dismisses first, then converts the stored labels; the conversion does not depend on the
        // window still being shown.
        dismiss();
        int startTime, endTime;
        if (TimeUtils.getInstance().is24HourSystem()) {
            String[] startTimes = wheelview1Time.split(":");
            String[] endTimes = wheelview2Time.split(":");
            // Minutes since midnight, e.g. "09:30" gives 9 * 60 + 30 = 570.
            startTime = Integer.parseInt(startTimes[0]) * 60 + Integer.parseInt(startTimes[1]);
            endTime = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);
            // An end of "00:00" is taken as the end of the day, so 22:00 to 00:00 reports 1320 to
            // 1440.
            if (endTime == 0) {
                endTime = 1440;//如果是24点，定义为1440分钟
            }
        } else {
            String[] startTimes = wheelview1Time.split(":");
            // AM is detected by equality with the first localized AM/PM label, so amPmItems order
            // matters.
            if (wheelviewAmPm1Time.equals(amPmItems.get(0))) {
                // AM hours taken modulo 12 make "12:30" AM equal 30 and "09:00" AM equal 540.
                startTime = Integer.parseInt(startTimes[0]) % 12 * 60 + Integer.parseInt(startTimes[1]);
            } else {
                // PM adds 12 hours after the modulo, so "12:00" PM equals 720, "01:30" PM equals
                // 810 and "11:30" PM equals 1410.
                startTime = (Integer.parseInt(startTimes[0]) % 12 + 12) * 60 + Integer.parseInt(startTimes[1]);
            }
            String[] endTimes = wheelview2Time.split(":");
            //12:00情况
            if (wheelviewAmPm2Time.equals(amPmItems.get(0))) {
                // Only the end time treats "12:00" AM as 1440 (midnight at the end of the day);
                // "12:30" AM still gives 30.
                if (Integer.parseInt(endTimes[0]) == 12 && Integer.parseInt(endTimes[1]) == 0) {
                    endTime = 1440;
                } else {
                    endTime = Integer.parseInt(endTimes[0]) % 12 * 60 + Integer.parseInt(endTimes[1]);
                }
            } else {
                endTime = (Integer.parseInt(endTimes[0]) % 12 + 12) * 60 + Integer.parseInt(endTimes[1]);
            }
        }

        // Start values range from 0 to 1410 and end values from 30 to 1440.
        if (mListener != null) {
            mListener.onTimeSelect(startTime, endTime, repeat, index);
        }
    }

    public void setTextColor(int textColor) {
        setActionTextColor(textColor);
    }

    /**
     * Both times are in minutes since midnight; a negative value means the current time of day in
     * timeZone.
     */
    public void setTime(int startTime, int endTime, TimeZone timeZone) {
        if (startTime < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            startTime = hour * 60 + minute;
        }
        String hourStr, minStr, hourStrAm, minStrAm;
        // Zero-padded labels, e.g. 570 gives "09" and "30".
        int hour = startTime / 60;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        int min = startTime % 60;
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        int hourAm = 0;
        // Hour and minute relative to noon; they are used only in the PM branch, e.g. 810 gives
        // "01" and "30".
        hourAm = (startTime - 720) / 60;
        if (hourAm < 10) {
            hourStrAm = "0" + hourAm;
        } else {
            hourStrAm = String.valueOf(hourAm);
        }
        int minAm = (startTime - 720) % 60;
        if (minAm < 10) {
            minStrAm = "0" + minAm;
        } else {
            minStrAm = String.valueOf(minAm);
        }
        if (TimeUtils.getInstance().is24HourSystem()) {
            // Only values on the half-hour grid match; e.g. 545 builds "09:05", which is not
            // found, so the wheel falls back to "00:00".
            int index = mOptionsItems.indexOf(hourStr + ":" + minStr);
            if (index != -1) {
                wheelview1.setCurrentItem(index);
                wheelview1Time = mOptionsItems.get(index);
            } else {
                wheelview1.setCurrentItem(0);
                wheelview1Time = mOptionsItems.get(0);
            }
        } else {
            //12点之前
            if (startTime <= 690) {
                wheelviewAmPm1.setCurrentItem(0);
                int index = mOptionsItems.indexOf((hour == 0 ? "12" : hourStr) + ":" + minStr);
                if (index != -1) {
                    wheelview1.setCurrentItem(index);
                    wheelview1Time = mOptionsItems.get(index);
                } else {
                    wheelview1.setCurrentItem(0);
                    wheelview1Time = mOptionsItems.get(0);
                }
                // Set directly along with wheelview1Time so onSaved reads what is shown.
                wheelviewAmPm1Time = amPmItems.get(0);
            }
            //12点之后
            else {
                // Noon and later count as PM, e.g. 720 has hourAm 0 and selects "12:00" PM, while
                // 1410 selects "11:30" PM.
                wheelviewAmPm1.setCurrentItem(1);
                int index = mOptionsItems.indexOf((hourAm == 0 ? "12" : hourStrAm) + ":" + minStrAm);
                if (index != -1) {
                    wheelview1.setCurrentItem(index);
                    wheelview1Time = mOptionsItems.get(index);
                } else {
                    wheelview1.setCurrentItem(0);
                    wheelview1Time = mOptionsItems.get(0);
                }
                wheelviewAmPm1Time = amPmItems.get(1);
            }
        }

        // The end time is converted the same way as the start, with different AM/PM limits below.
        if (endTime < 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
            int minute1 = calendar.get(Calendar.MINUTE);
            endTime = hour1 * 60 + minute1;
        }
        String hourStr2, minStr2, hourStrAm2, minStrAm2;
        int hour2 = endTime / 60;
        if (hour2 < 10) {
            hourStr2 = "0" + hour2;
        } else {
            hourStr2 = String.valueOf(hour2);
        }
        int min2 = endTime % 60;
        if (min2 < 10) {
            minStr2 = "0" + min2;
        } else {
            minStr2 = String.valueOf(min2);
        }
        int hourAm2 = 0;
        hourAm2 = (endTime - 720) / 60;
        if (hourAm2 < 10) {
            hourStrAm2 = "0" + hourAm2;
        } else {
            hourStrAm2 = String.valueOf(hourAm2);
        }
        int minAm2 = (endTime - 720) % 60;
        if (minAm2 < 10) {
            minStrAm2 = "0" + minAm2;
        } else {
            minStrAm2 = String.valueOf(minAm2);
        }
        if (TimeUtils.getInstance().is24HourSystem()) {
            // 1440 builds "24:00", which is not in the list, so the wheel shows "00:00", and
            // onSaved maps that back to 1440.
            int index = mOptionsItems.indexOf(hourStr2 + ":" + minStr2);
            if (index != -1) {
                wheelview2.setCurrentItem(index);
                wheelview2Time = mOptionsItems.get(index);
            } else {
                wheelview2.setCurrentItem(0);
                wheelview2Time = mOptionsItems.get(0);
            }
        } else {
            //12点之前
            if (endTime <= 690 || endTime >= 1440) {
                wheelviewAmPm2.setCurrentItem(0);
                int index = mOptionsItems.indexOf((hour2 % 12 == 0 ? "12" : hourStr2) + ":" + minStr2);
                if (index != -1) {
                    wheelview2.setCurrentItem(index);
                    wheelview2Time = mOptionsItems.get(index);
                } else {
                    wheelview2.setCurrentItem(0);
                    wheelview2Time = mOptionsItems.get(0);
                }
                wheelviewAmPm2Time = amPmItems.get(0);
            }
            //12点之后
            else {
                wheelviewAmPm2.setCurrentItem(1);
                // e.g. 1080 gives hourAm2 6 and selects "06:00" PM.
                int index = mOptionsItems.indexOf((hourAm2 == 0 ? "12" : hourStrAm2) + ":" + minStrAm2);
                if (index != -1) {
                    wheelview2.setCurrentItem(index);
                    wheelview2Time = mOptionsItems.get(index);
                } else {
                    wheelview2.setCurrentItem(0);
                    wheelview2Time = mOptionsItems.get(0);
                }
                wheelviewAmPm2Time = amPmItems.get(1);
            }
        }
    }


    /**
     * Receives minute values computed by onSaved, the current repeat value and the constructor's
     * index, and is told when the repeat row is tapped.
     */
    public interface onTimeSelectListener {
        void onTimeSelect(int startTime, int endTime, String repeat, int index);

        void onClickRepeat(String repeat);
    }

    /**
     * Stores the value for later saves and updates the row text; it is not called by the
     * constructor.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
        if (CozyUtils.EVERYDAY.equals(repeat)) {
            tvRepeat.setText(R.string.Everyday);
        } else {
            StringBuilder builder = new StringBuilder();
            // Each comma-separated item becomes a label joined by the ideographic comma U+3001,
            // e.g. "1,3" gives "label1、label3".
            String[] repeatCronStr = repeat.split(",");
            if (repeatCronStr != null && repeatCronStr.length > 0) {
                for (int i = 0; i < repeatCronStr.length; i++) {
                    builder.append(TimeUtils.getRepeatStrByInt(context, repeatCronStr[i]) + "\u3001");
                }
            }
            String repeatText = builder.toString();
            // Removes the trailing separator left by the loop; an empty builder is left as is.
            if (repeatText.endsWith("\u3001")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            tvRepeat.setText(builder.toString());
        }
    }
}
