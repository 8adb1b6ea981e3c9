/*
 * Shows a centered popup for setting up a manual feed on a D4s device. The user picks an amount
 * for each of two buckets and chooses today or tomorrow. The feed is either immediate or set for a
 * clock time, and confirm posts these values to d4s/saveDailyFeed. The constructor reads the
 * device record once. When its pim state is 2, the time defaults to ten minutes ahead in the
 * record's time zone, and that moment becomes a floor the time picker enforces for today. The
 * today/tomorrow selected flags and the time field are shared by the picker listener, the label
 * toggle and confirm.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sFeedsItemBean;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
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
import java.util.Map;

import org.simple.eventbus.EventBus;

public class D4sManualWindow extends BaseTordaviaWindow implements View.OnClickListener {

    /**
     * Target day, stored as the yyyyMMdd digits read as an int and taken from the device clock;
     * confirm rebuilds it so it matches the today/tomorrow choice at that moment.
     */
    private int mDay;
    /**
     * Feed time in seconds after midnight, e.g. 08:30 is 8*3600+30*60 = 30600; -2 means not yet
     * set, and the constructor always replaces it with a clock time or -1.
     */
    private int time = -2;// -1:立即喂食
    private onFeedManualListener mFeedManualListener;
    private Activity mActivity;
    private long mDeviceId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private TextView tvFeedManualCenterAmount;
    private NumberPicker npBlucket1;
    private NumberPicker npBlucket2;
    private TextView tvToday;
    private TextView tvTomorrow;
    private TextView tvConfirm;
    private final TextView tvPrompt;
    private View mTimeSelectView; //时间选择VIew
    private TimePicker mTimePicker; //时间选择器
    /**
     * Whether the time picker panel is open; flipped on each tap of the selected-time label.
     */
    private boolean isShowPicker = false;
    private TextView tvSelectedTime;
    /**
     * Hour and minute of the earliest allowed time, set only when pim is 2; curTime holds the same
     * moment in seconds and is the floor checked in onTimeChanged.
     */
    private int curHourOfDay;
    private int curMinute;
    private int curTime;
    /**
     * Looked up once from mDeviceId; the constructor reads its state and time zone without a null
     * check, so a record must exist for the device.
     */
    private D4sRecord d4sRecord;
    private TextView feederValueTextView;
    public D4sManualWindow(Activity context, long deviceId) {
        super(context, LayoutInflater.from(context)
                .inflate(R.layout.d4s_pop_maunal_feed, null), true);
        mActivity = context;
        mDeviceId = deviceId;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
        tvFeedManualCenterAmount = (TextView) getContentView().findViewById(R.id.feed_manual_center_amount);
        npBlucket1 = (NumberPicker) getContentView().findViewById(R.id.nb_blucket1);
        npBlucket2 = (NumberPicker) getContentView().findViewById(R.id.nb_blucket2);
        tvToday = (TextView) getContentView().findViewById(R.id.tv_today);
        tvTomorrow = (TextView) getContentView().findViewById(R.id.tv_tomorrow);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        tvPrompt = (TextView) getContentView().findViewById(R.id.tv_prompt);
        String prompt = context.getResources().getString(R.string.About);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InterceptScrollView tordaviaSettingView = (InterceptScrollView) getContentView().findViewById(R.id.pop_content_id);
        mTimeSelectView = getContentView().findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) getContentView().findViewById(R.id.TimePicker);
        tvSelectedTime = (TextView) getContentView().findViewById(R.id.tv_selected_time);
        // The highlighted phrase is kept as its own string so its position inside the formatted
        // prompt can be found for colouring.
        String feederPrompt = context.getResources().getString(R.string.Ten_minutes_later);
        String prompt1 = context.getResources().getString(R.string.D3_add_meal_prompt, feederPrompt);
        SpannableString msp = new SpannableString(prompt1);
        // Colours only the inserted phrase at its first occurrence, so the formatted prompt must
        // contain it; otherwise indexOf gives -1 as the span start.
        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.d4_main_yellow)),
                msp.toString().indexOf(feederPrompt),
                msp.toString().indexOf(feederPrompt) + feederPrompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt .setText(msp);
        // Hidden by default; only the pim 2 branch below shows it.
        tvPrompt.setVisibility(View.GONE);
        // Becomes true when ten minutes ahead falls on another day of the year, so the default
        // slot belongs to tomorrow.
        boolean nextDay = false;
        // With pim 2 the feed is not immediate: the picker opens at now plus ten minutes, and that
        // value is kept as the lower bound.
        if (d4sRecord.getState().getPim() == 2){
            tvPrompt.setVisibility(View.VISIBLE);
            mTimeSelectView.setVisibility(View.GONE);
            mTimePicker.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(d4sRecord.getActualTimeZone());
            calendar.add(Calendar.MINUTE, 10);
            nextDay = calendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance(d4sRecord.getActualTimeZone()).get(Calendar.DAY_OF_YEAR);
            // Only hour and minute are kept, so 23:55 plus 10 minutes becomes 00:05, time = 300;
            // nextDay then has tomorrow selected once the views are set up.
            curHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            curMinute = calendar.get(Calendar.MINUTE);
            // e.g. 14:20 plus ten minutes is 14:30, so time = 14*3600+30*60 = 52200, which is also
            // saved as curTime.
            time = curHourOfDay * 3600 + curMinute * 60;
            tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
            curTime = time;
            mTimePicker.setMinute(curMinute);
            mTimePicker.setHour(curHourOfDay);
        }else {
            // Otherwise the default is an immediate feed, sent as time -1, and the picker panel
            // stays hidden.
            tvSelectedTime.setText(R.string.Now);
            mTimeSelectView.setVisibility(View.GONE);
            time = -1;
        }
        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        getContentView().findViewById(R.id.iv_cancle).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Opening the panel resets time to ten minutes ahead and discards any earlier pick;
        // closing it leaves time as is, so after one opening the feed is sent for a clock time
        // rather than -1.
        getContentView().findViewById(R.id.tv_selected_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示/隐藏 时间选择器
                if (isShowPicker) {
                    mTimeSelectView.setVisibility(View.GONE);
                } else {
                    mTimeSelectView.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(d4sRecord.getActualTimeZone());
                    calendar.add(Calendar.MINUTE, 10);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    time = hour * 3600 + min * 60;
                    tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));
                    mTimePicker.setMinute(min);
                    mTimePicker.setHour(hour);
                }
                isShowPicker = !isShowPicker;
            }
        });
        feederValueTextView = (TextView) getContentView().findViewById(R.id.feed_manual_amount);
        initView();
        // initView has just selected today, so this single tomorrow click flips the selection to
        // tomorrow; running it before initView would be undone.
        if (nextDay) {
            onClick(tvTomorrow);
        }
    }

    private void initView() {
        // Eleven labels for indexes 0 to 10, so each picker's value is the amount index sent to
        // the server.
        String[] d4AmountNumAndUnitArr = {D4sUtils.getD4AmountNumAndUnit(context,0),D4sUtils.getD4AmountNumAndUnit(context,1),D4sUtils.getD4AmountNumAndUnit(context,2),D4sUtils.getD4AmountNumAndUnit(context,3),D4sUtils.getD4AmountNumAndUnit(context,4),D4sUtils.getD4AmountNumAndUnit(context,5),D4sUtils.getD4AmountNumAndUnit(context,6),D4sUtils.getD4AmountNumAndUnit(context,7),D4sUtils.getD4AmountNumAndUnit(context,8),D4sUtils.getD4AmountNumAndUnit(context,9),D4sUtils.getD4AmountNumAndUnit(context,10)};
        setList(d4AmountNumAndUnitArr,d4AmountNumAndUnitArr);
        // Confirm turns gray when both buckets are zero, matching the check that makes confirm do
        // nothing in that case.
        npBlucket1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newVal) {
                if (numberPicker.getValue() == 0  && npBlucket2.getValue() == 0){
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                }else {
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_corner_26_orange);
                }
            }
        });
        npBlucket2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newVal) {
                if (numberPicker.getValue() == 0  && npBlucket1.getValue() == 0){
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                }else {
                    tvConfirm.setBackgroundResource(R.drawable.shape_new_corner_26_orange);
                }
            }
        });

        // Both buckets start at index 1, so a fresh window can be confirmed without any change.
        npBlucket1.setValue(1);
        npBlucket2.setValue(1);
        // The picker uses 24-hour mode only when the system time format reports "24".
        mTimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(context).equals("24"));
        tvToday.setSelected(true);
        tvToday.setTextColor(Color.WHITE);
        tvTomorrow.setSelected(false);
        tvTomorrow.setTextColor(mActivity.getResources().getColor(R.color.d4_main_yellow));
        // Runs on each picker change; accepted values update time and the label.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // The lower bound applies only while today is selected and pim
                // is 2.
                if (tvToday.isSelected() && d4sRecord.getState().getPim() == 2) {
                    // Example: with a floor of 10:00 (36000 seconds), picking 09:50 gives 35400,
                    // so the picker is set back to 10:00 and this call returns before updating
                    // time.
                    if (hourOfDay * 3600 + minute * 60 < curTime){
                        mTimePicker.setMinute(curMinute);
                        mTimePicker.setHour(curHourOfDay);
                        return;
                    }
                }
                time = hourOfDay * 3600 + minute * 60;
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(context, time));

            }
        });
        // Today is always selected at this point, so mDay starts as today; confirm recomputes it
        // anyway.
        if (tvToday.isSelected()) {
            mDay = Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mDay = Integer.parseInt(dateFormat.format(calendar.getTime()));
        }
    }

    /**
     * Sets the bucket indexes directly; the values index the label arrays given to setList.
     */
    public void setNumberPickerValue(int amount1,int amount2){
        if (npBlucket1 != null){
            npBlucket1.setValue(amount1);
        }
        if (npBlucket2 != null){
            npBlucket2.setValue(amount2);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                // The today button always selects today. The tomorrow button flips both
                // selections, even if it was already selected.
                tvToday.setSelected(true);
                tvToday.setTextColor(tvToday.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4_main_yellow));
                tvTomorrow.setSelected(false);
                tvTomorrow.setTextColor(!tvTomorrow.isSelected() ? mActivity.getResources().getColor(R.color.d4_main_yellow) : Color.WHITE);
                break;
            case R.id.tv_tomorrow:
                tvToday.setSelected(!tvToday.isSelected());
                tvToday.setTextColor(tvToday.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4_main_yellow));
                tvTomorrow.setSelected(!tvTomorrow.isSelected());
                tvTomorrow.setTextColor(!tvTomorrow.isSelected() ? mActivity.getResources().getColor(R.color.d4_main_yellow) : Color.WHITE);
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Same zero check as the button colour: with both buckets at 0, nothing is sent
                // and the window stays open.
                if (npBlucket1.getValue() == 0 && npBlucket2.getValue() == 0){
                    return;
                }
                // mDay is rebuilt at confirm time, so a window left open across midnight still
                // sends the day relative to the current clock.
                if (tvToday.isSelected()) {
                    mDay = Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    mDay = Integer.parseInt(dateFormat.format(calendar.getTime()));
                }
                saveManualFeed();
                break;
            default:
                break;
        }

    }

    /**
     * Request values are read when this runs, but the success handler reads both pickers again
     * when the response arrives.
     */
    private void saveManualFeed() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("day", String.valueOf(mDay));
        params.put("time", String.valueOf(time));// -1:立即喂食
        params.put("amount1", String.valueOf(npBlucket1.getValue()));
        params.put("amount2", String.valueOf(npBlucket2.getValue()));
        AsyncHttpUtil.post(mActivity, "d4s/saveDailyFeed", params, new AsyncHttpRespHandler(mActivity, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                // gson and responseResult come from the base handler after super.onSuccess; a null
                // error means the server accepted the feed.
                D4sFeedsItemBean feedsItemBean = gson.fromJson(responseResult, D4sFeedsItemBean.class);
                if (feedsItemBean.getError() == null) {
                    D4sManualWindow.this.dismiss();
                    D4sDailyFeeds.D4sDailyFeed.ItemsBean resultsBean = feedsItemBean.getResult();
                    // An immediate feed is marked executed on the returned item, while a timed one
                    // broadcasts RefreshFeedDataEvent instead so feed lists reload.
                    if (time == -1){
                        resultsBean.setIsExecuted(1);
                    }
                    if (time != -1) {
                        EventBus.getDefault().post(new RefreshFeedDataEvent());
                    }
                    //记录上次喂食量
                    CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4S_LAST_AMOUNT1", npBlucket1.getValue());
                    CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4S_LAST_AMOUNT2", npBlucket2.getValue());
                    if (mFeedManualListener != null) {
                        // Reports the time from the server's result rather than the local time
                        // field, along with mDay and both bucket indexes.
                        mFeedManualListener.onFeedManualSuccess(mDay, resultsBean.getTime(), npBlucket1.getValue(), npBlucket2.getValue());
                    }
                } else {
                    TordaviaToast.showShortToast(mActivity, feedsItemBean.getError().getMsg());
                }
            }
        }, false);
    }

    /**
     * Callback for a saved feed; day is yyyyMMdd as an int, and time is whatever the server
     * returned.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int day, int time, int amount1,int amount2);
    }

    public void setFeedManualListener(onFeedManualListener listener) {
        mFeedManualListener = listener;
    }

    //设置时间选择器的大小
    private void resizePikcer(FrameLayout tp){
        // Gives each NumberPicker found inside the given layout a 40dp width.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np:npList){
            resizeNumberPicker(np);
        }
    }

    /**
     * Walks children depth-first and returns an empty list for a null group; the first nested
     * LinearLayout that yields pickers is returned at once, replacing any pickers already
     * collected at this level.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup){
            for (int i = 0; i < viewGroup.getChildCount();i++){
                child = viewGroup.getChildAt(i);
                if (child instanceof  NumberPicker){
                    npList.add((NumberPicker) child);
                }else if (child instanceof LinearLayout){
                    List<NumberPicker>result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0){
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
        // Fixed 40dp width, height wraps content, all margins cleared.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DeviceUtils.dpToPixel(mActivity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);//这两个参数分别是宽度、高度
        layoutParams.setMargins(0,0,0,0); //4个参数按顺序分别是左上右下
        np.setLayoutParams(layoutParams);
    }

    /**
     * Attaches the labels, then resets each picker to index 0 with range 0 to length-1 and no
     * wrapping; each array needs at least one entry, or the maximum becomes -1.
     */
    public void setList(String[] list1,String[] list2){
        npBlucket1.setDisplayedValues(list1);
        npBlucket1.setValue(0);
        npBlucket1.setMinValue(0);
        npBlucket1.setMaxValue(list1.length - 1);
        npBlucket1.setFocusable(true);
        npBlucket1.setFocusableInTouchMode(true);
        npBlucket1.setWrapSelectorWheel(false);

        npBlucket2.setDisplayedValues(list2);
        npBlucket2.setValue(0);
        npBlucket2.setMinValue(0);
        npBlucket2.setMaxValue(list2.length - 1);
        npBlucket2.setFocusable(true);
        npBlucket2.setFocusableInTouchMode(true);
        npBlucket2.setWrapSelectorWheel(false);
    }

    /**
     * Centers the window over the given view's window; taps outside do not dismiss it.
     */
    public void show(View view) {
        setFocusable(true);
        setOutsideTouchable(false);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    //通过反射改变颜色
    private void setDatePickerDividerColor(TimePicker timePicker) {
        // Expects the TimePicker's first child to be a LinearLayout whose children are all
        // NumberPickers; any other layout makes these casts throw.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) timePicker.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            // Searches NumberPicker's own declared fields by name and stops at the first match;
            // access errors are only printed.
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {               // 设置分割线的颜色值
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
