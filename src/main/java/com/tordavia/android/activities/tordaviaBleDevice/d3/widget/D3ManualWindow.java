/*
 * Builds the popup around a D3Record found once by device id; the record's time zone sets both the
 * picker's starting time and the day that is sent. The scale writes amount and the time picker
 * writes time, while the today and tomorrow views hold the day choice in their selected state.
 * Confirm checks the minimum, then saveManualFeed posts the meal. On success the window closes, a
 * meal fed at once is marked executed, a scheduled meal posts RefreshFeedDataEvent, and the
 * listener receives today's totals.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3FeedState;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3FeedsItemBean;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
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
 * Popup for one manual meal on a D3 feeder: an amount in grams (at least 5) on the gram scale, now
 * or at a time of today or tomorrow. It posts to d3/saveDailyFeed and reports success through
 * onFeedManualListener.
 */
public class D3ManualWindow extends BaseTordaviaWindow implements View.OnClickListener {
    /**
     * Confirm is refused below this many grams.
     */
    private static final int MIN_AMOUNT = 5;
    private final Activity mActivity;
    private final long mDeviceId;
    private final D3Record d3Record;
    /**
     * Its time zone is set to the device's before each save.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final D3ScaleScrollView scaleScrollView;
    private final TextView feederValueTextView;
    private final TextView tvToday;
    private final TextView tvTomorrow;
    private final TextView tvSelectedTime;
    private final View mTimeSelectView;
    private final TimePicker mTimePicker;
    private onFeedManualListener mFeedManualListener;
    /**
     * In grams; the scale starts here.
     */
    private int amount = 15;
    /**
     * Seconds of the day; -1 feeds at once.
     */
    private int time = -1;

    public D3ManualWindow(Activity context, boolean focusable, long deviceId) {
        super(context, LayoutInflater.from(context).inflate(R.layout.d3_pop_maunal_feed, null), focusable);
        mActivity = context;
        mDeviceId = deviceId;
        // Looked up once. The picker, the save and the totals all read this record's time zone and
        // state, so a record must exist for this device id.
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        View content = getContentView();
        scaleScrollView = (D3ScaleScrollView) content.findViewById(R.id.d3_scroll_view);
        feederValueTextView = (TextView) content.findViewById(R.id.feed_manual_amount);
        tvToday = (TextView) content.findViewById(R.id.tv_today);
        tvTomorrow = (TextView) content.findViewById(R.id.tv_tomorrow);
        tvSelectedTime = (TextView) content.findViewById(R.id.tv_selected_time);
        mTimeSelectView = content.findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) content.findViewById(R.id.TimePicker);

        scaleScrollView.setmSelectedColor(R.color.d3_main_green);
        scaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                amount = scale;
                feederValueTextView.setText(D3Utils.calcD3AmountUnit(context, scale));
            }
        });
        // The label is also set directly, so the amount shows before the first scroll.
        scaleScrollView.setDefault(amount);
        feederValueTextView.setText(D3Utils.calcD3AmountUnit(context, amount));

        tvSelectedTime.setText(R.string.Now);
        mTimeSelectView.setVisibility(View.GONE);
        // 24-hour mode follows the system time format setting.
        mTimePicker.setIs24HourView("24".equals(CommonUtils.getSystemTimeFormat(context)));
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // Seconds since midnight: 8:30 gives 8*3600 + 30*60 = 30600.
                time = hour * 3600 + minute * 60;
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            }
        });
        // Today is selected at first and time is -1, so by default the meal is fed at once.
        selectDay(true);
        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        tvSelectedTime.setOnClickListener(this);
        content.findViewById(R.id.iv_cancle).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private void selectDay(boolean today) {
        // saveManualFeed and the success handler read these selected flags to pick the day.
        tvToday.setSelected(today);
        tvTomorrow.setSelected(!today);
        int green = mActivity.getResources().getColor(R.color.d3_main_green);
        tvToday.setTextColor(today ? Color.WHITE : green);
        tvTomorrow.setTextColor(today ? green : Color.WHITE);
    }

    /**
     * Shows the time picker, starting at the current time of the device.
     */
    private void openTimePicker() {
        // Starts at the device's clock, not the phone's. time is set from it at once, so a confirm
        // without touching the picker uses that time.
        Calendar calendar = Calendar.getInstance(d3Record.getActualTimeZone());
        mTimeSelectView.setVisibility(View.VISIBLE);
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
        time = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60;
        tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                // Going back to today keeps any time already chosen.
                selectDay(true);
                break;
            case R.id.tv_tomorrow:
                // A meal of tomorrow needs a time.
                selectDay(false);
                // A time already picked is kept; the picker opens only for a meal still set to
                // now.
                if (time == -1) {
                    openTimePicker();
                }
                break;
            case R.id.tv_selected_time:
                // Closing the picker feeds at once (today) again.
                if (mTimeSelectView.getVisibility() == View.VISIBLE && tvToday.isSelected()) {
                    mTimeSelectView.setVisibility(View.GONE);
                    time = -1;
                    tvSelectedTime.setText(R.string.Now);
                } else if (mTimeSelectView.getVisibility() != View.VISIBLE) {
                    openTimePicker();
                }
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The window stays open when the amount is refused.
                if (amount < MIN_AMOUNT) {
                    TordaviaToast.showToast(mActivity.getString(R.string.Feed_min_prompt));
                    return;
                }
                saveManualFeed();
                break;
            default:
                break;
        }
    }

    private void saveManualFeed() {
        Calendar calendar = Calendar.getInstance(d3Record.getActualTimeZone());
        dateFormat.setTimeZone(d3Record.getActualTimeZone());
        // Tomorrow is one day after today on the device's calendar, so the end of a month or year
        // rolls over.
        if (tvTomorrow.isSelected()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The yyyyMMdd text is parsed to an int and sent as the day.
        final int day = Integer.parseInt(dateFormat.format(calendar.getTime()));
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(day));
        // -1 is sent as is for a meal fed at once.
        params.put("time", String.valueOf(time));
        params.put("amount", String.valueOf(amount));
        AsyncHttpUtil.post(mActivity, "d3/saveDailyFeed", params, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                D3FeedsItemBean feedsItemBean = gson.fromJson(responseResult, D3FeedsItemBean.class);
                // An empty parse leaves the window open and calls no listener; an error does the
                // same after showing its message.
                if (feedsItemBean == null) {
                    return;
                }
                if (feedsItemBean.getError() != null) {
                    TordaviaToast.showShortToast(mActivity, feedsItemBean.getError().getMsg());
                    return;
                }
                // The window closes only after a result with no error.
                dismiss();
                D3DailyFeeds.D3DailyFeed.ItemsBean item = feedsItemBean.getResult();
                // The meal counts as now only when today is selected and no time was chosen. A
                // timed meal today, or any meal tomorrow, is scheduled, and the feed data is then
                // asked to refresh through the event bus.
                boolean now = tvToday.isSelected() && time == -1;
                if (now && item != null) {
                    item.setIsExecuted(1);
                } else {
                    EventBus.getDefault().post(new RefreshFeedDataEvent());
                }
                // The day's total given so far, with this meal when it is fed at once.
                D3FeedState feedState = d3Record.getState() == null ? null : d3Record.getState().getFeedState();
                int eaten = feedState == null ? 0 : feedState.getEatAmountTotal();
                // For example, with a real total of 40, a 15 g meal fed at once gives the listener
                // 55, while the same meal scheduled leaves 40. eaten is passed on unchanged.
                int total = (feedState == null ? 0 : feedState.getRealAmountTotal()) + (now ? amount : 0);
                if (mFeedManualListener != null) {
                    mFeedManualListener.onFeedManualSuccess(amount, eaten, total);
                }
            }
        }, false);
    }

    /**
     * amount is this meal in grams, eat what the pet ate today, result what was given today.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int amount, int eat, int result);
    }

    public void setFeedManualListener(onFeedManualListener listener) {
        // Only one listener is kept; a later call replaces it.
        mFeedManualListener = listener;
    }
}
