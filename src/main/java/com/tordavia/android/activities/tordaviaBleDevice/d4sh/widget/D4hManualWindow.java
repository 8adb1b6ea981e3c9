/*
 * A popup that schedules or triggers a single manual feeding for one device. The user drags a
 * scale to choose an amount, picks today or tomorrow, and either keeps "now" or chooses a clock
 * time, then confirms. The shared fields amount, time and mDay are filled by the scale, picker and
 * day buttons, and saveManualFeed reads them to post "d4h/saveDailyFeed". On a successful reply
 * the window closes, stores the amount as the next default and reports the feed to the registered
 * listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shFeedsItemBean;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class D4hManualWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private TextView tvFeedManualCenterAmount;
    private TextView tvToday;
    private TextView tvTomorrow;
    private Activity mActivity;
    /**
     * Target day as an eight-digit yyyyMMdd integer in the device's time zone; it is sent as the
     * "day" parameter and passed to the listener.
     */
    private int                  mDay;
    private long                 mDeviceId;
    private D4shRecord           d4sRecord;
    private TextView              tvConfirm;
    /**
     * Tracks whether the time section is expanded; each tap on the selected-time label flips it.
     */
    private boolean isShowPicker   = false;
    private View     mTimeSelectView;
    private TimePicker           mTimePicker;
    private TextView               tvSelectedTime;
    /**
     * Seconds after midnight for the feed, or -1 for "now" and -2 for unset; confirming is refused
     * while it is -2.
     */
    private int        time           = -2;
    /**
     * Formats days without separators so the result parses as an int; the constructor sets its
     * zone to the device's time zone.
     */
    private SimpleDateFormat        dateFormat       = new SimpleDateFormat("yyyyMMdd");
    private onFeedManualListener    mFeedManualListener;
    /**
     * Earliest allowed hour and minute when pim is 2 (device-local now plus ten minutes); the
     * picker snaps back to them.
     */
    private int curHourOfDay;
    private int curMinute;
    /**
     * True when adding ten minutes crossed midnight, so the window opens with tomorrow selected.
     */
    private boolean startTomorrow;
    /**
     * The same earliest allowed time, in seconds after midnight, that the time listener compares
     * choices against.
     */
    private int       curTime;

    /**
     * Inflates the layout, looks up the views, picks the default time mode from the record's
     * state, configures the amount scale from the stored last amount and the record's factor,
     * wires the listeners, and finally calls initView, which needs startTomorrow and the picker
     * set up here.
     */
    public D4hManualWindow(Activity activity, long deviceId, D4shRecord d4sRecord) {
        super(activity,
                LayoutInflater.from(activity).inflate(R.layout.d4h_pop_maunal_feed, null),
                true);
        this.mActivity = activity;
        this.mDeviceId = deviceId;
        this.d4sRecord = d4sRecord;
        tvFeedManualCenterAmount = (TextView) getContentView()
                .findViewById(R.id.feed_manual_center_amount);
        // Every day computation here uses the device's time zone rather than the phone's, so
        // "today" matches the feeder's calendar.
        dateFormat.setTimeZone(d4sRecord.getActualTimeZone());
        tvToday = (TextView) getContentView().findViewById(R.id.tv_today);
        tvTomorrow = (TextView) getContentView().findViewById(R.id.tv_tomorrow);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        this.context.getResources().getString(R.string.About);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTimeSelectView = getContentView().findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) getContentView().findViewById(R.id.TimePicker);
        tvSelectedTime = (TextView) getContentView().findViewById(R.id.tv_selected_time);
        // When pim is 2 there is no "now" option: the default is a concrete time ten minutes
        // ahead, also used as a lower bound.
        if (d4sRecord.getState().getPim() == 2) {
            mTimeSelectView.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.VISIBLE);

            Calendar c = Calendar.getInstance();
            c.setTimeZone(d4sRecord.getActualTimeZone());
            int startDay = c.get(Calendar.DAY_OF_YEAR);
            c.add(Calendar.MINUTE, 10);
            // Comparing day-of-year before and after the ten-minute shift detects crossing
            // midnight; at 23:55 the shifted time is 00:05 on a new day, so startTomorrow becomes
            // true.
            startTomorrow = c.get(Calendar.DAY_OF_YEAR) != startDay;
            curHourOfDay = c.get(Calendar.HOUR_OF_DAY);
            curMinute = c.get(Calendar.MINUTE);
            // At 15:05 this gives 15*3600 + 5*60 = 54300 seconds.
            time = curHourOfDay * 60 * 60 + curMinute * 60;
            tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));

            curTime = time;
            mTimePicker.setMinute(curMinute);
            mTimePicker.setHour(curHourOfDay);
        }else{
            // Otherwise the label shows "Now" and time -1 marks an immediate feed.
            tvSelectedTime.setText(R.string.Now);
            mTimeSelectView.setVisibility(View.GONE);
            time = -1;
        }

        D4ScaleScrollView d4ScaleScrollView = (D4ScaleScrollView) getContentView().findViewById(
                R.id.d4_scroll_view);
        d4ScaleScrollView.setmSelectedColor(R.color.d4sh_main_orange);
        d4ScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {

            @Override
            public void onScaleScroll(int arg0) {
                tvFeedManualCenterAmount.setText(mActivity.getString(R.string.About)
                        + arg0
                        + mActivity.getString(R.string.Unit_g));
                // The raw scale value becomes the amount that is validated and posted.
                amount = arg0;
            }
        });
        d4ScaleScrollView.setScaleColor(Color.GRAY);
        d4ScaleScrollView.setScaleStyle(1);
        d4ScaleScrollView.setSelectScaleColor(Color.WHITE);
        d4ScaleScrollView.setAmountUnit(d4sRecord.getSettings().getFactor());
        d4ScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(mActivity, 40));
        // The stored last amount (default 10) is divided by the factor with integer division to
        // get the scale's start position; with 20 stored and a factor of 5 the scale starts at 4.
        amount = CommonUtils.getSysIntMap(mActivity, "D4H_LAST_FEED_AMOUNT" + mDeviceId, 10);
        amount = amount / d4sRecord.getSettings().getFactor();
        d4ScaleScrollView.setDefault(amount);
        d4ScaleScrollView.setScrollStateListener(new D4ScaleScrollView.IScrollStateListener() {

            @Override
            public void onScrollStateChanged(boolean arg0) {
            }
        });

        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        getContentView().findViewById(R.id.iv_cancle).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Tapping the label toggles the picker; opening it always resets time to device-local now
        // plus ten minutes, discarding an earlier choice or "now".
        getContentView().findViewById(R.id.tv_selected_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowPicker) {
                    mTimeSelectView.setVisibility(View.GONE);
                } else {
                    mTimeSelectView.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);

                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(d4sRecord.getActualTimeZone());
                    c.add(Calendar.MINUTE, 10);
                    int minute = c.get(Calendar.MINUTE);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    time = hour * 60 * 60 + minute * 60;
                    tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
                    mTimePicker.setMinute(minute);
                    mTimePicker.setHour(hour);
                }
                isShowPicker = !isShowPicker;
            }
        });
        feederValueTextView = (TextView)getContentView().findViewById(R.id.feed_manual_amount);
        initView();

    }
    private TextView feederValueTextView;
    /**
     * Finishes setup that depends on constructor state: the 12/24-hour mode, the day buttons'
     * initial selection and colours, the picker's change listener, and the first mDay value.
     */
    private void initView() {
        D4shUtils.getD4AmountNumAndUnit(mActivity, 0);
        D4shUtils.getD4AmountNumAndUnit(mActivity,1);
        D4shUtils.getD4AmountNumAndUnit(mActivity,2);
        D4shUtils.getD4AmountNumAndUnit(mActivity,3);
        D4shUtils.getD4AmountNumAndUnit(mActivity,4);
        D4shUtils.getD4AmountNumAndUnit(mActivity,5);
        D4shUtils.getD4AmountNumAndUnit(mActivity,6);
        D4shUtils.getD4AmountNumAndUnit(mActivity,7);
        D4shUtils.getD4AmountNumAndUnit(mActivity,8);
        D4shUtils.getD4AmountNumAndUnit(mActivity,9);
        D4shUtils.getD4AmountNumAndUnit(mActivity,10);
        // The picker follows the phone's 12- or 24-hour setting.
        mTimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(context).equals("24"));
        // Selection and text colour are paired: selected is white, unselected orange, and exactly
        // one of the two buttons starts selected.
        tvToday.setSelected(!startTomorrow);
        tvToday.setTextColor(startTomorrow ? mActivity.getResources().getColor(R.color.d4sh_main_orange) : Color.WHITE);
        tvTomorrow.setSelected(startTomorrow);
        tvTomorrow.setTextColor(startTomorrow ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // The picker cannot go below curTime on today when pim is 2; with curTime 54300
                // (15:05), choosing 14:30 (52200) resets the picker to 15:05 instead of updating
                // time.
                if (mDay == Integer.parseInt(dateFormat.format(Calendar.getInstance(d4sRecord.getActualTimeZone()).getTime()))
                        && d4sRecord.getState().getPim() == 2
                        && hourOfDay * 60 * 60 + minute * 60 < curTime) {
                    mTimePicker.setMinute(curMinute);
                    mTimePicker.setHour(curHourOfDay);
                    return;
                }
                // Accepted choices replace time and refresh the label, so a pick overrides "now".
                time = hourOfDay * 60 * 60 + minute * 60;
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            }
        });
        // mDay starts as the selected day: today, or tomorrow when the default time falls after midnight.
        if (tvToday.isSelected()) {
            Calendar dateCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
            mDay = Integer.parseInt(dateFormat.format(dateCalendar.getTime()));
        } else {
            Calendar dateCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
            mDay = Integer.parseInt(dateFormat.format(dateCalendar.getTime()));
        }
    }

    /**
     * Amount on the scale's units; zero blocks confirming.
     */
    private int amount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
            case R.id.tv_tomorrow:
                // Both buttons flip together, so a tap on either one swaps today and tomorrow
                // while keeping exactly one selected.
                tvToday.setSelected(!tvToday.isSelected());
                tvToday.setTextColor(tvToday.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
                tvTomorrow.setSelected(!tvTomorrow.isSelected());
                tvTomorrow.setTextColor(tvTomorrow.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
                Calendar dayCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                if (tvTomorrow.isSelected()) {
                    dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                mDay = Integer.parseInt(dateFormat.format(dayCalendar.getTime()));
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (this.time == -2) {
                    TordaviaToast.showShortToast(mActivity, R.string.Hint_set_feeder_plan_time_null);
                    return;
                }
                if (amount == 0) {
                    TordaviaToast.showShortToast(mActivity, R.string.Hint_set_feeder_plan_amount_null);
                    return;
                }
                // mDay is recomputed at confirm time so that a window left open across midnight
                // still sends the day the user sees selected.
                if (tvToday.isSelected()) {
                    Calendar dateCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                    mDay = Integer.parseInt(dateFormat.format(dateCalendar.getTime()));
                } else {
                    Calendar dateCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                    dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    mDay = Integer.parseInt(dateFormat.format(dateCalendar.getTime()));
                }
                saveManualFeed();
                break;
        }
    }

    /**
     * Posts deviceId, day, time and amount as strings. The response is parsed into a feed item;
     * only a null error counts as success. Otherwise the server's message is toasted and the
     * window stays open.
     */
    private void saveManualFeed() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(mDay));
        params.put("time", String.valueOf(time));
        params.put("amount", String.valueOf(amount));
        AsyncHttpUtil.post(mActivity, "d4h/saveDailyFeed", params, new AsyncHttpRespHandler(mActivity, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                D4shFeedsItemBean mD4shFeedsItemBean = gson.fromJson(responseResult, D4shFeedsItemBean.class);
                if (mD4shFeedsItemBean.getError() == null) {
                    D4hManualWindow.this.dismiss();
                    D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = mD4shFeedsItemBean.getResult();
                    // An immediate feed (-1) is marked executed on the returned item; only
                    // scheduled feeds post RefreshFeedDataEvent.
                    if (time == -1) {
                        itemsBean.setIsExecuted(1);
                    }
                    if (time != -1)
                        EventBus.getDefault().post(new RefreshFeedDataEvent());
                    // Saves the amount under a per-device key so the constructor can offer it as
                    // the next default.
                    CommonUtils.addSysIntMap("D4H_LAST_FEED_AMOUNT" + mDeviceId, amount);
                    // The listener receives the time from the server's item, not the local field,
                    // and -1 as the id.
                    if (mFeedManualListener != null)
                        mFeedManualListener.onFeedManualSuccess(mDay, itemsBean.getTime(), amount, -1);
                } else {
                    TordaviaToast.showShortToast(mActivity, mD4shFeedsItemBean.getError().getMsg());
                }
            }
        }, false);
    }

    public void setFeedManualListener(onFeedManualListener mFeedManualListener) {
        this.mFeedManualListener = mFeedManualListener;
    }

    /**
     * Gives each NumberPicker found inside the given picker layout a fixed 40dp width.
     */
    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }


    /**
     * Collects NumberPicker children of the group in order and recurses only into LinearLayout
     * children. An empty list comes back for null or when none are found.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    // The first nested LinearLayout holding any NumberPicker wins, and its list is
                    // returned at once without the pickers already collected at this level.
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Sets a 40dp-wide, wrap-content LinearLayout params object with zero margins, so the picker's
     * parent must accept LinearLayout params.
     */
    private void resizeNumberPicker(NumberPicker np) {
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams((int) DeviceUtils.dpToPixel(mActivity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        np.setLayoutParams(params);

    }

    /**
     * Callback for a successful save, with the day (yyyyMMdd), time in seconds, amount and an id.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int day, int time, int amount, int id);
    }

    /**
     * Shows the window centred over the given root. It is focusable so its views get input, and
     * not outside-touchable, so taps outside do not reach it.
     */
    public void show(View rootView) {
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Walks the children of the picker's first child, casting each one to NumberPicker, so a
     * non-picker child there throws. For each picker it finds the private field named
     * mSelectionDivider by reflection and assigns it. Access errors are only printed.
     */
    private void setDatePickerDividerColor(TimePicker timePicker) {
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) timePicker.getChildAt(0);

        // NumberPickers inside the LinearLayout
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker np = (NumberPicker) mSpinners.getChildAt(i);
            Field[] numberpickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : numberpickerFields) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        field.set(np, new BackgroundColorSpan(R.drawable.shape_new_solid_corner_26_blue));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }
}
