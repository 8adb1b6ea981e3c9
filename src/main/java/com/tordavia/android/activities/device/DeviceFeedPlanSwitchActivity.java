/*
 * Lets the user choose which days of a weekly feeding plan to switch on or off, in one of two
 * modes set by isOpenPlan, and hands the whole edited list to the presenter for saving. The daily
 * plans arrive as Gson JSON, either in the launch intent built by newIntent or in the saved state
 * after recreation. Each entry's suspended flag (0 or 1) also serves as the selection: in open
 * mode a day is checked when it is 0, in close mode when it is 1. Every click flips flags,
 * refreshView redraws the seven day rows, and checkStatus recomputes the all-days icon and what
 * the next select-all tap will write. Device type picks colours, icons and the amount formatter,
 * and a device that DeviceUtils reports as shared is shown read-only.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedPlanSwitchComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.module.DeviceFeedPlanSwitchModule;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlanSwitchPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter can report a finished save or show a message,
 * and is its own click listener for the save button, the select-all row and the seven day rows.
 */
public class DeviceFeedPlanSwitchActivity extends BaseActivity<DeviceFeedPlanSwitchPresenter> implements
        DeviceFeedPlanSwitchContract.View, View.OnClickListener {
    private TextView tvSelectAll;
    private RelativeLayout rlPrompt;
    private TextView tvSundayAmountPrompt;
    private TextView tvSundayAmount;
    private ImageView ivSundayCheck;
    private RelativeLayout rlSunday;
    private TextView tvMondayAmountPrompt;
    private TextView tvMondayAmount;
    private ImageView ivMondayCheck;
    private RelativeLayout rlMonday;
    private TextView tvTuesdayAmountPrompt;
    private TextView tvTuesdayAmount;
    private ImageView ivTuesdayCheck;
    private RelativeLayout rlTuesday;
    private TextView tvWednesdayAmountPrompt;
    private TextView tvWednesdayAmount;
    private ImageView ivWednesdayCheck;
    private RelativeLayout rlWednesday;
    private TextView tvThursdayAmountPrompt;
    private TextView tvThursdayAmount;
    private ImageView ivThursdayCheck;
    private RelativeLayout rlThursday;
    private TextView tvFridayAmountPrompt;
    private TextView tvFridayAmount;
    private ImageView ivFridayCheck;
    private RelativeLayout rlFriday;
    private TextView tvSaturdayAmountPrompt;
    private TextView tvSaturdayAmount;
    private ImageView ivSaturdayCheck;
    private RelativeLayout rlSaturday;
    private TextView tvSave;

    /**
     * Device id and type come from the intent or saved state; in both sources a missing id or type
     * reads as 0.
     */
    private long deviceId;
    private int deviceType;
    /**
     * One entry per day, indexed 0 for Sunday through 6 for Saturday, as refreshView and onClick
     * read it; it is replaced wholesale when JSON is present and is what gets saved and
     * serialized.
     */
    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans = new ArrayList<>();
    /**
     * Value the next select-all tap writes into every day's suspended flag (true writes 1, false
     * writes 0), recomputed by checkStatus after each change.
     */
    private boolean checkAllFlag;
    /**
     * Mode switch: true means the checked days are the ones to run (suspended 0), false means the
     * checked days are the ones to close (suspended 1).
     */
    private boolean isOpenPlan;
    private ImageView ivAllPlanCheck;
    /**
     * Drawable for a checked day row; checkDrawable2 is the checked all-days icon; both are chosen
     * by device type before checkStatus and refreshView first use them.
     */
    private int checkDrawable;
    private int checkDrawable2;
    /**
     * Index into differentFeederPlans of the day the screen was opened for, flipped once on first
     * creation.
     */
    private int selectDay;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private TextView tvChooseDatePrompt;
    private LinearLayout llSelectAll;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module holding this view, then
        // injects this activity, which is how the presenter used by onClick is supplied.
        DaggerDeviceFeedPlanSwitchComponent.builder()
                .appComponent(appComponent)
                .deviceFeedPlanSwitchModule(new DeviceFeedPlanSwitchModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource id instead of inflating it; initViews later finds its views by
     * id.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_feed_plan_switch;
    }

    /**
     * Reads state, flips the opening day, binds views, sets mode-dependent texts and colours,
     * picks the check drawables, then draws the rows; views must be bound before any of the
     * styling or drawing below touches them.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String plans;
        // A non-null bundle means the activity is being recreated, so the edited list from
        // onSaveInstanceState wins over the original intent extras; both use the same keys.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            plans = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            isOpenPlan = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_OPEN_PLAN");
            selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_SELECT_DAY");
            // The anonymous TypeToken keeps the generic List element type so Gson builds
            // FeedDailyListBean objects; with empty or missing JSON the list stays the initial
            // empty ArrayList.
            if (!TextUtils.isEmpty(plans))
                differentFeederPlans = new Gson().fromJson(plans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType());
        } else {
            // First launch: defaults are 0 for id, type and selectDay and false for isOpenPlan
            // when newIntent did not supply a value.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isOpenPlan = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_OPEN_PLAN", false);
            plans = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_SELECT_DAY",0);
            if (!TextUtils.isEmpty(plans))
                differentFeederPlans = new Gson().fromJson(plans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                }.getType());
        }
        // the day the screen was opened for starts out toggled
        if (differentFeederPlans != null && savedInstanceState == null) {
            // Skipped on recreation because the saved JSON already holds this flip, so flipping
            // again would undo it after each rotation; any value other than 0 becomes 0, and 0
            // becomes 1.
            differentFeederPlans.get(selectDay).setSuspended(differentFeederPlans.get(selectDay).getSuspended() == 0 ? 1 : 0);
        }
        initViews();
        // Open mode gets filled buttons and a plain prompt; close mode gets outlined buttons with
        // coloured text and a prompt with one coloured word.
        if (isOpenPlan) {
            setTitle(getResources().getString(R.string.Open_plan));
            tvSave.setText(getResources().getString(R.string.Open_plan));
            tvChooseDatePrompt.setText(getResources().getString(R.string.Choose_plan_prompt));
            // The chained ternary covers types 9 and 25 and falls back to the yellow style; type
            // 26 falls into that fallback, so the next line re-sets it to the orange style.
            tvSave.setBackgroundResource(deviceType == 9 ? R.drawable.solid_d3_green_btn_with_radius : deviceType == 25 ? R.drawable.solid_d4sh_orange_btn_with_radius : R.drawable.solid_d4_yellow_btn_with_radius);
            if (deviceType == 26)
                tvSave.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
        } else {
            setTitle(getResources().getString(R.string.Close_plan));
            tvSave.setText(getResources().getString(R.string.Close_selected_plan));
            String disable = getResources().getString(R.string.Disable);
            String close_selected_prompt = getResources().getString(R.string.Choose_close_plan_prompt);
            SpannableString spannableString = new SpannableString(close_selected_prompt);
            // Unlike the button styling, this colour lists type 26 together with 25 directly, so
            // no later override is needed for it.
            int color = deviceType == 9 ? getResources().getColor(R.color.d3_main_green) : (deviceType == 25 || deviceType == 26) ? getResources().getColor(R.color.d4sh_main_orange) : getResources().getColor(R.color.d4_main_yellow);
            // Colours the first occurrence of the Disable text inside the prompt, from its start
            // index to start plus its length, leaving the rest of the prompt in the default
            // colour.
            spannableString.setSpan(new ForegroundColorSpan(color), spannableString.toString().indexOf(disable), spannableString.toString().indexOf(disable) + disable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChooseDatePrompt.setText(spannableString);
            tvSave.setBackgroundResource(deviceType == 9 ? R.drawable.shape_new_stroke_1_corner_26_d3_main_green : deviceType == 25 ? R.drawable.shape_new_stroke_1_corner_26_d4sh_main_orange : R.drawable.shape_new_stroke_1_corner_26_orange);
            tvSave.setTextColor(deviceType == 9 ? getResources().getColor(R.color.d3_main_green) : deviceType == 25 ? getResources().getColor(R.color.d4sh_main_orange) : getResources().getColor(R.color.d4_main_yellow));
            if (deviceType == 26) {
                tvSave.setBackgroundResource(R.drawable.shape_new_stroke_1_corner_26_d4sh_main_orange);
                tvSave.setTextColor(getResources().getColor(R.color.d4sh_main_orange));
            }
        }

        // Same type mapping as the button: 9 picks green assets, 25 orange, everything else
        // yellow, with 26 then forced to the orange pair below.
        checkDrawable = deviceType == 9 ? R.drawable.feed_plan_d3_select : deviceType == 25 ? R.drawable.feed_plan_d4sh_select : R.drawable.feed_plan_d4_select;
        checkDrawable2 = deviceType == 9 ? R.drawable.icon_all_plan_checked_green : deviceType == 25 ? R.drawable.icon_all_plan_checked_d4sh : R.drawable.icon_all_plan_checked;
        if (deviceType == 26) {
            checkDrawable = R.drawable.feed_plan_d4sh_select;
            checkDrawable2 = R.drawable.icon_all_plan_checked_d4sh;
        }
        // Order matters: checkStatus needs ivAllPlanCheck from initViews and checkDrawable2 from
        // above, and refreshView needs checkDrawable.
        checkStatus();
        refreshView();

        //分享设备 不提供编辑功能
        DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        // This runs after initViews attached click listeners; since setOnClickListener makes a
        // view clickable, the rows have to be switched off here afterwards rather than earlier.
        if (deviceInfos != null && deviceInfos.getDeviceShared() != null) {
            //保存按钮不可见
            tvSave.setVisibility(View.GONE);
            //所有plan不可点击选择状态
            rlSunday.setClickable(false);
            rlMonday.setClickable(false);
            rlTuesday.setClickable(false);
            rlWednesday.setClickable(false);
            rlThursday.setClickable(false);
            rlFriday.setClickable(false);
            rlSaturday.setClickable(false);
            //对所有plan的进一步操作不可见
            rlPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view by id and attaches this activity as listener to the save button, the
     * select-all row and the seven day rows; initData calls it before touching any view.
     */
    private void initViews() {
        tvSelectAll = findViewById(R.id.tv_select_all);
        rlPrompt = findViewById(R.id.rl_prompt);
        tvSundayAmountPrompt = findViewById(R.id.tv_sunday_amount_prompt);
        tvSundayAmount = findViewById(R.id.tv_sunday_amount);
        ivSundayCheck = findViewById(R.id.iv_sunday_check);
        rlSunday = findViewById(R.id.rl_sunday);
        tvMondayAmountPrompt = findViewById(R.id.tv_monday_amount_prompt);
        tvMondayAmount = findViewById(R.id.tv_monday_amount);
        ivMondayCheck = findViewById(R.id.iv_monday_check);
        rlMonday = findViewById(R.id.rl_monday);
        tvTuesdayAmountPrompt = findViewById(R.id.tv_tuesday_amount_prompt);
        tvTuesdayAmount = findViewById(R.id.tv_tuesday_amount);
        ivTuesdayCheck = findViewById(R.id.iv_tuesday_check);
        rlTuesday = findViewById(R.id.rl_tuesday);
        tvWednesdayAmountPrompt = findViewById(R.id.tv_wednesday_amount_prompt);
        tvWednesdayAmount = findViewById(R.id.tv_wednesday_amount);
        ivWednesdayCheck = findViewById(R.id.iv_wednesday_check);
        rlWednesday = findViewById(R.id.rl_wednesday);
        tvThursdayAmountPrompt = findViewById(R.id.tv_thursday_amount_prompt);
        tvThursdayAmount = findViewById(R.id.tv_thursday_amount);
        ivThursdayCheck = findViewById(R.id.iv_thursday_check);
        rlThursday = findViewById(R.id.rl_thursday);
        tvFridayAmountPrompt = findViewById(R.id.tv_friday_amount_prompt);
        tvFridayAmount = findViewById(R.id.tv_friday_amount);
        ivFridayCheck = findViewById(R.id.iv_friday_check);
        rlFriday = findViewById(R.id.rl_friday);
        tvSaturdayAmountPrompt = findViewById(R.id.tv_saturday_amount_prompt);
        tvSaturdayAmount = findViewById(R.id.tv_saturday_amount);
        ivSaturdayCheck = findViewById(R.id.iv_saturday_check);
        rlSaturday = findViewById(R.id.rl_saturday);
        tvSave = findViewById(R.id.tv_save);
        ivAllPlanCheck = findViewById(R.id.iv_all_plan_check);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        tvChooseDatePrompt = findViewById(R.id.tv_choose_date_prompt);
        llSelectAll = findViewById(R.id.ll_select_all);
        // Only these nine views get listeners, so onClick only has to handle these ids.
        tvSave.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);
        rlSunday.setOnClickListener(this);
        rlMonday.setOnClickListener(this);
        rlTuesday.setOnClickListener(this);
        rlWednesday.setOnClickListener(this);
        rlThursday.setOnClickListener(this);
        rlFriday.setOnClickListener(this);
        rlSaturday.setOnClickListener(this);
    }

    /**
     * Decides whether every day is currently checked, stores the resulting select-all action in
     * checkAllFlag and updates the all-days icon to match.
     */
    private void checkStatus() {
        // Gson can return null, for example for the JSON literal null, so the list is normalized
        // here before any size or index use.
        if (differentFeederPlans == null) {
            differentFeederPlans = new ArrayList<>();
        }
        // Starts true so an empty list counts as all checked.
        boolean allFlag = true;
        for (int i = 0; i < differentFeederPlans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean feedPlay = differentFeederPlans.get(i);
            // Stops at the first unchecked day: in open mode that is a 1, in close mode a 0.
            // Example for open mode with Sunday to Tuesday as 0, 0, 1: the loop breaks at index 2,
            // allFlag is false, so checkAllFlag is false and the next select-all writes 0 to every
            // day, checking all of them.
            if (isOpenPlan ? feedPlay.getSuspended() == 1 : feedPlay.getSuspended() == 0) {
                allFlag = false;
                break;
            }
        }
        // In both modes the result makes select-all clear everything when all days are checked and
        // check everything otherwise; close mode needs the negation because there a checked day is
        // 1.
        if (isOpenPlan) {
            checkAllFlag = allFlag;
        } else {
            checkAllFlag = !allFlag;
        }
        // The checked all-days icon appears only when every day is checked; any unchecked day
        // shows the suspended icon.
        ivAllPlanCheck.setImageResource(allFlag ? checkDrawable2 : R.drawable.icon_all_plan_suspended);
    }

    /**
     * Redraws each day row from its entry: plan count and amount text, the check icon, and the
     * Push_closed text for days that end up closed.
     */
    private void refreshView() {
        for (int i = 0; i < differentFeederPlans.size(); i++) {
            DifferentFeedPlan.FeedDailyListBean daily = differentFeederPlans.get(i);
            // Index selects the row, so entries beyond index 6 are not drawn and a list shorter
            // than seven leaves the remaining rows as they were.
            switch (i) {
                case 0:
                    tvSundayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));

                    // A day with no feedings shows No_plan and skips the amount formatting, so the
                    // formatters never see a count of 0 from here.
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvSundayAmount.setText(R.string.No_plan);
                    } else {
                        // Types 20 and 25 carry two separate amounts per day and use the
                        // two-amount formatter; every other type, 26 included, uses the
                        // single-amount one.
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }

                    // The text chosen above is kept for a checked day and replaced by Push_closed
                    // for an unchecked one, so the closed label always wins over the amount text.
                    if (isOpenPlan) {
                        ivSundayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvSundayAmount.setText(daily.getSuspended() == 0 ? tvSundayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        // In close mode the comparison is against 1, so a day is checked and
                        // labelled Push_closed exactly when it will be closed.
                        ivSundayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvSundayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvSundayAmount.getText());
                    }

                    break;
                // Same steps as case 0, applied to Monday's views; cases 2 to 6 repeat them for
                // Tuesday through Saturday.
                case 1:
                    tvMondayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvMondayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivMondayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvMondayAmount.setText(daily.getSuspended() == 0 ? tvMondayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivMondayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvMondayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvMondayAmount.getText());
                    }

                    break;
                case 2:
                    tvTuesdayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvTuesdayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivTuesdayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvTuesdayAmount.setText(daily.getSuspended() == 0 ? tvTuesdayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivTuesdayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvTuesdayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvTuesdayAmount.getText());
                    }
                    break;
                case 3:
                    tvWednesdayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvWednesdayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivWednesdayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvWednesdayAmount.setText(daily.getSuspended() == 0 ? tvWednesdayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivWednesdayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvWednesdayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvWednesdayAmount.getText());
                    }
                    break;
                case 4:
                    tvThursdayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvThursdayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivThursdayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvThursdayAmount.setText(daily.getSuspended() == 0 ? tvThursdayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivThursdayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvThursdayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvThursdayAmount.getText());
                    }
                    break;
                case 5:
                    tvFridayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvFridayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivFridayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvFridayAmount.setText(daily.getSuspended() == 0 ? tvFridayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivFridayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvFridayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvFridayAmount.getText());
                    }
                    break;
                case 6:
                    tvSaturdayAmount.setTextColor(daily.getSuspended() == 0 ? getResources().getColor(R.color.gray) : getResources().getColor(R.color.gray));
                    if (differentFeederPlans.get(i).getCount() == 0) {
                        tvSaturdayAmount.setText(R.string.No_plan);
                    } else {
                        if (deviceType == 20 || deviceType == 25)
                            refreshD4sEverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(), differentFeederPlans.get(i).getTotalAmount2());
                        else
                            refreshD3OrD4EverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                    }
                    if (isOpenPlan) {
                        ivSaturdayCheck.setImageResource(daily.getSuspended() == 0 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvSaturdayAmount.setText(daily.getSuspended() == 0 ? tvSaturdayAmount.getText() : getResources().getString(R.string.Push_closed));
                    } else {
                        ivSaturdayCheck.setImageResource(daily.getSuspended() == 1 ? checkDrawable : R.drawable.feed_plan_gray_select);
                        tvSaturdayAmount.setText(daily.getSuspended() == 1 ? getResources().getString(R.string.Push_closed) : tvSaturdayAmount.getText());
                    }
                    break;
            }
        }
    }

    /**
     * Every branch only edits the in-memory list or hands it to the presenter; nothing is sent
     * until the save button is tapped.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sends the whole list, including days the user did not touch, with the device id and
        // type.
        if (id == R.id.tv_save) {
            mPresenter.saveFeed(differentFeederPlans, deviceId, deviceType);
        } else if (id == R.id.ll_select_all) {
            tvSave.setVisibility(View.VISIBLE);
            for (int i = 0; i < differentFeederPlans.size(); i++) {
                differentFeederPlans.get(i).setSuspended(checkAllFlag ? 1 : 0);
            }
            // checkStatus runs again after every click, so checkAllFlag and the all-days icon
            // follow the current selection.
            checkStatus();
            refreshView();
        } else if (id == R.id.rl_sunday) {
            tvSave.setVisibility(View.VISIBLE);
            // Tapping a day flips its flag between 0 and 1 and redraws; the index is fixed per
            // row, 0 for Sunday through 6 for Saturday.
            differentFeederPlans.get(0).setSuspended(differentFeederPlans.get(0).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_monday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(1).setSuspended(differentFeederPlans.get(1).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_tuesday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(2).setSuspended(differentFeederPlans.get(2).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_wednesday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(3).setSuspended(differentFeederPlans.get(3).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_thursday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(4).setSuspended(differentFeederPlans.get(4).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_friday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(5).setSuspended(differentFeederPlans.get(5).getSuspended() == 0 ? 1 : 0);
            refreshView();
        } else if (id == R.id.rl_saturday) {
            tvSave.setVisibility(View.VISIBLE);
            differentFeederPlans.get(6).setSuspended(differentFeederPlans.get(6).getSuspended() == 0 ? 1 : 0);
            refreshView();
        }
        // For single-day taps this is the only place checkAllFlag and the all-days icon are
        // updated; in the select-all branch it is a second pass over the same list.
        checkStatus();
    }

    /**
     * Builds the launch intent; selectDay must be a valid index into feederPlans because initData
     * flips that entry on first creation.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, List<DifferentFeedPlan.FeedDailyListBean> feederPlans, boolean isOpenPlan, int selectDay) {
        Intent intent = new Intent(context, DeviceFeedPlanSwitchActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // The list is passed as a JSON string under the plan key, and initData parses it back with
        // the same TypeToken type.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(feederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType()));
        intent.putExtra("com.tordavia.android.EXTRA_IS_OPEN_PLAN", isOpenPlan);
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        return intent;
    }

    /**
     * Writes one row's summary as plain text: the feed count with a singular or plural unit, then
     * the total amount, joined by non-breaking spaces and a bar.
     */
    private void refreshD3OrD4EverydayFeedData(TextView tvAmount, int amount, int totalAmount) {
        // Unit_time is used for a count of 1 and Unit_times above that; for example 3 gives "3"
        // followed by Unit_times.
        SpannableString ss1 = new SpannableString(amount + (amount > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time)));
        // Starts with the type-only formatting; types 11 and 26 replace it with a factor-based one
        // when a stored record is found for the device, and keep the default otherwise.
        String totalAmountStr = DeviceUtils.getAmountFormat(totalAmount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                totalAmountStr = DeviceUtils.getAmountFormat(totalAmount, deviceType,d4Record.getSettings().getFactor());
            }
        } else if (deviceType == 26) {
            D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (record != null) {
                totalAmountStr = DeviceUtils.getAmountFormat(totalAmount, deviceType,record.getSettings().getFactor());
            }
        }
        String unit = getResources().getString(R.string.Feeder_unit);
        // The raw totalAmount is shown as the gram value in brackets, next to the formatted amount
        // and Feeder_unit.
        String range = "("+ getString(R.string.About) + totalAmount + getString(R.string.Unit_g) + ")";

        SpannableString ss2 = new SpannableString(totalAmountStr + unit + range);
        String gramUnit = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);

        // Type 9 shows only the About text, the total and the gram unit; all other types show the
        // formatted amount with the bracketed gram value.
        SpannableString ss4 = new SpannableString(about + totalAmount + gramUnit);

        StringBuilder sb = new StringBuilder();
        // The SpannableStrings are appended to a StringBuilder, so only their characters reach the
        // text; no span styling is carried over.
        sb.append(getString(R.string.Feeder_plan_number)).append(":").append("\u00A0").append(ss1).append("\u00A0").append("|")
                .append("\u00A0").append(getString(R.string.Feeder_plan_total_amount)).append(":")
                .append("\u00A0").append(deviceType == 9 ? ss4 : ss2);

        tvAmount.setText(sb.toString());
    }

    /**
     * Same row layout as the single-amount version, but the total comes from two amounts combined
     * with the two factors stored in the device record.
     */
    private void refreshD4sEverydayFeedData(TextView tvAmount, int amount, int totalAmount1, int totalAmount2) {
        SpannableString ss1 = new SpannableString(amount + (amount > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time)));
        // Stays empty when the type is not 20, 25 or 26, or no record is found, which leads to the
        // singular unit and a total with no number.
        String amountStr = "";
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                amountStr = D4sUtils.getTotalAmountFormat(totalAmount1, d4sRecord.getSettings().getFactor1(), totalAmount2, d4sRecord.getSettings().getFactor2());
            }
        } else if (deviceType == 25) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if (d4shRecord != null) {
                amountStr = D4sUtils.getTotalAmountFormat(totalAmount1, d4shRecord.getSettings().getFactor1(), totalAmount2, d4shRecord.getSettings().getFactor2());
            }
        } else if (deviceType == 26) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (d4shRecord != null) {
                amountStr = D4sUtils.getTotalAmountFormat(totalAmount1, d4shRecord.getSettings().getFactor1(), totalAmount2, d4shRecord.getSettings().getFactor2());
            }
        }
        // Integer.valueOf needs amountStr to be a plain whole number; a value above 1 picks the
        // plural unit, so "2" gives D4s_feeders_unit and "1" gives D4s_feeder_unit.
        String unit = !TextUtils.isEmpty(amountStr) && Integer.valueOf(amountStr) > 1 ? getResources().getString(R.string.D4s_feeders_unit) : getResources().getString(R.string.D4s_feeder_unit);
        SpannableString ss2 = new SpannableString(amountStr + unit);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.Feeder_plan_number)).append(":").append("\u00A0").append(ss1).append("\u00A0").append("|")
                .append("\u00A0").append(getString(R.string.Feeder_plan_total_amount)).append(":")
                .append("\u00A0").append(ss2);

        tvAmount.setText(sb.toString());
    }

    /**
     * Saves the same keys initData reads, so a recreated screen restores the user's edits rather
     * than the original intent data.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // Serializes the current edited list, already containing the opening-day flip, which is
        // why initData does not flip again on restore.
        outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
        }.getType()));
        outState.putBoolean("com.tordavia.android.EXTRA_IS_OPEN_PLAN", isOpenPlan);
        outState.putInt("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
    }

    /**
     * Contract callback for a finished save; it ends this screen through killMyself without
     * setting a result.
     */
    @Override
    public void saveFeedSuccess() {
        killMyself();
    }

    /**
     * Shows the presenter's message as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }
}
