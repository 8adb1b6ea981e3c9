/*
 * Lets the user pick a portion count and either an immediate meal or a time of day on today or
 * tomorrow, then sends that choice to the server. The constructor fills the amount picker and
 * routes the tab, time, cancel and confirm clicks to onClick. onClick switches the day tab and
 * moves the shared time field between -1 and a seconds-of-day value. saveManualFeed reads that
 * field, the selected tab and the picker, builds the request in the device's time zone, and on
 * success dismisses the window, updates the feed data and passes the new totals to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4FeedState;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4FeedsItemBean;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Popup for one manual meal on a D4 feeder: 1 to 10 portions (amounts are sent in hundredths of a
 * portion), now or at a time of today or tomorrow. It posts to d4/saveDailyFeed and reports
 * success through onFeedManualListener.
 */
public class D4ManualWindow extends BaseTordaviaWindow implements View.OnClickListener {
    /**
     * Upper bound of the amount picker and the number of labels built for it.
     */
    private static final int MAX_PORTIONS = 10;
    private final Activity mActivity;
    private final long mDeviceId;
    private final D4Record d4Record;
    /**
     * Formats the day parameter as an eight-digit year, month, day string; saveManualFeed sets its
     * zone before each use.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final NumberPicker npAmount;
    private final TextView tvToday;
    private final TextView tvTomorrow;
    private final TextView tvSelectedTime;
    private final View mTimeSelectView;
    private final TimePicker mTimePicker;
    private onFeedManualListener mFeedManualListener;
    /**
     * Seconds of the day; -1 feeds at once.
     */
    private int time = -1;

    public D4ManualWindow(Activity context, boolean focusable, long deviceId) {
        super(context, LayoutInflater.from(context).inflate(R.layout.d4_pop_maunal_feed, null), focusable);
        mActivity = context;
        mDeviceId = deviceId;
        // Looked up once here; its settings give the label factor, and its time zone and feed
        // state are read again when the picker opens and when a save succeeds.
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        View content = getContentView();
        npAmount = (NumberPicker) content.findViewById(R.id.nb_blucket1);
        tvToday = (TextView) content.findViewById(R.id.tv_today);
        tvTomorrow = (TextView) content.findViewById(R.id.tv_tomorrow);
        tvSelectedTime = (TextView) content.findViewById(R.id.tv_selected_time);
        mTimeSelectView = content.findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) content.findViewById(R.id.TimePicker);

        // With no settings the factor falls back to 1. Label i shows i + 1 portions followed by
        // the unit for (i + 1) * 100 hundredths, so i = 2 gives "3" plus the unit for 300.
        int factor = d4Record.getSettings() == null ? 1 : d4Record.getSettings().getFactor();
        String[] labels = new String[MAX_PORTIONS];
        for (int i = 0; i < MAX_PORTIONS; i++) {
            labels[i] = (i + 1) + D4Utils.getD4AmountUnit(context, (i + 1) * 100, factor);
        }
        npAmount.setDisplayedValues(labels);
        // Picker value v shows labels[v - 1], so the range 1 to 10 matches the ten labels exactly.
        npAmount.setMinValue(1);
        npAmount.setMaxValue(MAX_PORTIONS);
        // With wrapping off the wheel stops at 1 and at 10 instead of rolling over.
        npAmount.setWrapSelectorWheel(false);
        npAmount.setValue(1);

        tvSelectedTime.setText(R.string.Now);
        mTimeSelectView.setVisibility(View.GONE);
        // The picker uses 24-hour mode only when the system format string is "24"; any other value
        // gives the 12-hour view.
        mTimePicker.setIs24HourView("24".equals(CommonUtils.getSystemTimeFormat(context)));
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // Whole minutes only, with seconds always 0: 8:30 gives 8 * 3600 + 30 * 60 =
                // 30600.
                time = hour * 3600 + minute * 60;
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            }
        });
        // The window opens on today with time -1, so an untouched confirm feeds at once.
        selectDay(true);
        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        tvSelectedTime.setOnClickListener(this);
        content.findViewById(R.id.iv_cancle).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Keeps the two tabs mutually exclusive. onClick and saveManualFeed read tvToday.isSelected
     * and tvTomorrow.isSelected to decide the day. The selected tab gets white text and the other
     * one yellow.
     */
    private void selectDay(boolean today) {
        tvToday.setSelected(today);
        tvTomorrow.setSelected(!today);
        int yellow = mActivity.getResources().getColor(R.color.d4_main_yellow);
        tvToday.setTextColor(today ? Color.WHITE : yellow);
        tvTomorrow.setTextColor(today ? yellow : Color.WHITE);
    }

    /**
     * Shows the time picker, starting at the current time of the device.
     */
    private void openTimePicker() {
        // Uses the device's time zone, not the phone's, so a phone in another zone still starts at
        // the feeder's local hour and minute.
        Calendar calendar = Calendar.getInstance(d4Record.getActualTimeZone());
        mTimeSelectView.setVisibility(View.VISIBLE);
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
        // Sets time directly as well, so confirming without touching the picker saves the start
        // time that is shown.
        time = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                selectDay(true);
                break;
            case R.id.tv_tomorrow:
                // A meal of tomorrow needs a time.
                selectDay(false);
                // A time chosen earlier is kept; the picker opens only while the meal is still set
                // to feed at once.
                if (time == -1) {
                    openTimePicker();
                }
                break;
            // When tomorrow is selected and the picker is open, a tap changes nothing, so a meal
            // for tomorrow cannot drop back to -1 from here.
            case R.id.tv_selected_time:
                // Closing the picker feeds at once (today) again.
                if (mTimeSelectView.getVisibility() == View.VISIBLE && tvToday.isSelected()) {
                    mTimeSelectView.setVisibility(View.GONE);
                    time = -1;
                    tvSelectedTime.setText(R.string.Now);
                } else if (mTimeSelectView.getVisibility() != View.VISIBLE) {
                    // Reached only while the picker is hidden, and opens it on either tab.
                    openTimePicker();
                }
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                saveManualFeed();
                break;
            default:
                break;
        }
    }

    private void saveManualFeed() {
        // Tomorrow is one calendar day added in the device's zone, so the last day of a month
        // rolls over to the first of the next month.
        Calendar calendar = Calendar.getInstance(d4Record.getActualTimeZone());
        if (tvTomorrow.isSelected()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Gives the formatter the calendar's zone, so the day string is the device's date rather
        // than the phone's.
        dateFormat.setTimeZone(calendar.getTimeZone());
        // Sent in hundredths: 3 portions give 300.
        final int amount = npAmount.getValue() * 100;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", dateFormat.format(calendar.getTime()));
        // -1 is sent as is for an immediate meal.
        params.put("time", String.valueOf(time));
        params.put("amount", String.valueOf(amount));
        AsyncHttpUtil.post(mActivity, "d4/saveDailyFeed", params, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // A null parse returns quietly, and a server error shows its message; in both
                // cases the window stays open.
                D4FeedsItemBean feedsItemBean = gson.fromJson(responseResult, D4FeedsItemBean.class);
                if (feedsItemBean == null) {
                    return;
                }
                if (feedsItemBean.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, feedsItemBean.getError().getMsg());
                    return;
                }
                dismiss();
                D4DailyFeeds.D4DailyFeed.ItemsBean item = feedsItemBean.getResult();
                // Immediate means today with no time chosen. That returned item is marked executed
                // in place. A scheduled meal, or an immediate one with no item, posts a refresh
                // event instead.
                boolean now = tvToday.isSelected() && time == -1;
                if (now && item != null) {
                    item.setIsExecuted(1);
                } else {
                    EventBus.getDefault().post(new RefreshFeedDataEvent());
                }
                // The day's meals and amount so far, with this meal when it is fed at once.
                D4FeedState feedState = d4Record.getState() == null ? null : d4Record.getState().getFeedState();
                // Adds this meal only when it is fed at once. With 2 earlier meals totalling 500
                // and an immediate 300, the listener gets count 3 and total 800; a scheduled meal
                // gives 2 and 500.
                int count = (feedState == null ? 0 : feedState.getTimes()) + (now ? 1 : 0);
                int total = (feedState == null ? 0 : feedState.getRealAmountTotal()) + (now ? amount : 0);
                // The listener is optional and runs after dismiss.
                if (mFeedManualListener != null) {
                    mFeedManualListener.onFeedManualSuccess(amount, count, total);
                }
            }
        }, false);
    }

    /**
     * feedAmount is this meal, dailyCount and dailyAmount the day's meals and amount given.
     */
    public interface onFeedManualListener {
        /**
         * Called only after a save succeeds; dailyCount and dailyAmount include this meal only
         * when it is fed at once.
         */
        void onFeedManualSuccess(int feedAmount, int dailyCount, int dailyAmount);
    }

    public void setFeedManualListener(onFeedManualListener listener) {
        // Replaces any earlier listener; null turns the callback off.
        mFeedManualListener = listener;
    }
}
