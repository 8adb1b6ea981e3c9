/*
 * Lets the user copy one weekday's feeding plan onto other days of the week and previews the
 * result before confirming. The plan list for all seven days arrives as JSON in the launch intent,
 * or in the saved instance state after recreation, and is parsed into differentFeederPlans. A
 * parallel checkList of seven booleans records which target days are ticked. Every row click or
 * select-all toggle flips entries in checkList and then calls refreshView, which redraws each
 * row's check icon and amount text and then updates the select-all icon. Confirming writes copies
 * of the source day into every ticked day's slot and then opens an ExperienceMoreWindow popup.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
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
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualDeviceFeedCopyToOtherDaysComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedCopyToOtherDaysModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedCopyToOtherDaysPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Screen for copying one day's plan to other days, built on the framework's BaseActivity with an
 * injected presenter. The presenter supplies day names and a device URL, and calls back into
 * saveFeedSuccess and showMessage through the contract View.
 */
public class VirtualDeviceFeedCopyToOtherDaysActivity extends BaseActivity<VirtualDeviceFeedCopyToOtherDaysPresenter> implements VirtualDeviceFeedCopyToOtherDaysContract.View, View.OnClickListener {

    private LinearLayout llSelectAll;
    private RelativeLayout rlSunday;
    private ImageView ivSundayCheck;
    private TextView tvSundayAmountPrompt;
    private TextView tvSundayAmount;
    private RelativeLayout rlMonday;
    private ImageView ivMondayCheck;
    private TextView tvMondayAmountPrompt;
    private TextView tvMondayAmount;
    private RelativeLayout rlTuesday;
    private ImageView ivTuesdayCheck;
    private TextView tvTuesdayAmountPrompt;
    private TextView tvTuesdayAmount;
    private RelativeLayout rlWednesday;
    private ImageView ivWednesdayCheck;
    private TextView tvWednesdayAmountPrompt;
    private TextView tvWednesdayAmount;
    private RelativeLayout rlThursday;
    private ImageView ivThursdayCheck;
    private TextView tvThursdayAmountPrompt;
    private TextView tvThursdayAmount;
    private RelativeLayout rlFriday;
    private ImageView ivFridayCheck;
    private TextView tvFridayAmountPrompt;
    private TextView tvFridayAmount;
    private RelativeLayout rlSaturday;
    private ImageView ivSaturdayCheck;
    private TextView tvSaturdayAmountPrompt;
    private TextView tvSaturdayAmount;
    private TextView tvBottomConfirm;
    private ImageView ivAllPlanCheck;
    private TextView tvSelectAll;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private View titleDividerLine;
    private AutoToolbar toolbar;

    private FrameLayout flSave;
    private TextView tvPlanName;
    private RelativeLayout rlPlanName;
    private View viewLine;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private LinearLayout llCenter;
    private LinearLayout llPanel;
    private RelativeLayout rlPlan;
    private RelativeLayout rlPrompt;
    /**
     * Plans for the seven days, indexed 0 (Sunday) to 6 (Saturday) to match the row order in
     * refreshView and the repeats value i + 1 written on confirm. It starts empty and is replaced
     * only when non-empty JSON is supplied.
     */
    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans = new ArrayList<>();
    /**
     * One entry per weekday, filled in initData with exactly seven values so that it lines up with
     * differentFeederPlans; true means the day will receive the copy.
     */
    private List<Boolean> checkList = new ArrayList<>();
    /**
     * Drawable for a ticked box, chosen once in initData from deviceType, so it is only valid
     * after initData runs.
     */
    private int checkDrawable;
    private long deviceId;
    private int deviceType;
    /**
     * Mirrors whether every day other than selectDay is ticked; checkStatus recomputes it after
     * each redraw, and the select-all click inverts it.
     */
    private boolean checkAllFlag;
    /**
     * Index 0–6 of the source day whose plan is copied; its own row is hidden and ignores clicks.
     */
    private int selectDay;

    /**
     * Builds the Dagger component with this activity as the contract view and injects mPresenter;
     * BaseActivity must call this before initData, which uses mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualDeviceFeedCopyToOtherDaysComponent
                .builder()
                .appComponent(appComponent)
                .virtualDeviceFeedCopyToOtherDaysModule(new VirtualDeviceFeedCopyToOtherDaysModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource that BaseActivity inflates; initViews depends on the ids in that
     * layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_virtual_device_feed_copy_to_other_days;
    }

    /**
     * Views must be bound first because setupView and refreshView write into them at the end of
     * this method.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A non-null bundle means the activity is being recreated, so values saved by
        // onSaveInstanceState take priority over the launch intent, including any plan edits
        // already made by a confirm.
        if (savedInstanceState != null) {
           deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
           deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
           selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
           String json = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            // If the JSON is missing or empty, differentFeederPlans stays an empty list, and the
            // later get(selectDay) calls in setupView throw IndexOutOfBoundsException.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                differentFeederPlans = gson.fromJson(json, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        } else {
            // Defaults are 0 for id, day and type when the extras are absent, so a missing day
            // extra makes Sunday the source day.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            String s = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                differentFeederPlans = gson.fromJson(s, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        }
        // The presenter gets the type and id before any method that asks it for day names or the
        // device URL.
        mPresenter.initParam(deviceType, deviceId);
        setTitle(getResources().getString(R.string.Copy_to_other_day));
        // Device type 9 gets the green check and button styling; every other type gets the yellow
        // styling.
        checkDrawable = deviceType == 9 ? R.drawable.feed_plan_d3_select : R.drawable.feed_plan_d4_select;
        tvBottomConfirm.setBackgroundResource(deviceType == 9 ? R.drawable.solid_d3_green_btn_with_radius :
                R.drawable.solid_d4_yellow_btn_with_radius);
        // Seeds checkList with seven entries and only the source day ticked. Because checkList is
        // not saved in the bundle, any ticks made before recreation are lost and reset to this
        // state.
        for (int i = 0; i < 7; i++) {
            if (selectDay == i) {
                checkList.add(true);
            } else {
                checkList.add(false);
            }
        }
        // setupView fills the header for the source day once; refreshView then draws the seven
        // rows and the select-all state.
        setupView();
        refreshView();
    }

    /**
     * Binds every view from the layout and routes row, select-all and bottom-confirm clicks to
     * this activity's onClick. The toolbar and prompt views are only looked up here.
     */
    private void initViews() {
        tvSundayAmountPrompt = findViewById(R.id.tv_sunday_amount_prompt);
        ivSundayCheck = findViewById(R.id.iv_sunday_check);
        rlSunday = findViewById(R.id.rl_sunday);
        tvMondayAmountPrompt = findViewById(R.id.tv_monday_amount_prompt);
        ivMondayCheck = findViewById(R.id.iv_monday_check);
        rlMonday = findViewById(R.id.rl_monday);
        tvTuesdayAmountPrompt = findViewById(R.id.tv_tuesday_amount_prompt);
        ivTuesdayCheck = findViewById(R.id.iv_tuesday_check);
        rlTuesday = findViewById(R.id.rl_tuesday);
        tvWednesdayAmountPrompt = findViewById(R.id.tv_wednesday_amount_prompt);
        ivWednesdayCheck = findViewById(R.id.iv_wednesday_check);
        rlWednesday = findViewById(R.id.rl_wednesday);
        tvThursdayAmountPrompt = findViewById(R.id.tv_thursday_amount_prompt);
        ivThursdayCheck = findViewById(R.id.iv_thursday_check);
        rlThursday = findViewById(R.id.rl_thursday);
        tvFridayAmountPrompt = findViewById(R.id.tv_friday_amount_prompt);
        ivFridayCheck = findViewById(R.id.iv_friday_check);
        rlFriday = findViewById(R.id.rl_friday);
        tvSaturdayAmountPrompt = findViewById(R.id.tv_saturday_amount_prompt);
        ivSaturdayCheck = findViewById(R.id.iv_saturday_check);
        rlSaturday = findViewById(R.id.rl_saturday);
        tvBottomConfirm = findViewById(R.id.tv_bottom_confirm);
        ivAllPlanCheck = findViewById(R.id.iv_all_plan_check);
        tvSelectAll = findViewById(R.id.tv_select_all);
        llSelectAll = findViewById(R.id.ll_select_all);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);

        tvPlanName = findViewById(R.id.tv_plan_name);
        rlPlanName = findViewById(R.id.rl_plan_name);
        viewLine = findViewById(R.id.view_line);
        tvFeedCount = findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = findViewById(R.id.tv_feed_amount_prompt);
        llCenter = findViewById(R.id.ll_center);
        llPanel = findViewById(R.id.ll_panel);
        rlPlan = findViewById(R.id.rl_plan);
        rlPrompt = findViewById(R.id.rl_prompt);
        tvSundayAmount = findViewById(R.id.tv_sunday_amount);
        tvMondayAmount = findViewById(R.id.tv_monday_amount);
        tvTuesdayAmount = findViewById(R.id.tv_tuesday_amount);
        tvWednesdayAmount = findViewById(R.id.tv_wednesday_amount);
        tvThursdayAmount = findViewById(R.id.tv_thursday_amount);
        tvFridayAmount = findViewById(R.id.tv_friday_amount);
        tvSaturdayAmount = findViewById(R.id.tv_saturday_amount);
        flSave = findViewById(R.id.fl_save);

        llSelectAll.setOnClickListener(this);
        tvBottomConfirm.setOnClickListener(this);
        rlSunday.setOnClickListener(this);
        rlMonday.setOnClickListener(this);
        rlTuesday.setOnClickListener(this);
        rlWednesday.setOnClickListener(this);
        rlThursday.setOnClickListener(this);
        rlFriday.setOnClickListener(this);
        rlSaturday.setOnClickListener(this);
    }

    /**
     * Sets checkAllFlag to true only when every day except selectDay is ticked. The source day is
     * skipped because its state does not matter to select-all. If day 2 is the source and days
     * 0,1,3,4,5,6 are ticked, the flag becomes true even if entry 2 is false.
     */
    private void checkStatus() {
        boolean status = true;
        for (int i = 0; i < checkList.size(); i++) {
            if (i != selectDay && !checkList.get(i)) {
                status = false;
                break;
            }
        }
        checkAllFlag = status;
        ivAllPlanCheck.setImageResource(checkAllFlag ? checkDrawable : R.drawable.icon_all_plan_suspended);
    }

    /**
     * Fills the top summary for the source day: the plan title uses the presenter's name for
     * selectDay, and the totals use the two-hopper overload only for device type 20.
     */
    private void setupView() {
        tvPlanName.setText(getString(R.string.Plan_of_day, mPresenter.getDayInWeekName(selectDay)));
        if (deviceType != 20) {
            refreshTotalPlan(differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
        } else {
            refreshTotalPlan(differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(), differentFeederPlans.get(selectDay).getTotalAmount2());
        }
    }

    /**
     * Redraws all seven rows. A ticked row previews the result of the copy by showing the source
     * day's count and amount. An unticked row shows its own current plan. A count of 0 in the plan
     * being shown displays the No_plan text instead of numbers. The seven switch cases are
     * identical except for the views they touch, so a change to one case must be repeated in the
     * other six.
     */
    private void refreshView() {

        for (int i = 0; i < checkList.size(); i++) {
            switch (i) {
                case 0:

                    ivSundayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    // The source day's row is set to GONE and is never made visible again, so the
                    // user cannot tick or untick it.
                    if (selectDay == i) rlSunday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        // The ticked branch reads selectDay, not i, so a ticked day shows what it
                        // will receive. For example, with Monday as the source holding 3 feeds, a
                        // ticked Friday shows 3 feeds even if Friday currently has none.
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvSundayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvSundayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvSundayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        // The unticked branch reads the day's own entry, so the row shows its
                        // unchanged plan.
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvSundayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvSundayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 1:
                    ivMondayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlMonday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvMondayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvMondayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvMondayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvMondayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvMondayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 2:
                    ivTuesdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlTuesday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvTuesdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvTuesdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvTuesdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 3:
                    ivWednesdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlWednesday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvWednesdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvWednesdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvWednesdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 4:
                    ivThursdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlThursday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvThursdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvThursdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvThursdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvThursdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvThursdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 5:
                    ivFridayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlFriday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvFridayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvFridayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvFridayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvFridayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvFridayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;
                case 6:
                    ivSaturdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if (selectDay == i) rlSaturday.setVisibility(View.GONE);
                    if (checkList.get(i)) {
                        if (differentFeederPlans.get(selectDay).getCount() == 0) {
                            tvSaturdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(selectDay).getCount(),differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                            }
                        }
                    } else {
                        if (differentFeederPlans.get(i).getCount() == 0) {
                            tvSaturdayAmount.setText(R.string.No_plan);
                        } else {
                            if (deviceType != 20) {
                                refreshD3OrD4EverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount());
                            } else {
                                refreshD4sEverydayFeedData(tvSaturdayAmount, differentFeederPlans.get(i).getCount(),differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                            }
                        }
                    }
                    break;

            }
        }
        // Runs after all rows are drawn so the select-all icon matches the checkList values just
        // rendered.
        checkStatus();
    }

    /**
     * Each day row flips its own checkList entry and redraws, but the guard ignores clicks on the
     * source day, whose row is hidden anyway. The confirm button and select-all are handled
     * further down.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_sunday) {
            if (selectDay != 0) {
                checkList.set(0, !checkList.get(0));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_monday) {
            if (selectDay != 1) {
                checkList.set(1, !checkList.get(1));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_tuesday) {
            if (selectDay != 2) {
                checkList.set(2, !checkList.get(2));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_wednesday) {
            if (selectDay != 3) {
                checkList.set(3, !checkList.get(3));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_thursday) {
            if (selectDay != 4) {
                checkList.set(4, !checkList.get(4));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_friday) {
            if (selectDay != 5) {
                checkList.set(5, !checkList.get(5));
                refreshView();
            }
        } else if (v.getId() == R.id.rl_saturday) {
            if (selectDay != 6) {
                checkList.set(6, !checkList.get(6));
                refreshView();
            }
        }else if (v.getId() == R.id.tv_bottom_confirm) {
            // The source bean is cloned once for each ticked day, so each target slot gets its own
            // bean object rather than a reference to the source. Note that the source day's own
            // entry is also ticked at start, so it is replaced by a clone of itself.
            DifferentFeedPlan.FeedDailyListBean feedDailyListBean = differentFeederPlans.get(selectDay);
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i)) {
                    try {
                        DifferentFeedPlan.FeedDailyListBean itemBean = (DifferentFeedPlan.FeedDailyListBean) feedDailyListBean.clone();
                        // Each copy keeps the target day's previous suspended value instead of the
                        // source's, and repeats is set to the day index plus one, so Sunday
                        // becomes "1" and Saturday "7".
                        itemBean.setSuspended(differentFeederPlans.get(i).getSuspended());
                        itemBean.setRepeats(String.valueOf(i + 1));
                        // Copies amount1 and amount2 from each source item into the item at the
                        // same position in the clone. This assumes the clone's item list has the
                        // same size and order as the source's and that the items are
                        // FeederPlanItem instances; otherwise the get or cast throws.
                        for (int j = 0; j < itemBean.getItems().size(); j++) {
                            ((FeederPlanItem) itemBean.getItems().get(j)).setAmount1(((FeederPlanItem) differentFeederPlans.get(selectDay).getItems().get(j)).getAmount1());
                            ((FeederPlanItem) itemBean.getItems().get(j)).setAmount2(((FeederPlanItem) differentFeederPlans.get(selectDay).getItems().get(j)).getAmount2());
                        }
                        differentFeederPlans.set(i, itemBean);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                // Any ticked day whose suspended value is 1 is set to 0 after the copy. Since the
                // copy kept the target's old suspended value, a day that was suspended becomes
                // active once it receives the plan.
                if (checkList.get(i) && differentFeederPlans.get(i).getSuspended() == 1) {
                    differentFeederPlans.get(i).setSuspended(0);
                }
            }
            // After the list has been updated in memory, the click opens a two-choice popup. The
            // first choice opens the presenter's device URL in a web view, and the second starts
            // the bind flow.
            ExperienceMoreWindow mExperienceMoreWindow = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
                @Override
                public void onClickFirstChoice() {
                    launchActivity(WebviewActivity.newIntent(VirtualDeviceFeedCopyToOtherDaysActivity.this, "", mPresenter.getDeviceUrl()));
                }

                @Override
                public void onClickSecondChoice() {
                    // Only the owner of the current family may add a device. The user id string is
                    // parsed as a long, which throws NumberFormatException if it is not numeric.
                    // Non-owners get a warning toast instead of the bind screen.
                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualDeviceFeedCopyToOtherDaysActivity.this)) == FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualDeviceFeedCopyToOtherDaysActivity.this).getOwner()) {
                        // Starts the bind screen with device id 0, device type 9, an empty string
                        // and true, no matter which deviceType this screen was opened with.
                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualDeviceFeedCopyToOtherDaysActivity.this, 0L, 9, "", true));
                    } else {
                        TordaviaToast.showTopToast(VirtualDeviceFeedCopyToOtherDaysActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt), CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two),
                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl()));

            // Anchors the popup to the window's decor view so it shows over the whole screen.
            mExperienceMoreWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ll_select_all) {
            // Select-all inverts the current flag and writes it to all seven entries, including
            // the source day. Deselecting all therefore also unticks the source day, so its slot
            // is then skipped by the confirm loop.
            checkAllFlag = !checkAllFlag;
            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i, checkAllFlag);
            }
            refreshView();
        }
    }

    /**
     * Builds a one-line summary for a single-amount row as "<number label>: <count><times> |
     * <total label>: <amount>", joined with non-breaking spaces. Only a count above 1 uses the
     * plural unit, so 0 and 1 both take Unit_time. The spans built here are only concatenated into
     * a plain String, so no size styling reaches the TextView.
     */
    private void refreshD3OrD4EverydayFeedData(TextView textView, int count, int amount) {
        String times = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString countSb = new SpannableString(count + times);
        // The amount text is formatted from device type alone, unless the type is 11 and a stored
        // D4 record exists for deviceId, in which case that record's factor is passed in as well.
        String stringAmount = DeviceUtils.getAmountFormat(amount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                stringAmount = DeviceUtils.getAmountFormat(amount, deviceType, d4Record.getSettings().getFactor());
            }
        }
        String amountUnit = getResources().getString(R.string.Feeder_unit) + "(" + getString(R.string.About) + amount + getString(R.string.Unit_g) + ")";
        SpannableString stringAmountSb = new SpannableString(stringAmount + amountUnit);

        String unit = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);
        SpannableString d3StringAmountSb = new SpannableString(about + amount + unit);
        // Type 9 shows only the gram text: with amount 20 this is About + "20" + Unit_g. Every
        // other type shows the formatted amount, then Feeder_unit and the gram value in
        // parentheses.
        textView.setText(getString(R.string.Feeder_plan_number) + ":" + "\u00A0" + countSb + "\u00A0"
                + "|" + "\u00A0" + getString(R.string.Feeder_plan_total_amount) + ":" + "\u00A0" + (deviceType == 9 ? d3StringAmountSb : stringAmountSb));
    }

    /**
     * Two-hopper version of the row summary. The total comes from D4sUtils using the record's two
     * factors. If deviceType is not 20 or no D4s record exists for deviceId, the total is an empty
     * string and the row shows only the unit text after the label.
     */
    private void refreshD4sEverydayFeedData(TextView textView, int count, int feed1, int feed2) {
        String times = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString countSb = new SpannableString(count + times);
        String totalAmount = "";
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                totalAmount = D4sUtils.getTotalAmountFormat(feed1, d4sRecord.getSettings().getFactor1(), feed2, d4sRecord.getSettings().getFactor2());
            }
        }
        String amountUnit = getResources().getString(R.string.Feeder_unit);
        SpannableString totalAmountSb = new SpannableString(totalAmount + amountUnit);

        textView.setText(getString(R.string.Feeder_plan_number) + ":" + "\u00A0" + countSb + "\u00A0"
                + "|" + "\u00A0" + getString(R.string.Feeder_plan_total_amount) + ":" + "\u00A0" + totalAmountSb);
    }

    /**
     * Single-amount version of the header summary: it writes the count into tvFeedCount and the
     * total into tvFeedAmount. RelativeSizeSpan(0.4f) shrinks the unit words to 40% of the text
     * size so the numbers stand out.
     */
    private void refreshTotalPlan(int count, int amount) {
        String times = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString countSb = new SpannableString(count + times);
        // The span covers the last occurrence of the unit word. With count 3 and a unit of length
        // 5, the text has length 6 and the span covers indices 1–6, leaving only "3" at full size.
        countSb.setSpan(new RelativeSizeSpan(0.4f), countSb.toString().lastIndexOf(times), countSb.toString().lastIndexOf(times) + times.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(countSb);
        // Uses the same formatting rule as the row summary: the D4 factor is applied only for type
        // 11 when a record is found.
        String stringAmount = DeviceUtils.getAmountFormat(amount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                stringAmount = DeviceUtils.getAmountFormat(amount, deviceType, d4Record.getSettings().getFactor());
            }
        }
        String amountUnit = getResources().getString(R.string.Feeder_unit) + "(" + getString(R.string.About) + amount + getString(R.string.Unit_g) + ")";
        SpannableString stringAmountSb = new SpannableString(stringAmount + amountUnit);
        // Shrinks only the trailing unit and the parenthesised gram text; the formatted amount at
        // the front stays full size.
        stringAmountSb.setSpan(new RelativeSizeSpan(0.4f), stringAmountSb.toString().lastIndexOf(amountUnit), stringAmountSb.toString().lastIndexOf(amountUnit) + amountUnit.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        String unit = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);
        SpannableString d3StringAmountSb = new SpannableString(about + amount + unit);
        // For the type 9 text, two separate spans shrink the leading About word and the trailing
        // gram unit, leaving only the number at full size. For example, with amount 20, only "20"
        // is large.
        d3StringAmountSb.setSpan(new RelativeSizeSpan(0.4f), d3StringAmountSb.toString().indexOf(about), d3StringAmountSb.toString().indexOf(about) + about.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        d3StringAmountSb.setSpan(new RelativeSizeSpan(0.4f), d3StringAmountSb.toString().lastIndexOf(unit), d3StringAmountSb.toString().lastIndexOf(unit) + unit.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The type 9 layout shows the approximate gram total; all other types show the formatted
        // amount followed by the unit.
        tvFeedAmount.setText(deviceType == 9 ? d3StringAmountSb : stringAmountSb);
    }

    /**
     * Two-hopper version of the header summary, used when deviceType is 20. It sums both hoppers
     * via D4sUtils and shrinks the unit text to 40%.
     */
    private void refreshTotalPlan(int count, int feed1, int feed2) {
        String times = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString countSb = new SpannableString(count + times);
        countSb.setSpan(new RelativeSizeSpan(0.4f), countSb.toString().lastIndexOf(times), countSb.toString().lastIndexOf(times) + times.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(countSb);
        // Stays empty unless the type is 20 and a D4s record exists. In that case the amount text
        // is just the unit, and lastIndexOf finds it at index 0.
        String totalAmount = "";
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                totalAmount = D4sUtils.getTotalAmountFormat(feed1, d4sRecord.getSettings().getFactor1(), feed2, d4sRecord.getSettings().getFactor2());
            }
        }
        String amountUnit = getResources().getString(R.string.Feeder_unit);
        SpannableString totalAmountSb = new SpannableString(totalAmount + amountUnit);
        totalAmountSb.setSpan(new RelativeSizeSpan(0.4f), totalAmountSb.toString().lastIndexOf(amountUnit), totalAmountSb.toString().lastIndexOf(amountUnit) + amountUnit.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvFeedAmount.setText(totalAmountSb);
    }

    /**
     * Builds the launch intent. The whole week's plan list is serialised to JSON with Gson under
     * the same key that initData reads back, and selectDay must be a valid index 0–6 into that
     * list.
     */
    public static Intent newIntent(Context context, long id, int deviceType, List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans, int selectDay) {
        Intent intent = new Intent(context, VirtualDeviceFeedCopyToOtherDaysActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", selectDay);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        Gson gson = new Gson();
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", gson.toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        return intent;
    }

    /**
     * Persists id, type, source day and the current, possibly already edited, plan list as JSON so
     * recreation restores them. checkList is not saved, so ticks reset on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", selectDay);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
    }

    /**
     * Presenter callback after a successful save: it posts CloseActivityEvent on the EventBus so
     * that subscribed screens can close, then finishes this one.
     */
    @Override
    public void saveFeedSuccess() {
        EventBus.getDefault().post(new CloseActivityEvent());
        finish();
    }

    /**
     * Shows presenter messages as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    /**
     * EventBus subscriber that closes this screen when a FinishDevicePageMsg arrives for device
     * type 9, 25 or 26; messages for any other type are ignored.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg message) {
        if (message.getDeviceType() == 9 || message.getDeviceType() == 25 || message.getDeviceType() == 26) {
            killMyself();
        }
    }
}
