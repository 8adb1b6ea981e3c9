/*
 * Builds a popup that records one manual meal: the scale sets amount and the time picker sets time
 * in seconds of the day. For today the popup starts on "now" (time -1); for any other day it opens
 * the picker at the current time in the feeder's time zone. Confirm rejects a zero amount, then
 * posts deviceId, day, time and amount to mPath. On success it stores the returned meal, closes
 * the popup and passes the day and getListenerValue to the listener. Subclasses can swap the
 * layout, path, default amount, scale, formatting, saving and the reported value.
 */
package com.tordavia.android.activities.feeder.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.api.DailyFeedsItemRsp;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Popup for one manual meal of a feeder on the day shown: an amount on the scale, fed at once
 * (today) or at a picked time. It posts to feeder/save_dailyfeed, stores the returned meal and
 * reports the day and time of the meal.
 */
public class FeedMaunalWindow extends BaseTordaviaWindow implements View.OnClickListener {

    public final Activity mActivity;
    public final long mDeviceId;
    public final int mDay;
    public final TimeZone mTimeZone;
    /**
     * The request path given to AsyncHttpUtil.post; the public constructor uses
     * feeder/save_dailyfeed.
     */
    public final String mPath;
    public final TextView mAmountTextView;
    public final TextView tvSelectedTime;
    public final View mTimeSelectView;
    public final TimePicker mTimePicker;
    /**
     * May stay null; it is checked before it is called.
     */
    public onFeedMaunalListener mFeedMaunalListener;
    /**
     * Starts at the default (20 through the public constructor) and follows the scale; confirm
     * refuses 0 or less.
     */
    public int amount;
    /**
     * Seconds of the day; -1 feeds at once.
     */
    public int time = -1;

    /**
     * A null record falls back to the phone's default time zone for the today check and the
     * picker.
     */
    public FeedMaunalWindow(Activity context, boolean focusable, long deviceId, int day, FeederRecord record) {
        this(context, focusable, deviceId, day, record == null ? TimeZone.getDefault() : record.getActualTimeZone(),
                R.layout.feeder_pop_maunal_feed, "feeder/save_dailyfeed", 20);
    }

    /**
     * Used by subclasses to supply another layout, request path and starting amount.
     */
    protected FeedMaunalWindow(Activity context, boolean focusable, long deviceId, int day, TimeZone timeZone, int layoutId, String path, int defaultAmount) {
        super(context, LayoutInflater.from(context).inflate(layoutId, null), focusable);
        mActivity = context;
        mDeviceId = deviceId;
        mDay = day;
        mTimeZone = timeZone;
        mPath = path;
        amount = defaultAmount;
        View content = getContentView();
        BaseScaleView scaleView = findScaleView(content);
        mAmountTextView = (TextView) content.findViewById(R.id.feed_manual_amount);
        tvSelectedTime = (TextView) content.findViewById(R.id.tv_selected_time);
        mTimeSelectView = content.findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) content.findViewById(R.id.TimePicker);
        // Every scroll stops on a value that becomes the amount to send and updates the label.
        scaleView.setOnScrollListener(scale -> {
            amount = scale;
            mAmountTextView.setText(formatAmount(scale));
        });
        mAmountTextView.setText(formatAmount(amount));
        // The picker uses the 24-hour clock only when the system time format is "24".
        mTimePicker.setIs24HourView("24".equals(CommonUtils.getSystemTimeFormat(context)));
        mTimePicker.setOnTimeChangedListener((timePicker, hour, minute) -> {
            // Picking 8:30 gives 8*3600 + 30*60 = 30600 seconds.
            time = hour * 3600 + minute * 60;
            tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
        });
        // Only today can be fed at once; another day needs a time.
        if (isToday()) {
            tvSelectedTime.setText(R.string.Now);
            mTimeSelectView.setVisibility(View.GONE);
        } else {
            // Other days start with the picker open at the current time, so a request never sends
            // -1 for them unless the user changes it.
            showTimePicker();
        }
        tvSelectedTime.setOnClickListener(this);
        content.findViewById(R.id.iv_cancle).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * The amount scale of the layout.
     */
    protected BaseScaleView findScaleView(View content) {
        // The cast ties the default layout to FeederScaleScrollView; a subclass with another
        // layout overrides this method.
        return (FeederScaleScrollView) content.findViewById(R.id.feeder_scroll_view);
    }

    public boolean isToday() {
        // This is true only when the decimal digits of mDay equal the date string for offset 0 in
        // the feeder's time zone.
        return String.valueOf(mDay).equals(CommonUtils.getDateStringByOffset(0, mTimeZone));
    }

    private void showTimePicker() {
        // The calendar is built in the feeder's zone, so the picker starts at the feeder's local
        // time, not the phone's.
        Calendar calendar = Calendar.getInstance(mTimeZone);
        mTimeSelectView.setVisibility(View.VISIBLE);
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
        // Setting time here keeps it in step with the picker even if the user confirms without
        // touching it.
        time = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(mActivity, time));
    }

    public String formatAmount(int amount) {
        return FeederUtils.getAmountFormat(amount);
    }

    /**
     * Stores the meal that the server created.
     */
    public void saveItem(DailyFeedsItemBean item) {
        // time == -1 tells the store that the meal was fed at once instead of at a set time.
        FeederUtils.saveFeederItemDataFromItemBean(mDeviceId, mDay, item, time == -1);
    }

    /**
     * The second value told to the listener: the meal's time of day.
     */
    public int getListenerValue() {
        return time;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_selected_time) {
            // Closing the picker feeds at once, which only today allows.
            if (mTimeSelectView.getVisibility() == View.VISIBLE && isToday()) {
                mTimeSelectView.setVisibility(View.GONE);
                time = -1;
                tvSelectedTime.setText(R.string.Now);
            } else if (mTimeSelectView.getVisibility() != View.VISIBLE) {
                showTimePicker();
            }
        } else if (id == R.id.iv_cancle) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // A zero amount only shows a toast, and no request is made.
            if (amount <= 0) {
                TordaviaToast.showToast(mActivity.getString(R.string.Feed_min_prompt));
                return;
            }
            saveManualFeed();
        }
    }

    private void saveManualFeed() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(mDay));
        // -1 is sent when the meal is fed at once.
        params.put("time", String.valueOf(time));
        params.put("amount", String.valueOf(amount));
        AsyncHttpUtil.post(mActivity, mPath, params, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DailyFeedsItemRsp rsp = gson.fromJson(responseResult, DailyFeedsItemRsp.class);
                // An unparsable response leaves the popup open and calls no listener.
                if (rsp == null) {
                    return;
                }
                // On a server error the popup stays open so the user can retry.
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg());
                    return;
                }
                // A response without a meal still closes the popup and notifies the listener.
                if (rsp.getResult() != null) {
                    saveItem(rsp.getResult());
                }
                dismiss();
                if (mFeedMaunalListener != null) {
                    // The value is the time of day in seconds, or -1 for a meal fed at once,
                    // unless a subclass overrides getListenerValue.
                    mFeedMaunalListener.onFeedManualSuccess(mDay, getListenerValue());
                }
            }
        });
    }

    /**
     * Callback run once after the server has accepted the meal.
     */
    public interface onFeedMaunalListener {
        void onFeedManualSuccess(int day, int value);
    }

    /**
     * Only one listener is kept; a new one replaces the previous one.
     */
    public void setFeedMaunalListener(onFeedMaunalListener listener) {
        mFeedMaunalListener = listener;
    }
}
