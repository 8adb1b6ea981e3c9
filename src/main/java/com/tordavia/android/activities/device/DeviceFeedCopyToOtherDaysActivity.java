/*
 * Shows one day's feeding plan and lets the user pick other weekdays to receive a copy of it, then
 * hands the whole week to the presenter to save. initData restores the device id, device type,
 * chosen day index and the daily plans, from saved state or from the extras that newIntent writes.
 * It then builds checkList so that only the chosen day is ticked. setupView fills the summary
 * header for the chosen day, and refreshView redraws every weekday row from checkList and
 * differentFeederPlans and then updates the select-all icon. Clicks flip entries of checkList and
 * redraw; the confirm button copies the chosen day's plan onto every ticked day and calls the
 * presenter, whose success callback posts a close event and finishes.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedCopyToOtherDaysComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.device.module.DeviceFeedCopyToOtherDaysModule;
import com.tordavia.android.activities.device.presenter.DeviceFeedCopyToOtherDaysPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Dagger injects the presenter through setupActivityComponent. The activity is the presenter's
 * view and also the click listener for the seven day rows, the bottom confirm button and the
 * select-all row.
 */
public class DeviceFeedCopyToOtherDaysActivity extends BaseActivity<DeviceFeedCopyToOtherDaysPresenter> implements DeviceFeedCopyToOtherDaysContract.View,View.OnClickListener{

    /**
     * View references, all bound by initViews before any other method in this class touches them.
     */
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private View titleDividerLine;
    private AutoToolbar toolbar;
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
    private TextView tvBottomConfirm;
    private ImageView ivAllPlanCheck;
    private TextView tvSelectAll;
    private LinearLayout llSelectAll;
    private FrameLayout flSave;



    /**
     * Device id used to look up the stored device record whose factor shapes the amount text.
     */
    private long deviceId;
    /**
     * Device type code; the values 9, 11, 20, 25 and 26 each select different drawables or amount
     * formats below, and any other value takes the default branches.
     */
    private int deviceType;
    /**
     * Drawable resource for a ticked check mark, chosen once in initData from deviceType and
     * reused by refreshView and checkStatus.
     */
    private int checkDrawable;
    /**
     * Index of the day being copied, 0 for Sunday through 6 for Saturday, matching the case order
     * in refreshView; it must be a valid index into both checkList and differentFeederPlans.
     */
    private int selectDay;
    /**
     * True when every day other than selectDay is ticked; recomputed by checkStatus after each
     * redraw and inverted by the select-all row.
     */
    private boolean checkAllFlag;
    /**
     * One plan per weekday in the same index order as checkList; replaced whole by Gson when a
     * plan string is present, and edited in place when the user confirms.
     */
    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans = new ArrayList<>();
    /**
     * Tick state per weekday; initData fills exactly seven entries, and only onClick changes them
     * afterwards.
     */
    private List<Boolean> checkList = new ArrayList<>();

    /**
     * Builds the Dagger component from the app component and a module that wraps this view, then
     * injects the presenter into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceFeedCopyToOtherDaysComponent
                .builder()
                .appComponent(appComponent)
                .deviceFeedCopyToOtherDaysModule(new DeviceFeedCopyToOtherDaysModule(this))
                .build()
                .inject(this);
    }

    /**
     * Supplies the layout resource id to the base activity; the views inside it are looked up
     * later by initViews.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_feed_copy_to_other_days;
    }

    /**
     * Saved state takes precedence over the launching intent, so a recreated activity resumes from
     * what onSaveInstanceState stored; missing intent extras fall back to 0. A null or empty plan
     * string leaves differentFeederPlans as the empty list.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(null != savedInstanceState){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            String plan = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            // Gson needs the TypeToken to rebuild the list with FeedDailyListBean elements rather
            // than generic maps.
            if(!TextUtils.isEmpty(plan)){
                differentFeederPlans = new Gson().fromJson(plan,new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            String plan = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            if(!TextUtils.isEmpty(plan)){
                differentFeederPlans = new Gson().fromJson(plan,new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType());
            }
        }

        // Views must be bound before the drawable, text and listener calls below use them.
        initViews();
        // The presenter receives the device type and id before setupView asks it for the day's
        // name.
        mPresenter.initParam(deviceType,deviceId);
        setTitle(getResources().getString(R.string.Copy_to_other_day));

        // Type 9 and type 25 each get their own check and button drawables, and every other type
        // gets the default pair; for example, type 11 gets feed_plan_d4_select and the yellow
        // button.
        checkDrawable = deviceType == 9?R.drawable.feed_plan_d3_select:(deviceType == 25?R.drawable.feed_plan_d4sh_select:R.drawable.feed_plan_d4_select);
        tvBottomConfirm.setBackgroundResource(deviceType == 9?R.drawable.solid_d3_green_btn_with_radius:(deviceType == 25?R.drawable.solid_d4sh_orange_btn_with_radius:R.drawable.solid_d4_yellow_btn_with_radius));

        // Type 26 would otherwise fall into the default pair above, so here it is switched to the
        // same drawables as type 25.
        if(deviceType == 26){
            checkDrawable = R.drawable.feed_plan_d4sh_select;
            tvBottomConfirm.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
        }

        // Seven flags with only selectDay ticked; with selectDay 3 the list is false, false,
        // false, true, false, false, false.
        for (int i = 0; i < 7; i++) {
            if(selectDay == i){
                checkList.add(true);
            }else {
                checkList.add(false);
            }
        }
        // setupView fills the header once; refreshView draws the rows and the select-all icon, and
        // onClick calls it again after each toggle.
        setupView();
        refreshView();

    }

    /**
     * Binds every view field by id and registers this activity as the click listener for the seven
     * day rows, the bottom confirm button and the select-all row; onClick tells them apart by view
     * id.
     */
    private void initViews() {
        tvSundayAmountPrompt = (TextView) findViewById(R.id.tv_sunday_amount_prompt);
        ivSundayCheck = (ImageView) findViewById(R.id.iv_sunday_check);
        rlSunday = (RelativeLayout) findViewById(R.id.rl_sunday);
        tvMondayAmountPrompt = (TextView) findViewById(R.id.tv_monday_amount_prompt);
        ivMondayCheck = (ImageView) findViewById(R.id.iv_monday_check);
        rlMonday = (RelativeLayout) findViewById(R.id.rl_monday);
        tvTuesdayAmountPrompt = (TextView) findViewById(R.id.tv_tuesday_amount_prompt);
        ivTuesdayCheck = (ImageView) findViewById(R.id.iv_tuesday_check);
        rlTuesday = (RelativeLayout) findViewById(R.id.rl_tuesday);
        tvWednesdayAmountPrompt = (TextView) findViewById(R.id.tv_wednesday_amount_prompt);
        ivWednesdayCheck = (ImageView) findViewById(R.id.iv_wednesday_check);
        rlWednesday = (RelativeLayout) findViewById(R.id.rl_wednesday);
        tvThursdayAmountPrompt = (TextView) findViewById(R.id.tv_thursday_amount_prompt);
        ivThursdayCheck = (ImageView) findViewById(R.id.iv_thursday_check);
        rlThursday = (RelativeLayout) findViewById(R.id.rl_thursday);
        tvFridayAmountPrompt = (TextView) findViewById(R.id.tv_friday_amount_prompt);
        ivFridayCheck = (ImageView) findViewById(R.id.iv_friday_check);
        rlFriday = (RelativeLayout) findViewById(R.id.rl_friday);
        tvSaturdayAmountPrompt = (TextView) findViewById(R.id.tv_saturday_amount_prompt);
        ivSaturdayCheck = (ImageView) findViewById(R.id.iv_saturday_check);
        rlSaturday = (RelativeLayout) findViewById(R.id.rl_saturday);
        tvBottomConfirm = (TextView) findViewById(R.id.tv_bottom_confirm);
        ivAllPlanCheck = (ImageView) findViewById(R.id.iv_all_plan_check);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        toolbarBack = (ImageView) findViewById( R.id.toolbar_back );
        toolbarTitle = (TextView) findViewById( R.id.toolbar_title );
        tvConfirm = (TextView) findViewById( R.id.tv_confirm );
        titleDividerLine = (View) findViewById( R.id.title_divider_line );
        toolbar = (AutoToolbar) findViewById( R.id.toolbar );
        tvPlanName = (TextView) findViewById( R.id.tv_plan_name );
        rlPlanName = (RelativeLayout) findViewById( R.id.rl_plan_name );
        viewLine = (View) findViewById( R.id.view_line );
        tvFeedCount = (TextView) findViewById( R.id.tv_feed_count );
        tvFeedCountPrompt = (TextView) findViewById( R.id.tv_feed_count_prompt );
        tvFeedAmount = (TextView) findViewById( R.id.tv_feed_amount );
        tvFeedAmountPrompt = (TextView) findViewById( R.id.tv_feed_amount_prompt );
        llCenter = (LinearLayout) findViewById( R.id.ll_center );
        llPanel = (LinearLayout) findViewById( R.id.ll_panel );
        rlPlan = (RelativeLayout) findViewById( R.id.rl_plan );
        rlPrompt = (RelativeLayout) findViewById( R.id.rl_prompt );
        tvSundayAmount = (TextView) findViewById( R.id.tv_sunday_amount );
        tvMondayAmount = (TextView) findViewById( R.id.tv_monday_amount );
        tvTuesdayAmount = (TextView) findViewById( R.id.tv_tuesday_amount );
        tvWednesdayAmount = (TextView) findViewById( R.id.tv_wednesday_amount );
        tvThursdayAmount = (TextView) findViewById( R.id.tv_thursday_amount );
        tvFridayAmount = (TextView) findViewById( R.id.tv_friday_amount );
        tvSaturdayAmount = (TextView) findViewById( R.id.tv_saturday_amount );
        flSave = (FrameLayout)  findViewById( R.id.fl_save );
        rlSunday.setOnClickListener(this);
        rlMonday.setOnClickListener(this);
        rlTuesday.setOnClickListener(this);
        rlWednesday.setOnClickListener(this);
        rlThursday.setOnClickListener(this);
        rlFriday.setOnClickListener(this);
        rlSaturday.setOnClickListener(this);
        tvBottomConfirm.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);
    }


    /**
     * Sets checkAllFlag and the select-all icon from checkList, skipping selectDay's own entry
     * because that row is hidden and cannot be toggled. With selectDay 2 and only index 6
     * unticked, the loop stops at 6 and the icon becomes icon_all_plan_suspended. With all six
     * other days ticked, it shows checkDrawable.
     */
    private void checkStatus() {
        boolean allSelect = true;
        for (int i = 0; i < checkList.size(); i++) {
            if(i == selectDay){
                continue;
            }
            if(!checkList.get(i)){
                allSelect = false;
                break;
            }
        }
        checkAllFlag = allSelect;
        ivAllPlanCheck.setImageResource(allSelect ? checkDrawable : R.drawable.icon_all_plan_suspended);
    }

    /**
     * Puts the chosen day's name in the title row and, when plans exist, writes that day's feeding
     * count and total into the header. Types 20 and 25 use the two-amount overload, and any other
     * type uses the single-amount one.
     */
    private void setupView() {
        tvPlanName.setText(getString(R.string.Plan_of_day,mPresenter.getDayInWeekName(selectDay)));
        // With no plan list the method stops here, so the header count and amount views keep
        // whatever text the layout gives them.
        if(differentFeederPlans == null||differentFeederPlans.size() == 0){
            return;
        }
        if(deviceType == 20||deviceType == 25){
            // Both overloads read the count and totals of selectDay's plan, so selectDay must
            // index into a non-empty list here.
            refreshTotalPlan(differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
        }else {
            refreshTotalPlan(differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
        }


    }

    /**
     * Redraws all seven rows: the check icon follows checkList, selectDay's row is hidden, and the
     * amount text previews what confirming would produce. A ticked day shows selectDay's count and
     * totals, because confirm would overwrite it with them; an unticked day shows its own plan. A
     * count of zero shows No_plan, and that break leaves the switch for this day. Every index from
     * 0 to 6 is read from differentFeederPlans, so the list must hold at least seven plans.
     */
    private void refreshView() {
        for (int i = 0; i < checkList.size(); i++) {
            switch (i) {
                case 0:
                    ivSundayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    // selectDay never changes after initData, so this row never has to be made
                    // visible again.
                    if(selectDay == i){
                        rlSunday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        // Ticked rows read selectDay's plan rather than their own, previewing the
                        // copy.
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvSundayAmount.setText(R.string.No_plan);
                            break;
                        }
                        // Types 20 and 25 carry two amounts per day; other types pass a single
                        // total.
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvSundayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvSundayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }

                    }else {
                        // Unticked rows show the day's current, uncopied plan.
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvSundayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvSundayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvSundayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                // Cases 1 to 6 repeat case 0 for Monday through Saturday, each with its own check
                // icon, row and amount text view.
                case 1:
                    ivMondayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlMonday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvMondayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvMondayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvMondayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());

                        }

                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvMondayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvMondayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvMondayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                case 2:
                    ivTuesdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlTuesday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvTuesdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvTuesdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvTuesdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }

                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvTuesdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvTuesdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvTuesdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                case 3:
                    ivWednesdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlWednesday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvWednesdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvWednesdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvWednesdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }

                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvWednesdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvWednesdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvWednesdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                case 4:
                    ivThursdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlThursday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvThursdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvThursdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvThursdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }

                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvThursdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvThursdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvThursdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                case 5:
                    ivFridayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlFriday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvFridayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvFridayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvFridayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }

                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvFridayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvFridayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvFridayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
                case 6:
                    ivSaturdayCheck.setImageResource(checkList.get(i) ? checkDrawable : R.drawable.feed_plan_gray_select);
                    if(selectDay == i){
                        rlSaturday.setVisibility(View.GONE);
                    }
                    if(checkList.get(i)){
                        if(differentFeederPlans.get(selectDay).getCount() == 0){
                            tvSaturdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvSaturdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount1(),differentFeederPlans.get(selectDay).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvSaturdayAmount,differentFeederPlans.get(selectDay).getCount(), differentFeederPlans.get(selectDay).getTotalAmount());
                        }
                    }else {
                        if(differentFeederPlans.get(i).getCount() == 0){
                            tvSaturdayAmount.setText(R.string.No_plan);
                            break;
                        }
                        if(deviceType == 20||deviceType == 25){
                            refreshD4sEverydayFeedData(tvSaturdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount1(),differentFeederPlans.get(i).getTotalAmount2());
                        }else {
                            refreshD3OrD4EverydayFeedData(tvSaturdayAmount,differentFeederPlans.get(i).getCount(), differentFeederPlans.get(i).getTotalAmount());
                        }
                    }
                    break;
            }
        }

        // Runs after the loop so that the select-all icon matches the ticks just drawn.
        checkStatus();

    }

    /**
     * A day row flips its own flag and redraws, except on selectDay's row, where the click is
     * ignored. Confirm builds the copies and asks the presenter to save them. Select-all inverts
     * checkAllFlag and writes it to every entry.
     */
    @Override
    public void onClick(View v) {
        // selectDay's row is hidden anyway, and this guard keeps its flag from being flipped.
        if(v.getId() == R.id.rl_sunday){
            if(selectDay == 0){
                return;
            }
            checkList.set(0,!checkList.get(0));
            refreshView();
        }else if(v.getId() == R.id.rl_monday){
            if(selectDay == 1){
                return;
            }
            checkList.set(1,!checkList.get(1));
            refreshView();
        }else if(v.getId() == R.id.rl_tuesday){
            if(selectDay == 2){
                return;
            }
            checkList.set(2,!checkList.get(2));
            refreshView();
        }else if(v.getId() == R.id.rl_wednesday){
            if(selectDay == 3){
                return;
            }
            checkList.set(3,!checkList.get(3));
            refreshView();
        }else if(v.getId() == R.id.rl_thursday){
            if(selectDay == 4){
                return;
            }
            checkList.set(4,!checkList.get(4));
            refreshView();
        }else if(v.getId() == R.id.rl_friday){
            if(selectDay == 5){
                return;
            }
            checkList.set(5,!checkList.get(5));
            refreshView();
        }else if(v.getId() == R.id.rl_saturday){
            if(selectDay == 6){
                return;
            }
            checkList.set(6,!checkList.get(6));
            refreshView();
        }else if(v.getId() == R.id.tv_bottom_confirm){
            // Copy the selected day's plan onto every checked day, keeping each day's own suspended state
            DifferentFeedPlan.FeedDailyListBean dayFeedPlan = differentFeederPlans.get(selectDay);
            // Each ticked index, including selectDay, which starts ticked, gets its own clone of
            // dayFeedPlan, so the days do not share one plan object. Repeats becomes the one-based
            // weekday number: index 0 gives "1" and index 6 gives "7".
            for (int i = 0; i < checkList.size(); i++) {
                if(checkList.get(i)){
                    try {
                        DifferentFeedPlan.FeedDailyListBean tempPlan = dayFeedPlan.clone();
                        tempPlan.setSuspended(differentFeederPlans.get(i).getSuspended());
                        tempPlan.setRepeats(String.valueOf(i+1));
                        // Copies amount1 and amount2 of each item from the item at the same
                        // position in selectDay's plan. Every item must be a FeederPlanItem, and
                        // the source list must be at least as long as the clone's.
                        for (int j = 0; j < tempPlan.getItems().size(); j++) {
                            ((FeederPlanItem) tempPlan.getItems().get(j)).setAmount1(((FeederPlanItem) differentFeederPlans.get(selectDay).getItems().get(j)).getAmount1());
                            ((FeederPlanItem) tempPlan.getItems().get(j)).setAmount2(((FeederPlanItem) differentFeederPlans.get(selectDay).getItems().get(j)).getAmount2());
                        }
                        differentFeederPlans.set(i,tempPlan);

                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the day keeps its old plan, and continue skips the
                        // suspended reset below for it.
                        e.printStackTrace();
                        continue;
                    }
                }
                // After the copy, a ticked day whose suspended value is 1 is set to 0 before
                // saving; unticked days keep whatever value they had.
                if(checkList.get(i)){
                    if(differentFeederPlans.get(i).getSuspended() == 1){
                        differentFeederPlans.get(i).setSuspended(0);
                    }
                }
            }
            // The whole list goes to the presenter, with unticked days passed along unchanged.
            mPresenter.saveFeed(differentFeederPlans);

        }else if(v.getId() == R.id.ll_select_all){
            // Inverting the flag makes the row a toggle: when all days are ticked it clears them
            // all, otherwise it ticks them all. The loop also writes selectDay's entry, so
            // clearing all unticks that entry too.
            checkAllFlag = !checkAllFlag;
            for (int i = 0; i < checkList.size(); i++) {
                checkList.set(i,checkAllFlag);
            }
            refreshView();
        }
    }



    /**
     * Writes one row's summary as plain text: the count with its unit, then the total amount. A
     * count of 1 or 0 uses Unit_time, and 2 or more uses Unit_times. The amount comes from
     * DeviceUtils and is redone with the stored record's factor for types 11 and 26 when a record
     * is found. Type 9 shows only the approximate gram figure; every other type shows the
     * formatted amount, the feeder unit and the gram figure in brackets.
     */
    private void refreshD3OrD4EverydayFeedData(TextView tv, int count, int totalAmount) {
        int resId;
        if(count > 1){
            resId = R.string.Unit_times;
        }else {
            resId = R.string.Unit_time;
        }
        String countUnit = getResources().getString(resId);
        SpannableString countSpannableString = new SpannableString(count+countUnit);
        // Format without a factor; it stays in place when no device record is found.
        String feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType);
        if(deviceType == 11){
            D4Record d4RecordByDeviceId = D4Utils.getD4RecordByDeviceId(deviceId);
            if(d4RecordByDeviceId != null){
                feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType,d4RecordByDeviceId.getSettings().getFactor());
            }
        }else if(deviceType == 26){
            // Type 26 looks its record up with second argument 1, while type 25 uses 0 in the
            // two-amount methods.
            D4shRecord d4RecordByDeviceId = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if(d4RecordByDeviceId != null){
                feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType,d4RecordByDeviceId.getSettings().getFactor());
            }
        }
        // With totalAmount 20, this suffix is Feeder_unit followed by an opening bracket, About,
        // 20, Unit_g and a closing bracket, so the raw gram value always follows the formatted
        // amount.
        String deviceAmountUnit = getResources().getString(R.string.Feeder_unit)+"("+getString(R.string.About)+totalAmount+getString(R.string.Unit_g)+")";
        SpannableString deviceAmountSpannableString = new SpannableString(feedAmountStr+deviceAmountUnit);
        String gUnit = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);
        SpannableString deviceGAmountSpannableString = new SpannableString(about+totalAmount+gUnit);
        // Joining the SpannableStrings with + yields a plain String, and the non-breaking spaces
        // keep the labels, values and bar separator from wrapping apart.
        tv.setText(getString(R.string.Feeder_plan_number)+":"+"\u00A0"+countSpannableString+"\u00A0"+"|"+"\u00A0"+getString(R.string.Feeder_plan_total_amount)+":"+"\u00A0"+
                (deviceType != 9?deviceAmountSpannableString:deviceGAmountSpannableString));
    }


    /**
     * Two-amount version of the row summary. The total text comes from the utils class matching
     * deviceType, combining both amounts with the record's factor1 and factor2. When no record is
     * found, or for another type, the total stays an empty string and the row shows only the
     * D4s_feeder_unit string after the label.
     */
    private void refreshD4sEverydayFeedData(TextView tv, int count, int totalAmount1, int totalAmount2) {
        int resId;
        if(count > 1){
            resId = R.string.Unit_times;
        }else {
            resId = R.string.Unit_time;
        }
        String countUnit = getResources().getString(resId);
        SpannableString countSpannableString = new SpannableString(count+countUnit);
        String totalAmount = "";
        // Type 20 reads its record from D4sUtils; types 25 and 26 read theirs from D4shUtils with
        // second argument 0 and 1 respectively.
        if(deviceType == 20){
            D4sRecord record = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (record != null) {
                totalAmount = D4sUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }else if(deviceType == 25){
            D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId,0);
            if (record != null) {
                totalAmount = D4shUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }else if(deviceType == 26){
            D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if (record != null) {
                totalAmount = D4shUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }
        String deviceAmountUnit = getResources().getString(R.string.D4s_feeder_unit);
        SpannableString deviceAmountSpannableString = new SpannableString(totalAmount+deviceAmountUnit);
        tv.setText(getString(R.string.Feeder_plan_number)+":"+"\u00A0"+countSpannableString+"\u00A0"+"|"+"\u00A0"+getString(R.string.Feeder_plan_total_amount)+":"+"\u00A0"+deviceAmountSpannableString);

    }

    /**
     * Header version of refreshD3OrD4EverydayFeedData with the same count unit and amount choices.
     * It writes spans into tvFeedCount and tvFeedAmount, shrinking the unit parts to 0.4 of the
     * text size so the numbers stand out.
     */
    private void refreshTotalPlan(int totalCount, int totalAmount) {
        int resId;
        if(totalCount > 1){
            resId = R.string.Unit_times;
        }else {
            resId = R.string.Unit_time;
        }
        String countUnit = getResources().getString(resId);
        SpannableString countSpannableString = new SpannableString(totalCount+countUnit);
        // lastIndexOf finds the unit at the end of the text; for count 3 and a five-character
        // unit, the text is six characters long and the span covers positions 1 to 6.
        countSpannableString.setSpan(new RelativeSizeSpan(0.4f), countSpannableString.toString().lastIndexOf(countUnit), countSpannableString.toString().lastIndexOf(countUnit) + countUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(countSpannableString);
        String feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType);
        if(deviceType == 11){
            D4Record d4RecordByDeviceId = D4Utils.getD4RecordByDeviceId(deviceId);
            if(d4RecordByDeviceId != null){
                feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType,d4RecordByDeviceId.getSettings().getFactor());
            }
        }else if(deviceType == 26){
            D4shRecord d4RecordByDeviceId = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if(d4RecordByDeviceId != null){
                feedAmountStr = DeviceUtils.getAmountFormat(totalAmount,deviceType,d4RecordByDeviceId.getSettings().getFactor());
            }
        }
        String deviceAmountUnit = getResources().getString(R.string.Feeder_unit)+"("+getString(R.string.About)+totalAmount+getString(R.string.Unit_g)+")";
        SpannableString deviceAmountSpannableString = new SpannableString(feedAmountStr+deviceAmountUnit);
        // Shrinks everything after the formatted amount, that is, the unit and the bracketed gram
        // figure.
        deviceAmountSpannableString.setSpan(new RelativeSizeSpan(0.4f), deviceAmountSpannableString.toString().lastIndexOf(deviceAmountUnit), deviceAmountSpannableString.toString().lastIndexOf(deviceAmountUnit) + deviceAmountUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String gUnit = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);
        SpannableString deviceGAmountSpannableString = new SpannableString(about+totalAmount+gUnit);
        // Two spans shrink the About prefix and the gram unit, while the number between them keeps
        // full size. With a five-character About, total 20 and a one-character unit, the spans
        // cover 0 to 5 and 7 to 8.
        deviceGAmountSpannableString.setSpan(new RelativeSizeSpan(0.4f), deviceGAmountSpannableString.toString().indexOf(about), deviceGAmountSpannableString.toString().indexOf(about) + about.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deviceGAmountSpannableString.setSpan(new RelativeSizeSpan(0.4f), deviceGAmountSpannableString.toString().lastIndexOf(gUnit), deviceGAmountSpannableString.toString().lastIndexOf(gUnit) + gUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Type 9 shows grams only, as in the row summary.
        tvFeedAmount.setText(deviceType != 9?deviceAmountSpannableString:deviceGAmountSpannableString);

    }

    /**
     * Header version of refreshD4sEverydayFeedData, called by setupView for types 20 and 25. When
     * no device record is found, the amount stays an empty string and only the shrunk unit is
     * shown.
     */
    private void refreshTotalPlan(int totalCount, int totalAmount1,int totalAmount2) {
        int resId;
        if(totalCount > 1){
            resId = R.string.Unit_times;
        }else {
            resId = R.string.Unit_time;
        }
        String countUnit = getResources().getString(resId);
        SpannableString countSpannableString = new SpannableString(totalCount+countUnit);
        countSpannableString.setSpan(new RelativeSizeSpan(0.4f), countSpannableString.toString().lastIndexOf(countUnit), countSpannableString.toString().lastIndexOf(countUnit) + countUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(countSpannableString);

        String totalAmount = "";
        if(deviceType == 20){
            D4sRecord record = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (record != null) {
                totalAmount = D4sUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }else if(deviceType == 25){
            D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId,0);
            if (record != null) {
                totalAmount = D4shUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }else if(deviceType == 26){
            D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if (record != null) {
                totalAmount = D4shUtils.getTotalAmountFormat(totalAmount1,record.getSettings().getFactor1(),totalAmount2,record.getSettings().getFactor2());
            }
        }
        String deviceAmountUnit = getResources().getString(R.string.D4s_feeder_unit);
        SpannableString deviceAmountSpannableString = new SpannableString(totalAmount+deviceAmountUnit);
        // Only the unit suffix is shrunk; the combined total keeps full size.
        deviceAmountSpannableString.setSpan(new RelativeSizeSpan(0.4f), deviceAmountSpannableString.toString().lastIndexOf(deviceAmountUnit), deviceAmountSpannableString.toString().lastIndexOf(deviceAmountUnit) + deviceAmountUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedAmount.setText(deviceAmountSpannableString);

    }

    /**
     * Builds the launch intent. The extra keys must match those read in initData, and the plan
     * list is stored as JSON with the same TypeToken so it can be read back as FeedDailyListBean
     * objects.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans, int selectDay){
        Intent intent = new Intent(context,DeviceFeedCopyToOtherDaysActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER",selectDay);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN",new Gson().toJson(differentFeedPlans,new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        return intent;
    }

    /**
     * Saves the id, type, day and current plan list under the intent's keys, so initData reads
     * both sources the same way. checkList is not stored, so after recreation initData ticks only
     * selectDay again.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER",selectDay);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN",new Gson().toJson(differentFeederPlans,new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
    }

    /**
     * Posts a CloseActivityEvent on the default EventBus before finishing, so subscribers to that
     * event can close as well.
     */
    @Override
    public void saveFeedSuccess() {
        EventBus.getDefault().post( new CloseActivityEvent() );
        finish();
    }

    /**
     * Shows presenter messages as a short toast at the top of the screen with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this,message,R.drawable.top_toast_warn_icon,Toast.LENGTH_SHORT);
    }


}
