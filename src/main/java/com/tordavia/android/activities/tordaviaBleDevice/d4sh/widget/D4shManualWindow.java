/*
 * Shows a centred popup where the user picks two portion amounts, a day and, for some devices, a
 * time, then posts them to the d4sh/saveDailyFeed endpoint. The constructor loads the device
 * record and sets the default time: feed now (time -1), or ten minutes ahead on the device's clock
 * when the record's pim is 2. initView then fills both amount pickers, wires the listeners and
 * derives the starting mDay. On confirm, mDay is recomputed from the today/tomorrow toggle and the
 * request sends deviceId, day, time and both amounts. On success the window closes, the amounts
 * are remembered and the listener is told the day, the server's time and the amounts.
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
import com.jess.arms.widget.InterceptScrollView;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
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

public class D4shManualWindow extends BaseTordaviaWindow implements View.OnClickListener{

    /**
     * Its text is never set anywhere in this class.
     */
    private TextView tvFeedManualCenterAmount;

    private NumberPicker npBlucket1;

    private NumberPicker npBlucket2;

    private TextView tvToday;

    private TextView tvTomorrow;

    private TextView tvConfirm;
    private TextView feederValueTextView;

    private long mDeviceId;
    private int mDay;
    private onFeedManualListener mFeedManualListener;
    private Activity mActivity;

    //定时出粮
    private View mTimeSelectView;
    /**
     * Flips on each tap of the selected-time text; after a tap, true means the time block was just
     * shown.
     */
    private boolean isShowPicker = false;
    /**
     * Seconds after midnight sent as "time". The constructor replaces -2 with -1 (feed now) or
     * hour*3600+minute*60; for example, 08:30 gives 30600.
     */
    private int time = -2;
    private TimePicker mTimePicker;
    private TextView tvSelectedTime;
    private D4shRecord d4sRecord;

    /**
     * Formats a date as eight digits (year, month, day), which is then parsed into the int mDay;
     * the constructor gives it the device's time zone when a record exists.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    //当前时间的时分
    private int curHourOfDay;
    private int curMinute;
    /**
     * True when adding ten minutes to the device's current time crossed midnight, so the popup
     * opens with tomorrow selected.
     */
    private boolean startTomorrow;
    //当前时间对应的秒
    private int curTime;

    public D4shManualWindow(Activity mActivity, long deviceId, int index) {
        super(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.d4sh_pop_maunal_feed, null), true);
        this.mActivity = mActivity;
        this.mDeviceId = deviceId;
        // The record supplies the time zone and the pim state that the rest of the window reads.
        d4sRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, index);

        tvFeedManualCenterAmount = getContentView().findViewById(R.id.feed_manual_center_amount);

        npBlucket1 = getContentView().findViewById(R.id.nb_blucket1);
        npBlucket2 = getContentView().findViewById(R.id.nb_blucket2);


        tvToday = getContentView().findViewById(R.id.tv_today);

        tvTomorrow = getContentView().findViewById(R.id.tv_tomorrow);

        tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        // Without a record the formatter keeps the JVM default zone.
        if(d4sRecord!=null) {
            dateFormat.setTimeZone(d4sRecord.getActualTimeZone());
        }
        context.getResources().getString(R.string.About);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InterceptScrollView interceptScrollView = getContentView().findViewById(R.id.pop_content_id);

        mTimeSelectView = getContentView().findViewById(R.id.feed_manual_time_parent);

        mTimePicker = getContentView().findViewById(R.id.TimePicker);
        tvSelectedTime = getContentView().findViewById(R.id.tv_selected_time);
        // When pim is 2 the feed is scheduled. The default time is ten minutes ahead on the
        // device's clock, and that value is kept in curTime as the earliest time allowed for
        // today. Past 23:50 it wraps, e.g. 23:55 becomes 00:05, time 300, and tomorrow is selected.
        if(d4sRecord.getState().getPim() == 2){
            mTimeSelectView.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.VISIBLE);

            Calendar calendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
            calendar.setTimeZone(d4sRecord.getActualTimeZone());
            int startDay = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.add(Calendar.MINUTE,10);
            // A changed DAY_OF_YEAR means midnight was crossed; this also holds at year end, where
            // the day goes from 365 or 366 to 1.
            startTomorrow = calendar.get(Calendar.DAY_OF_YEAR) != startDay;
            curHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            curMinute = calendar.get(Calendar.MINUTE);
            // For example, a shifted time of 14:35 gives 14*3600 + 35*60 = 52500.
            time = curHourOfDay*3600 + curMinute*60;
            tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            curTime = time;

            // The time-changed listener is attached later in initView, so these calls are not
            // checked against curTime.
            mTimePicker.setMinute(curMinute);
            mTimePicker.setHour(curHourOfDay);

        }else{
            tvSelectedTime.setText(R.string.Now);
            mTimeSelectView.setVisibility(View.GONE);
            // -1 makes the success handler mark the returned item as executed and skip the refresh
            // event.
            time = -1;

        }

        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        getContentView().findViewById(R.id.iv_cancle).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Each tap toggles the time block. Showing it again resets time and the picker to ten
        // minutes from now, which drops any earlier choice, while curTime keeps the constructor's
        // value.
        getContentView().findViewById(R.id.tv_selected_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowPicker){
                    mTimeSelectView.setVisibility(View.GONE);
                }else{
                    mTimeSelectView.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                    calendar.setTimeZone(d4sRecord.getActualTimeZone());
                    calendar.add(Calendar.MINUTE,10);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    time = hour*3600 + minute*60;

                    tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));

                    mTimePicker.setMinute(minute);
                    mTimePicker.setHour(hour);

                }
                isShowPicker = !isShowPicker;
            }
        });

        feederValueTextView = getContentView().findViewById(R.id.feed_manual_amount);

        initView();
    }

    private void initView() {
        // Eleven labels for amounts 0 to 10, formatted by D4shUtils. The same array feeds both
        // pickers, so each picker's value is the amount index.
        String[] listAmount1 = new String[11];
        listAmount1[0] = D4shUtils.getD4AmountNumAndUnit(mActivity, 0);
        listAmount1[1] = D4shUtils.getD4AmountNumAndUnit(mActivity, 1);
        listAmount1[2] = D4shUtils.getD4AmountNumAndUnit(mActivity, 2);
        listAmount1[3] = D4shUtils.getD4AmountNumAndUnit(mActivity, 3);
        listAmount1[4] = D4shUtils.getD4AmountNumAndUnit(mActivity, 4);
        listAmount1[5] = D4shUtils.getD4AmountNumAndUnit(mActivity, 5);
        listAmount1[6] = D4shUtils.getD4AmountNumAndUnit(mActivity, 6);
        listAmount1[7] = D4shUtils.getD4AmountNumAndUnit(mActivity, 7);
        listAmount1[8] = D4shUtils.getD4AmountNumAndUnit(mActivity, 8);
        listAmount1[9] = D4shUtils.getD4AmountNumAndUnit(mActivity, 9);
        listAmount1[10] = D4shUtils.getD4AmountNumAndUnit(mActivity, 10);
        // setList resets both pickers to 0, so they are set to 1 below to make one portion each
        // the default.
        setList(listAmount1, listAmount1);

        // The confirm button turns grey when both amounts are 0 and orange otherwise, which
        // matches onClick saving only when one amount is non-zero.
        npBlucket1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(numberPicker.getValue() == 0 && npBlucket2.getValue() == 0){
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                }else{
                    tvConfirm.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
                }
            }
        });

        npBlucket2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if(numberPicker.getValue() == 0 && npBlucket1.getValue() == 0){
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                }else{
                    tvConfirm.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
                }
            }
        });

        npBlucket1.setValue(1);
        npBlucket2.setValue(1);



        // Uses the 24-hour view only when the system time format reports "24".
        mTimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(context).equals("24"));

        // Exactly one day starts selected: the selected one gets white text and the other gets the
        // orange colour.
        tvToday.setSelected(!startTomorrow);
        tvToday.setTextColor(startTomorrow ? mActivity.getResources().getColor(R.color.d4sh_main_orange) : Color.WHITE);
        tvTomorrow.setSelected(startTomorrow);
        tvTomorrow.setTextColor(startTomorrow ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // When today is selected on a pim 2 device, a time earlier than curTime snaps the
                // picker back to the default and leaves time unchanged. For example, with curTime
                // 52500 (14:35), picking 14:00 (50400) is rejected.
                if(tvToday.isSelected() && d4sRecord.getState().getPim() == 2 &&
                        (hourOfDay*3600 + minute*60 < curTime)){
                    mTimePicker.setMinute(curMinute);
                    mTimePicker.setHour(curHourOfDay);
                    return;
                }
                // An accepted choice updates both time and the displayed text.
                time = hourOfDay*3600 + minute*60;
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            }
        });

        // mDay starts as the selected day: today, or tomorrow when the default time falls after midnight.
        if(tvToday.isSelected()){
            Calendar mCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
            mDay = Integer.parseInt(dateFormat.format(mCalendar.getTime()));
        }else{
            Calendar mCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
            mCalendar.add(Calendar.DAY_OF_MONTH,1);
            mDay = Integer.parseInt(dateFormat.format(mCalendar.getTime()));
        }

    }

    /**
     * Lets a caller preset the amounts as indexes into the displayed list, skipping any picker
     * that is null.
     */
    public void setNumberPickerValue(int amount1,int amount2){
        if(npBlucket1 != null){
            npBlucket1.setValue(amount1);
        }
        if(npBlucket2 != null){
            npBlucket2.setValue(amount2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
            {
                // Closes without sending anything.
                dismiss();
            }
            break;
            case R.id.tv_confirm: {
                // mDay is recomputed here so it follows the current toggle and the current date in
                // the device's zone; the value from initView is only the starting one.
                if(npBlucket1.getValue() != 0 || npBlucket2.getValue() != 0){

                    if(tvToday.isSelected()){
                        Calendar mCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                        mDay = Integer.parseInt(dateFormat.format(mCalendar.getTime()));
                    }else{
                        Calendar mCalendar = Calendar.getInstance(d4sRecord.getActualTimeZone());
                        mCalendar.add(Calendar.DAY_OF_MONTH,1);
                        mDay = Integer.parseInt(dateFormat.format(mCalendar.getTime()));
                    }
                }

                // With both amounts at 0, nothing is sent and the window stays open.
                if(npBlucket1.getValue() != 0 || npBlucket2.getValue() != 0){
                    saveManualFeed();
                }
            }
            break;
            case R.id.tv_today:
            case R.id.tv_tomorrow:

                    // Both buttons flip both states, so tapping either one, even the day already
                    // selected, switches the day; because exactly one starts selected, the two
                    // stay exclusive.
                    tvToday.setSelected(!tvToday.isSelected());
                    tvToday.setTextColor(tvToday.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
                    tvTomorrow.setSelected(!tvTomorrow.isSelected());
                    tvTomorrow.setTextColor(tvTomorrow.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));

                break;
            default:
                break;
        }
    }

    /**
     * Sends every value as a string form field. time is -1 for an immediate feed or seconds after
     * midnight, and day is the eight-digit date from mDay.
     */
    private void saveManualFeed() {
        HashMap<String, String> params = new HashMap<>();

        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(mDay));
        params.put("time", String.valueOf(time));
        params.put("amount1", String.valueOf(npBlucket1.getValue()));
        params.put("amount2", String.valueOf(npBlucket2.getValue()));

        AsyncHttpUtil.post(mActivity, "d4sh/saveDailyFeed", params, new AsyncHttpRespHandler(mActivity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                D4shFeedsItemBean dailyFeedBean = gson.fromJson(responseResult, D4shFeedsItemBean.class);
                // A null error counts as success; any error keeps the window open and shows the
                // server's message.
                if (dailyFeedBean.getError() == null) {
                    D4shManualWindow.this.dismiss();
                    D4shDailyFeeds.D4shDailyFeed.ItemsBean result = dailyFeedBean.getResult();

                    // An immediate feed is marked executed on the returned item. A scheduled feed
                    // instead posts RefreshFeedDataEvent on the default EventBus.
                    if(D4shManualWindow.this.time == -1){
                        result.setIsExecuted(1);
                    }
                    if(D4shManualWindow.this.time != -1) {
                        EventBus.getDefault().post(new RefreshFeedDataEvent());
                    }
                    // Stores the amounts just sent under fixed keys through CommonUtils.
                    CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT1", npBlucket1.getValue());
                    CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT2", npBlucket2.getValue());

                    if (mFeedManualListener != null) {
                        // Passes the time from the server's result, not the local time field,
                        // together with mDay and both amounts.
                        mFeedManualListener.onFeedManualSuccess(mDay, result.getTime(),npBlucket1.getValue(),npBlucket2.getValue());
                    }
                } else {
                    TordaviaToast.showShortToast(D4shManualWindow.this.mActivity, dailyFeedBean.getError().getMsg());
                }
            }

        }, false);
    }

    public void setFeedManualListener(onFeedManualListener mFeedManualListener) {
        this.mFeedManualListener = mFeedManualListener;
    }

    /**
     * Callback for a successful save; it is only invoked when a listener has been set.
     */
    public interface onFeedManualListener{
        void onFeedManualSuccess(int day, int time,int amount1,int amount2);
    }

    /**
     * Gives every NumberPicker found under tp the fixed size set in resizeNumberPicker.
     */
    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Collects NumberPicker children directly and recurses into LinearLayout children. The
        // first nested search that finds any picker returns straight away, so later siblings are
        // not examined.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                }
                else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if (result.size() > 0) {
                        return result;
                    }

                }
            }
        }
        return npList;
    }

    /*
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np){

        // Width is 40dp converted to pixels, height wraps content and margins are zero; these are
        // LinearLayout params, so they fit a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DeviceUtils.dpToPixel(mActivity,40), LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        np.setLayoutParams(params);
    }

    /**
     * Sets each picker's labels and range 0..length-1 and resets its value to 0. Wrapping is off,
     * so the wheel stops at the first and last entries.
     */
    public void setList(String[] valuesBlucket1,String[] valuesBlucket2) {
        npBlucket1.setDisplayedValues(valuesBlucket1);
        npBlucket1.setValue(0);
        npBlucket1.setMinValue(0);
        npBlucket1.setMaxValue(valuesBlucket1.length - 1);
        npBlucket1.setFocusable(true);
        npBlucket1.setFocusableInTouchMode(true);
        npBlucket1.setWrapSelectorWheel(false);

        npBlucket2.setDisplayedValues(valuesBlucket2);
        npBlucket2.setValue(0);
        npBlucket2.setMinValue(0);
        npBlucket2.setMaxValue(valuesBlucket2.length - 1);
        npBlucket2.setFocusable(true);
        npBlucket2.setFocusableInTouchMode(true);
        npBlucket2.setWrapSelectorWheel(false);


    }

    /**
     * Shows the popup centred in the window of the given view; it takes focus, and touches outside
     * it do not close it.
     */
    public void show(View view) {
        setFocusable(true);
        setOutsideTouchable(false);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //通过反射实现修改datePicker分割线颜色
    private void setDatePickerDividerColor(TimePicker datePicker) {
        final int count = 0;
        final LinearLayout mSpinners = (LinearLayout) datePicker.getChildAt(count);
        final ViewGroup mSpinners1 = (LinearLayout) datePicker.getChildAt(count);
        for (int j = 0; j < mSpinners1.getChildCount(); j++) {
            final NumberPicker picker = (NumberPicker) mSpinners1.getChildAt(j); // Numberpicker type

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new BackgroundColorSpan(R.drawable.shape_new_solid_corner_26_blue));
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
