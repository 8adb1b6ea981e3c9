package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.List;
import java.util.function.Supplier;

/**
 * The day's events under the T6 and T5 homes: one T6EventListFragment a tab (all, toilet, pet and
 * error) with the counts on the tabs, and the calendar (DatePickerWindow, opened by the date
 * control) whose chosen day the lists, the records and the counts then show. The home's presenter
 * is asked through Asker.
 */
class T6HomeEventTabs {

    /**
     * Load types of the day's event lists, one a tab: all, toilet, pet and error.
     */
    private static final int[] EVENT_LOAD_TYPES = {2, 0, 1, 3};

    /**
     * What the home's presenter is asked for the calendar and the chosen day.
     */
    interface Asker {
        void getCalendarData(long timeMillis);

        void getDataPicker(int move);

        /**
         * The day's records and event counts.
         */
        void getDay(long timeMillis);
    }

    private final FragmentActivity activity;
    private final long deviceId;
    private final int deviceType;
    private final Supplier<T6Record> record;
    private final Asker asker;
    private final TextView[] tvTabs;
    /**
     * The day's event lists by tab, each added the first time its tab is chosen.
     */
    private final T6EventListFragment[] eventLists = new T6EventListFragment[EVENT_LOAD_TYPES.length];
    private long calendarTime;
    private DatePickerWindow datePickerWindow;

    T6HomeEventTabs(FragmentActivity activity, long deviceId, int deviceType, Supplier<T6Record> record, Asker asker) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.record = record;
        this.asker = asker;
        tvTabs = new TextView[]{activity.findViewById(R.id.tv_tab_all), activity.findViewById(R.id.tv_tab_toilet),
                activity.findViewById(R.id.tv_tab_other), activity.findViewById(R.id.tv_tab_toilet_error)};
        for (int i = 0; i < tvTabs.length; i++) {
            final int tab = i;
            tvTabs[i].setOnClickListener(v -> selectEventTab(tab));
        }
        // The calendar of the month of the day shown, with the days' counts.
        activity.findViewById(R.id.iv_today_event).setOnClickListener(v -> asker.getCalendarData(calendarTime));
        calendarTime = T6Utils.getCurrentZoneTime(record.get(), deviceId, System.currentTimeMillis(), deviceType);
        selectEventTab(0);
    }

    /**
     * Shows the event list of the tab, adding it with the shown day the first time; the others hide.
     */
    private void selectEventTab(int tab) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < eventLists.length; i++) {
            tvTabs[i].setTextColor(activity.getResources().getColor(i == tab ? R.color.new_bind_blue : R.color.food_rate_4));
            if (i == tab && eventLists[i] == null) {
                eventLists[i] = new T6EventListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("T6_EVENT_LOAD_TYPE", EVENT_LOAD_TYPES[i]);
                bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                bundle.putLong("EXTRA_TIME", calendarTime);
                eventLists[i].setArguments(bundle);
                transaction.add(R.id.rl_list_content, eventLists[i]);
            } else if (i == tab) {
                transaction.show(eventLists[i]);
            } else if (eventLists[i] != null) {
                transaction.hide(eventLists[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The counts of the day shown (total, toilet, pet and error) on the tabs.
     */
    void showEventListNum(T6EventStaticInfo info) {
        tvTabs[0].setText(getListNumStr(activity.getString(R.string.Whole), info.getTotalWithVideo()));
        tvTabs[1].setText(getListNumStr(activity.getString(R.string.Go_to_the_toilet), info.getToilet()));
        tvTabs[2].setText(getListNumStr(activity.getString(R.string.Pet), info.getPet()));
        tvTabs[3].setText(getListNumStr(activity.getString(R.string.Unusual_event_title), info.getUnusualToilet()));
    }

    /**
     * A zero count shows the bare title, otherwise the count follows it in 14dp.
     */
    private SpannableString getListNumStr(String title, int num) {
        if (num == 0) {
            return new SpannableString(title);
        }
        String content = title + " " + num;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), content.length() - String.valueOf(num).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The lists of the day shown reload when it is today, as the device's new event reached the cloud.
     */
    void refreshEventLists() {
        T6Record t6Record = record.get();
        if (t6Record == null || !DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone())) {
            return;
        }
        for (T6EventListFragment list : eventLists) {
            if (list != null && list.isAdded()) {
                list.refreshEvent(calendarTime);
            }
        }
    }

    /**
     * A month paged in the open calendar gets its counts; otherwise the calendar opens on day.
     */
    void showCalendarDialog(String day, List<CountBean> countList) {
        T6Record t6Record = record.get();
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.getDatePicker().refreshT6Data(t6Record == null ? null : t6Record.getCreatedAt(), deviceType, day, deviceId, countList);
            return;
        }
        datePickerWindow = new DatePickerWindow(activity, t6Record == null ? null : t6Record.getCreatedAt(), day, deviceType, deviceId,
                asker::getDataPicker, true, countList, this::dateSelected);
        datePickerWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The chosen day (yyyyMMdd) in the device's time zone: its records, counts and event lists.
     */
    private void dateSelected(String date) {
        calendarTime = T6Utils.getCurrentZoneTime(record.get(), deviceId, DateUtil.getMillisecondByDateString(date), deviceType);
        if (datePickerWindow != null) {
            datePickerWindow.dismiss();
        }
        asker.getDay(calendarTime);
        for (int i = 0; i < eventLists.length; i++) {
            if (eventLists[i] != null && eventLists[i].isAdded()) {
                eventLists[i].selectDate(calendarTime, EVENT_LOAD_TYPES[i]);
            }
        }
    }
}
