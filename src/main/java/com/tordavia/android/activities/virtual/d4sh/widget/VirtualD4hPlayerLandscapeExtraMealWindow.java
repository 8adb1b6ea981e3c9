/*
 * Shows a landscape side panel for scheduling an extra meal on a feeder: a scale scroller picks
 * the portion, Today/Tomorrow buttons pick the day, and an expandable TimePicker picks the time.
 * The constructor builds the views, seeds the amount from the last stored feed amount and the
 * device record's factor, and wires the scroller, day buttons and time label to the shared fields
 * amount, time and mDay. On confirm, onClick checks these fields and sets mDay from the selected
 * day. It then calls saveManualFeed, which opens a prompt to buy or add a device. The NumberPicker
 * helpers resize or recolour the TimePicker's inner wheels by walking its child views, and by
 * reflection for the divider.
 */
package com.tordavia.android.activities.virtual.d4sh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InterceptScrollView;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the day buttons and confirm, so they share one onClick switch;
 * the time label uses its own anonymous listener.
 */
public class VirtualD4hPlayerLandscapeExtraMealWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private TextView tvFeedManualCenterAmount;
    private TextView tvToday;
    private TextView tvTomorrow;
    private TextView tvConfirm;
    private boolean isShowPicker = false;
    /**
     * Selected feed time in seconds since midnight; -2 before the constructor body runs and -1
     * after it, while the label reads Now; onClick treats -2 as unset.
     */
    private int time = -2;
    /**
     * Portion in scroller units, the stored amount divided by the record's factor, replaced by
     * pickerListener on every scroll.
     */
    private int amount;
    private View mTimeSelectView;
    private TimePicker mTimePicker;
    private TextView tvSelectedTime;
    private long mDeviceId;
    private VirtualD4hManualWindow.onFeedManualListener mFeedManualListener;
    private D4shRecord d4sRecord;
    private TextView feederValueTextView;
    /**
     * Formats a day as eight yyyyMMdd digits, which are parsed into mDay as an int.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private int mDay;
    /**
     * Lower bound in seconds since midnight, captured when the time picker opens; onTimeChanged
     * rejects earlier times against it while today is selected.
     */
    private int curTime;
    private int curHourOfDay;
    private int curMinute;
    /**
     * Filled from stored JSON at the end of the constructor; saveManualFeed reads the share URL
     * from it.
     */
    private DeviceRegularDataResult deviceRegularDataResult;

    public VirtualD4hPlayerLandscapeExtraMealWindow(Activity activity, long deviceId, int chartType) {
        // Width is fixed at 375dp and height fills the parent, so the panel covers the full height
        // of a landscape screen.
        super(LayoutInflater.from(activity).inflate(R.layout.d4h_player_landscape_extra_meal_view, null), ArmsUtils.dip2px(activity, 375), ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions a PopupWindow needs a non-null background before outside
        // touches dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);

        this.mActivity = activity;
        this.mDeviceId = deviceId;
        // Supplies the factor, time zone and state used later; the next uses dereference it
        // directly, so a null record throws here.
        d4sRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, chartType);

        tvFeedManualCenterAmount = (TextView) getContentView().findViewById(R.id.feed_manual_center_amount);
        tvToday = (TextView) getContentView().findViewById(R.id.tv_today);
        tvTomorrow = (TextView) getContentView().findViewById(R.id.tv_tomorrow);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        activity.getResources().getString(R.string.About);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        InterceptScrollView pcv = (InterceptScrollView) getContentView().findViewById(R.id.pop_content_id);

        D4ScaleScrollView scroll = (D4ScaleScrollView) getContentView().findViewById(R.id.d4_scroll_view);
        scroll.setmSelectedColor(R.color.d4sh_main_orange);
        // pickerListener is a field initializer, so it already exists when the constructor body
        // registers it here.
        scroll.setOnScrollListener(pickerListener);
        // Falls back to 10 when nothing is stored; the integer division truncates, e.g. stored 15
        // with factor 2 gives 7.
        amount = CommonUtils.getSysIntMap(mActivity, "D4H_LAST_FEED_AMOUNT" +mDeviceId, 10) / d4sRecord.getSettings().getFactor();
        scroll.setDefault(amount);
        scroll.setScaleColor(Color.GRAY);
        scroll.setScaleStyle(1);
        scroll.setSelectScaleColor(Color.WHITE);
        scroll.setAmountUnit(d4sRecord.getSettings().getFactor());
        scroll.setPointerRadius((int) DeviceUtils.dpToPixel(mActivity,40));

        mTimeSelectView = getContentView().findViewById(R.id.feed_manual_time_parent);
        mTimePicker = (TimePicker) getContentView().findViewById(R.id.TimePicker);
        tvSelectedTime = (TextView) getContentView().findViewById(R.id.tv_selected_time);
        tvSelectedTime.setText(R.string.Now);
        mTimeSelectView.setVisibility(View.GONE);
        // Starts in "Now" mode with time -1, which passes the -2 check in onClick without the
        // picker ever being opened.
        time = -1;
        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_selected_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isShowPicker; closing hides the picker but keeps the last picked
                // time.
                if (isShowPicker) {
                    tvSelectedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonUtils.getAppContext().getResources().getDrawable(R.drawable.up_icon), null);
                    mTimeSelectView.setVisibility(View.GONE);
                } else {
                    tvSelectedTime.setCompoundDrawablesWithIntrinsicBounds(null, null, CommonUtils.getAppContext().getResources().getDrawable(R.drawable.down_icon), null);
                    mTimeSelectView.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    // Opening proposes the current time plus ten minutes in the device's own time
                    // zone, e.g. 14:55 gives hour 15, minute 5 and time 15*3600+5*60 = 54300.
                    Calendar minuteCale = Calendar.getInstance();
                    minuteCale.setTimeZone(d4sRecord.getActualTimeZone());
                    minuteCale.add(Calendar.MINUTE, 10);
                    int hourOfDay = minuteCale.get(Calendar.HOUR_OF_DAY);
                    int minute = minuteCale.get(Calendar.MINUTE);
                    tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithoutUnit((int) (minuteCale.getTime().getTime() / 1000)));
                    time = hourOfDay * 3600 + minute * 60;
                    curHourOfDay = hourOfDay;
                    curMinute = minute;
                    // The cur* fields are set before the picker moves, so if setMinute/setHour
                    // fire onTimeChanged, the check compares against the new bound instead of a
                    // stale one.
                    curTime = time;
                    mTimePicker.setMinute(minute);
                    mTimePicker.setHour(hourOfDay);
                }
                isShowPicker = !isShowPicker;
            }
        });
        feederValueTextView = (TextView) getContentView().findViewById(R.id.feed_manual_amount);

        initView();

        // Runs after initView; the JSON must contain result.d4h.shareUrl, or the prompt in
        // saveManualFeed fails on a null.
        deviceRegularDataResult=JSON.parseObject(DataHelper.getStringSF(mActivity, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);

    }


    /**
     * 初始化时间选择和日期选项
     */
    private void initView(){
        D4shUtils.getD4AmountNumAndUnit(mActivity,0);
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

        // Matches the picker's 12/24-hour display to the system time format setting.
        mTimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(mActivity).equals("24"));
        // Today is the default choice, shown as white text on the selected state while tomorrow
        // stays orange.
        tvToday.setSelected(true);
        tvToday.setTextColor(Color.WHITE);
        tvTomorrow.setSelected(false);
        tvTomorrow.setTextColor(mActivity.getResources().getColor(R.color.d4sh_main_orange));
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // While today is selected and pim is 2, a time earlier than curTime snaps back to
                // curHourOfDay:curMinute and time is left unchanged.
                if (tvToday.isSelected() && d4sRecord.getState().getPim() == 2) {
                    if (hour * 3600 + minute * 60 < curTime) {
                        mTimePicker.setMinute(curMinute);
                        mTimePicker.setHour(curHourOfDay);
                        return;
                    }
                }
                // Stores the pick as seconds since midnight, e.g. 7:30 gives 7*3600+30*60 = 27000.
                tvSelectedTime.setText(TimeUtils.getInstance().secondsToTimeStringWithoutUnit(hour * 3600 + minute * 60));
                time = hour * 3600 + minute * 60;
            }
        });

        // Seeds mDay from the default calendar; onClick recomputes it on confirm, because the
        // selection or the date can change while the panel is open.
        if (tvToday.isSelected()) {
            mDay = Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
        } else {
            //明天是当前加一天
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            Date date = c.getTime();
            mDay = Integer.parseInt(dateFormat.format(date));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
            case R.id.tv_tomorrow:
                // The clicked button becomes selected and the other one is cleared, so exactly one
                // stays selected.
                tvToday.setSelected(v.getId() == R.id.tv_today);
                // Selected text turns white and unselected text orange, matching the colours set
                // in initView.
                tvToday.setTextColor(tvToday.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
                tvTomorrow.setSelected(v.getId() == R.id.tv_tomorrow);
                tvTomorrow.setTextColor(tvTomorrow.isSelected() ? Color.WHITE : mActivity.getResources().getColor(R.color.d4sh_main_orange));
                break;
            // No listener is attached to iv_cancle in the shown setup, so this branch runs only if
            // one is registered elsewhere.
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.tv_confirm:

                if (time == -2) {
                    TordaviaToast.showShortToast(mActivity, R.string.Hint_set_feeder_plan_time_null);
                    return;
                }
                // Zero means the scroller was left at its zero mark, so nothing would be fed.
                if (amount == 0) {
                    TordaviaToast.showShortToast(mActivity, R.string.Hint_set_feeder_plan_amount_null);
                    return;
                }

                // Today gives the current calendar day, tomorrow gives the next one; both use the
                // default time zone, unlike the picker proposal, which uses the device's.
                if (tvToday.isSelected()) {
                    mDay = Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
                } else {
                    //明天是当前加一天
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 1);
                    Date date = c.getTime();
                    mDay = Integer.parseInt(dateFormat.format(date));
                }

                saveManualFeed();
                break;
        }
    }


    /**
     * 体验模式下提示购买或添加设备
     */
    private void saveManualFeed() {
        // Both choices dismiss this panel as well; the prompt is anchored to the activity's decor
        // view.
        new ExperienceMoreWindow(mActivity, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                // Opens the stored share URL through the mall helper with mode 2.
                MallUtils.goToWebOrProductDetail(mActivity, deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl(), 2);
                dismiss();
            }

            @Override
            public void onClickSecondChoice() {
                dismiss();
                // Only the owner of the current family may add a device; parseLong throws if the
                // stored user id is not numeric.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(mActivity)) == FamilyUtils.getInstance().getCurrentFamilyInfo(mActivity).getOwner()) {

                    // Starts the device bind flow with id 0, type 26, an empty string and the flag
                    // true.
                    mActivity.startActivity(BleDeviceBindNetWorkActivity.newIntent(mActivity, 0l, 26, "", true));
                } else {
                    TordaviaToast.showTopToast(mActivity, mActivity.getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                }


            }
        }, mActivity.getResources().getString(R.string.Prompt), mActivity.getResources().getString(R.string.Experience_prompt),
                mActivity.getResources().getString(R.string.Buy_immediately), mActivity.getResources().getString(R.string.Device_add)
                ,!TextUtils.isEmpty(deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl())
        ).show(mActivity.getWindow().getDecorView());

    }


    public interface onFeedManualListener {

        void onFeedManualSuccess(int feedAmountOfInteger, int feedAmountOfDecimal, int totalFeedAmount, int time, ChatMsgTemp manualFeedUpdateEvent);

    }

    /**
     * Stores a listener of the manual-window interface type, not the onFeedManualListener declared
     * in this class.
     */
    public void setFeedManualListener(VirtualD4hManualWindow.onFeedManualListener feedManualListener) {
        mFeedManualListener = feedManualListener;
    }


    /**
     * 调整布局中各NumberPicker的尺寸
     *
     * @param tp
     */

    private void resizePikcer(FrameLayout tp) {
        // Sets each picker found to 40dp wide with zero margins.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     *
     * @param viewGroup
     * @return
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Returns the NumberPicker children of the group; on reaching the first nested
        // LinearLayout that yields any, it returns only that nested list and drops pickers found
        // earlier. A null group gives an empty list.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /*
 * 调整NumberPicker的宽度
 */
    private void resizeNumberPicker(NumberPicker np) {
            // Replaces the picker's layout params outright, so any weight or gravity it had is
            // lost.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DeviceUtils.dpToPixel(mActivity,40), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            np.setLayoutParams(params);

    }

    public void show(View anchor) {
        // Gravity.END places the panel at the end edge of the anchor's window, where the slide
        // animation style applies.
        showAtLocation(anchor, Gravity.END, 0, 0);
    }

    private void setDatePickerDividerColor(TimePicker timePicker){
        // Requires the TimePicker's first child to be a LinearLayout whose every child is a
        // NumberPicker; otherwise the casts throw ClassCastException.
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mNumberPicker = (LinearLayout) timePicker.getChildAt(0);
        for (int i = 0; i < mNumberPicker.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mNumberPicker.getChildAt(i);
            // mSelectionDivider is a private field of NumberPicker, so it is found by name and
            // opened with setAccessible before it is set.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker,new BackgroundColorSpan(R.drawable.shape_new_solid_corner_26_blue));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching field, so each picker is written at most
                    // once; reflection errors are printed and the loop goes on.
                    break;
                }
            }
        }
    }
    /**
     * Keeps amount in step with the scroller; onClick reads it on confirm.
     */
    BaseScaleView.OnScrollListener pickerListener = new BaseScaleView.OnScrollListener() {
        @Override
        public void onScaleScroll(int defaultValue) {
            amount = defaultValue;
        }
    };
}
