/*
 * Edits a weekly feeding plan that holds one entry per weekday. The plan comes from the intent or
 * from saved state, and the presenter produces a baseline copy of its daily list. The selected
 * day's meals fill a RecyclerView, and its count and amount totals fill two summary views. Tapping
 * a meal or "add a meal" opens EditDeviceDifferentPlanActivity for a result, whose JSON list
 * replaces the working list; the edited day's totals are then recomputed, and the presenter
 * compares the list with the baseline to set isNeedSave. That flag slides the save bar in or out
 * and makes back press ask for confirmation, while device type picks the colors, drawables and the
 * one-total or two-total amount display.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.EditDeviceDifferentPlanActivity;
import com.tordavia.android.activities.device.adapter.DeviceFeedNewAdapter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ConfirmPromptWindow;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualEditDeviceFeedDifferentPlansComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualEditDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualEditDeviceFeedDifferentPlansModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualEditDeviceFeedDifferentPlansPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 差异化投喂编辑界面
 */
public class VirtualEditDeviceFeedDifferentPlansActivity extends BaseActivity<VirtualEditDeviceFeedDifferentPlansPresenter>
        implements VirtualEditDeviceFeedDifferentPlansContract.View, DeviceFeedNewAdapter.OnClickListener, ConfirmPromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Index into differentFeedPlans of the day on screen; refreshFeederPlanContent sets it once to
     * Calendar.DAY_OF_WEEK - 1, so Sunday maps to 0 and Saturday to 6.
     */
    private int selectDay = 0;
    private long deviceId;
    private int deviceType;
    private int selectDrawable;
    private int selectPointDrawable;
    private boolean isBind;
    /**
     * Dirty flag: set from the presenter's comparison after each returned edit or copy, cleared by
     * saveFeedSuccess and RefreshFeedDataEvent; it drives the save bar in refreshView and the
     * prompt in onBackPressed.
     */
    private boolean isNeedSave;

    /**
     * Request codes matched in onActivityResult; EDIT_REQUEST_CODE serves both editing an existing
     * meal and adding a new one.
     */
    private static final int COPY_REQUEST_CODE = 1;
    private static final int PET_FEED_REQUEST_CODE = 2;
    private static final int EDIT_REQUEST_CODE = 3;
    /**
     * Working list, indexed by selectDay; a returned JSON result replaces it as a whole.
     */
    List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans;
    /**
     * Baseline produced by the presenter from the loaded plan, compared against the working list
     * to decide isNeedSave; it is retaken whenever new plan content arrives.
     */
    List<DifferentFeedPlan.FeedDailyListBean> originalDifferentFeedPlans;
    DifferentFeedPlan feedPlan;
    private DeviceFeedNewAdapter deviceFeedNewAdapter;
    private ThreeChoicesWindow threeChoicesWindow;
    private ConfirmPromptWindow confirmPromptWindow;
    /**
     * Set in initData for device type 20 only; stays false for every other type.
     */
    private boolean isRunningDeepEnergySaving = false;//深度节能是否开启
    private NewIKnowWindow deepEnergySavingRunningTipWindow;

    private TextView toolbarTitle;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private TextView tvAddAMeal;
    private LinearLayout llTopBtn;
    private TextView tvSave;
    private FrameLayout flSave;
    private LinearLayout llPanel;
    private RelativeLayout rlPlan;
    private NestedScrollView scrollView;
    private LinearLayout llData;

    private ImageView toolbarBack;
    private AutoToolbar toolbar;
    private View titleDividerLine;
    private TextView tvConfirm;
    private TextView tvTimeZone;
    private LinearLayout llPlanTimezoneWarn;
    private TextView tvBatteryModeTip;
    private RelativeLayout rlBatteryPanel;
    private LinearLayout llCenter;
    private RecyclerView rvDeviceFeedPlans;

    /**
     * Makes only the first refreshFeederPlanContent call move selectDay to today's weekday; later
     * calls keep the user's day.
     */
    private boolean isFirst = true;
    private boolean isCheckPlanSwitch = false;
    private Guide firstGuide;
    private Guide secondGuide;
    private Guide thirdGuide;
    private Disposable disposable;
    /**
     * Kept so refreshView can detach the previous listener before adding a new one; otherwise each
     * refresh would stack another listener on llData.
     */
    private ViewTreeObserver.OnGlobalLayoutListener saveBarLayoutListener;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view in the module and injects the
        // presenter used below as mPresenter.
        DaggerVirtualEditDeviceFeedDifferentPlansComponent.builder()
                .appComponent(appComponent)
                .virtualEditDeviceFeedDifferentPlansModule(new VirtualEditDeviceFeedDifferentPlansModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_edit_device_feed_different_plans;
    }

    /**
     * Builds the launch intent; the extra keys must match those read in initData and written in
     * onSaveInstanceState, and the plan travels as a Serializable extra.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, boolean isBind, int selectDay, DifferentFeedPlan differentFeedPlan) {
        Intent intent = new Intent(packageContext, VirtualEditDeviceFeedDifferentPlansActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", differentFeedPlan);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because setupViews and refreshView below write to them.
        initViews();

        // Saved state wins over the intent, so a recreated activity restores its selected day and
        // the plan that was saved.
        if (savedInstanceState != null) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            this.deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            this.isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            this.selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_SELECT_DAY");
            this.feedPlan = (DifferentFeedPlan) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN");
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            this.deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            this.selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_SELECT_DAY", 0);
            this.isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            this.feedPlan = (DifferentFeedPlan) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
        }
        // Title comes from the presenter for the restored or passed day index.
        setTitle(mPresenter.getPlanName(selectDay));
        // The working list is the plan's own daily list, while the baseline on the next line comes
        // separately from the presenter.
        this.differentFeedPlans = feedPlan.getFeedDailyList();
        this.originalDifferentFeedPlans = mPresenter.copyOriginalPlan(feedPlan.getFeedDailyList());
        // For type 20 the flag is true only when the record state has pim 2 and conservationStatus
        // 1; any other combination gives false.
        if (this.deviceType == 20) {
            D4sRecord r = D4sUtils.getOrCreateD4sRecord(deviceId);
            if (r.getState().getPim() == 2) {
                if (r.getState().getConservationStatus() == 1) {
                    isRunningDeepEnergySaving = true;
                } else {
                    isRunningDeepEnergySaving = false;
                }
            } else {
                isRunningDeepEnergySaving = false;
            }
        }

        // Styling runs before the first refresh; the presenter is initialised with type and id
        // only after the first draw.
        setupViews();
        refreshView();

        mPresenter.initParam(this.deviceType, this.deviceId);
    }

    /**
     * Binds every view by id; only add-a-meal and save get click listeners, and both route to
     * onClick(View).
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        llPlanTimezoneWarn = findViewById(R.id.ll_plan_timezone_warn);
        tvBatteryModeTip = findViewById(R.id.tv_battery_mode_tip);
        rlBatteryPanel = findViewById(R.id.rl_battery_panel);
        tvFeedCount = findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = findViewById(R.id.tv_feed_amount_prompt);

        llCenter = findViewById(R.id.ll_center);
        rvDeviceFeedPlans = findViewById(R.id.rv_device_feed_plans);

        tvAddAMeal = findViewById(R.id.tv_add_a_meal);
        llTopBtn = findViewById(R.id.ll_top_btn);
        llPanel = findViewById(R.id.ll_panel);
        rlPlan = findViewById(R.id.rl_plan);
        scrollView = findViewById(R.id.scroll_view);
        llData = findViewById(R.id.ll_data);
        tvSave = findViewById(R.id.tv_save);
        flSave = findViewById(R.id.fl_save);

        tvAddAMeal.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    private void setupViews() {
        // Only type 9 gets the green save background; every other type, including unknown ones,
        // gets the yellow one.
        tvSave.setBackgroundResource(deviceType == 9 ? R.drawable.solid_d3_green_btn_with_radius : R.drawable.solid_d4_yellow_btn_with_radius);
        rvDeviceFeedPlans.setLayoutManager(new LinearLayoutManager(this));
        DeviceUtils.findDeviceInfo(deviceId, deviceType);
        // Types 20, 11 and 9 each set text colors, the add-meal icon with 8dp padding, the battery
        // tip icon, and the selection drawables; any other type keeps the layout defaults and
        // leaves selectDrawable and selectPointDrawable at 0.
        if (deviceType == 20) {
            tvFeedCount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(this.getResources().getColor(R.color.d4_main_yellow));
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_feed_plan_add), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));
            D4sRecord record = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (record == null || CommonUtils.isSameTimeZoneAsLocal(record.getLocale(), record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            selectDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectPointDrawable = R.drawable.circle_d4_yellow_bg;
        } else if (deviceType == 11) {
            tvFeedCount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(this.getResources().getColor(R.color.d4_main_yellow));
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_feed_plan_add), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));
            D4Record record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (record == null || CommonUtils.isSameTimeZoneAsLocal(record.getLocale(), record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            selectDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectPointDrawable = R.drawable.circle_d4_yellow_bg;
        } else if (deviceType == 9) {
            tvFeedCount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(this.getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(this.getResources().getColor(R.color.d3_main_green));
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_feed_plan_add), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 8));
            D3Record record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (record == null || CommonUtils.isSameTimeZoneAsLocal(record.getLocale(), record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            selectDrawable = R.drawable.shape_setting_card_new_d3_small_bg;
            selectPointDrawable = R.drawable.circle_d3_green_bg;
        }
    }

    /**
     * Sets top margins from which banners are visible: only the battery panel gives scroll view
     * 4dp and panel 12dp; only the timezone warning gives scroll view 4dp and warning 12dp; both
     * give scroll view 4dp, warning 12dp and panel 4dp; neither gives scroll view 12dp. It must
     * run after refreshView sets those visibilities.
     */
    private void checkViewMargin() {
        if (rlBatteryPanel.getVisibility() == View.VISIBLE || llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
            if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(this, 4),
                        params.rightMargin, params.bottomMargin);
                scrollView.setLayoutParams(params);
                LinearLayout.LayoutParams bpPanelParams = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                bpPanelParams.setMargins(bpPanelParams.leftMargin, ArmsUtils.dip2px(this, 12),
                        bpPanelParams.rightMargin, bpPanelParams.bottomMargin);
                rlBatteryPanel.setLayoutParams(bpPanelParams);
            } else if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(this, 4),
                        params.rightMargin, params.bottomMargin);
                scrollView.setLayoutParams(params);
                LinearLayout.LayoutParams warnParams = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                warnParams.setMargins(warnParams.leftMargin, ArmsUtils.dip2px(this, 12),
                        warnParams.rightMargin, warnParams.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(warnParams);
            } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(this, 4),
                        params.rightMargin, params.bottomMargin);
                scrollView.setLayoutParams(params);
                LinearLayout.LayoutParams warnParams = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                warnParams.setMargins(warnParams.leftMargin, ArmsUtils.dip2px(this, 12),
                        warnParams.rightMargin, warnParams.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(warnParams);

                LinearLayout.LayoutParams bpPanelParams = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                bpPanelParams.setMargins(bpPanelParams.leftMargin, ArmsUtils.dip2px(this, 4),
                        bpPanelParams.rightMargin, bpPanelParams.bottomMargin);
                rlBatteryPanel.setLayoutParams(bpPanelParams);
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.setMargins(params.leftMargin, ArmsUtils.dip2px(this, 12),
                    params.rightMargin, params.bottomMargin);
            scrollView.setLayoutParams(params);
        }
    }

    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan feedPlan) {
        this.feedPlan = feedPlan;
        this.originalDifferentFeedPlans = mPresenter.copyOriginalPlan(feedPlan.getFeedDailyList());
        this.differentFeedPlans = feedPlan.getFeedDailyList();
        if (isFirst) {
            isFirst = false;
            // First call only: for example Wednesday has DAY_OF_WEEK 4, giving selectDay 3.
            Calendar calendar = Calendar.getInstance();
            selectDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        refreshView();
    }

    @Override
    public void saveFeedSuccess() {
        this.isNeedSave = false;
        this.finish();
    }

    /**
     * Redraws everything for selectDay; returns before any view work while the working list is
     * null.
     */
    private void refreshView() {
        if (differentFeedPlans == null) {
            return;
        }
        tvSave.setText(CommonUtils.getAppContext().getResources().getString(R.string.Save));
        // Rebuilds the adapter and the summary totals for the selected day.
        switchSelectDay();

        // Except for device type 4 with isExecuted 0, each branch hides the battery panel, so
        // checkViewMargin mostly sees it as GONE.
        if (feedPlan.getIsExecuted() == 0) {
            if (deviceType == 4) {
                FeederUtils.getFeederRecordByDeviceId(deviceId);
            } else if (deviceType == 6) {
                D2Record record = D2Utils.getD2RecordByDeviceId(deviceId);
                record.getState().getBatteryStatus();
                rlBatteryPanel.setVisibility(View.GONE);
            } else if (deviceType == 11) {
                D4Record record = D4Utils.getD4RecordByDeviceId(deviceId);
                record.getState().getBatteryStatus();
                rlBatteryPanel.setVisibility(View.GONE);
            } else if (deviceType == 20) {
                D4sRecord record = D4sUtils.getD4sRecordByDeviceId(deviceId);
                record.getState().getBatteryStatus();
                rlBatteryPanel.setVisibility(View.GONE);
            } else {
                D3Record record = D3Utils.getD3RecordByDeviceId(deviceId);
                record.getState().getBatteryStatus();
                rlBatteryPanel.setVisibility(View.GONE);
            }
        } else {
            rlBatteryPanel.setVisibility(View.GONE);
        }

        // The meal panel shows only when the selected day's suspended value is 0.
        llPanel.setVisibility(differentFeedPlans.get(selectDay).getSuspended() == 0 ? View.VISIBLE : View.GONE);

        checkViewMargin();

        // When dirty and the bar is not yet visible, it slides in and the list gets an 82dp bottom
        // margin to clear it. When clean and the bar is not GONE, it slides out and the margin
        // drops to 16dp. The visibility checks stop repeated refreshes from replaying the
        // animation.
        RelativeLayout.LayoutParams plansParams = (RelativeLayout.LayoutParams) llData.getLayoutParams();
        if (isNeedSave) {
            if (flSave.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.panel_slide_in_from_bottom);
                this.flSave.setVisibility(View.VISIBLE);
                this.flSave.startAnimation(animation);
                plansParams.setMargins(plansParams.leftMargin, plansParams.topMargin, plansParams.rightMargin, ArmsUtils.dip2px(this, 82));
            }
        } else {
            if (flSave.getVisibility() != View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.panel_slide_out_to_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is applied at the end of the animation so the slide-out stays
                        // visible while it runs.
                        flSave.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                flSave.startAnimation(animation);
                plansParams.setMargins(plansParams.leftMargin, plansParams.topMargin, plansParams.rightMargin, ArmsUtils.dip2px(this, 16));
            }
        }
        llData.setLayoutParams(plansParams);
        // Detaches the previous listener, which is null on the first call, before registering the
        // fresh one.
        llData.getViewTreeObserver().removeOnGlobalLayoutListener(saveBarLayoutListener);
        saveBarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llData != null) {
                    int height = llData.getHeight();
                    // Free space is screen height minus 50dp, the status bar and the content
                    // height. For example, a 2000px screen at density 3 with a 75px status bar and
                    // 1500px of content gives 2000-150-75-1500 = 275px, which is at least 246px
                    // (82dp), so the bar turns transparent.
                    int screenHeight = BaseApplication.displayMetrics.heightPixels;

                    // Transparent save bar when the content leaves enough room below it
                    if (screenHeight - ArmsUtils.dip2px(VirtualEditDeviceFeedDifferentPlansActivity.this, 50) - ImmersionBar.getStatusBarHeight(VirtualEditDeviceFeedDifferentPlansActivity.this) - height >= ArmsUtils.dip2px(VirtualEditDeviceFeedDifferentPlansActivity.this, 82)) {
                        flSave.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        flSave.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                    }
                }
            }
        };
        llData.getViewTreeObserver().addOnGlobalLayoutListener(saveBarLayoutListener);

        // For a shared device the save bar and add button are forced GONE after the animation
        // logic, overriding any slide-in started above.
        DeviceInfos deviceInfo = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        if (deviceInfo != null && deviceInfo.getDeviceShared() != null) {
            flSave.setVisibility(View.GONE);
            tvAddAMeal.setVisibility(View.GONE);
        }
    }

    public void openDeepEnergySavingIKnowWindow() {
        // Created lazily once and reused; show is skipped while it is already on screen.
        if (deepEnergySavingRunningTipWindow == null) {
            deepEnergySavingRunningTipWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Deep_energy_saving_is_running_tip), null);
        }
        if (!deepEnergySavingRunningTipWindow.isShowing()) {
            deepEnergySavingRunningTipWindow.show(getWindow().getDecorView());
        }
    }

    public void openThreeChoicesWindow() {
        // The window is built once and cached, so its message and second label keep the day name
        // from the first call.
        if (threeChoicesWindow == null) {
            ThreeChoicesWindow.OnClickThreeChoices listener = new ThreeChoicesWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                    // First choice opens the copy screen with the current working list and day
                    // index.
                    launchActivity(VirtualDeviceFeedCopyToOtherDaysActivity.newIntent(VirtualEditDeviceFeedDifferentPlansActivity.this, deviceId, deviceType, differentFeedPlans, selectDay));
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickSecondChoice() {
                    // Second choice opens an experience prompt offering buy and add-device
                    // actions; its last argument is true only when the presenter has a non-empty
                    // device URL.
                    ExperienceMoreWindow window = new ExperienceMoreWindow(VirtualEditDeviceFeedDifferentPlansActivity.this, new ExperienceMoreWindow.OnClickListener() {
                        @Override
                        public void onClickFirstChoice() {
                            Map<String, String> params = new HashMap<>();
                            params.put("type", UserInforUtils.getAccount().getRegion());
                            MallUtils.goToWebOrProductDetail(VirtualEditDeviceFeedDifferentPlansActivity.this, mPresenter.getDeviceUrl(), 2);
                        }

                        @Override
                        public void onClickSecondChoice() {
                            // Only the current family's owner may go on to binding; any other user
                            // gets a warning toast instead.
                            if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualEditDeviceFeedDifferentPlansActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualEditDeviceFeedDifferentPlansActivity.this).getOwner()) {
                                TordaviaToast.showTopToast(VirtualEditDeviceFeedDifferentPlansActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                            } else {
                                // Starts the binding flow with device id 0, type 9, an empty
                                // string and true.
                                launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualEditDeviceFeedDifferentPlansActivity.this, 0L, 9, "", true));
                            }
                        }
                    }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                            CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two),
                            CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                            CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                            !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
                    window.show(getWindow().getDecorView());
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickThirdChoice() {
                    threeChoicesWindow.dismiss();
                }
            };
            String message = CommonUtils.getAppContext().getResources().getString(R.string.Save_feed_plan_tip, mPresenter.getDayInWeekName(selectDay));
            String firstStr = CommonUtils.getAppContext().getResources().getString(R.string.Copy_to_other_day);
            String secondStr = CommonUtils.getAppContext().getResources().getString(R.string.Only_apply_on, mPresenter.getDayInWeekName(selectDay));
            String thirdStr = CommonUtils.getAppContext().getResources().getString(R.string.Cancel);
            threeChoicesWindow = new ThreeChoicesWindow(this, listener, message, firstStr, secondStr, thirdStr);
            // First-choice color is green for type 9 and yellow for types 20 and 11; other types
            // keep the window's default colors.
            if (deviceType == 9) {
                threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d3_main_green), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
            } else if (deviceType == 20 || deviceType == 11) {
                threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4_main_yellow), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
            }
        }
        threeChoicesWindow.show(getWindow().getDecorView());
    }

    /**
     * Type 20 shows two totals through the three-argument overload; every other type shows one
     * total.
     */
    private void switchSelectDay() {
        if (deviceType != 20) {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount());
        } else {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount1(), differentFeedPlans.get(selectDay).getTotalAmount2());
        }
        differentFeedPlans.get(selectDay).getSuspended();
        // A new adapter is created on each call instead of updating the existing one, so the list
        // always reflects the current working list for selectDay.
        deviceFeedNewAdapter = new DeviceFeedNewAdapter(this, deviceType, deviceId);
        deviceFeedNewAdapter.setItems(differentFeedPlans.get(selectDay).getItems());
        deviceFeedNewAdapter.setListener(this);

        rvDeviceFeedPlans.setAdapter(deviceFeedNewAdapter);

        if (differentFeedPlans.get(selectDay).getItems() == null || differentFeedPlans.get(selectDay).getItems().size() == 0) {
            tvAddAMeal.setVisibility(View.VISIBLE);
        } else {
            tvAddAMeal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Count text is the number followed by a unit shrunk to 40%; the plural unit is used only when
     * count > 1, so 0 and 1 take the singular. For example, count 3 gives "3" at full size
     * followed by the smaller plural unit.
     */
    private void refreshTotalPlan(int count, int total) {
        String unit = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString str1 = new SpannableString(count + unit);
        str1.setSpan(new RelativeSizeSpan(0.4f), str1.toString().lastIndexOf(unit), str1.toString().lastIndexOf(unit) + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(str1);

        // Type 11 with a stored record formats the amount with the record's factor; otherwise the
        // plain format is used.
        String amount = DeviceUtils.getAmountFormat(total, deviceType);
        if (deviceType == 11) {
            D4Record record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (record != null) {
                amount = DeviceUtils.getAmountFormat(total, deviceType, record.getSettings().getFactor());
            }
        }
        // str2 is the formatted amount plus the feeder unit and "(About total g)", with that whole
        // suffix shrunk. str3 is About + total + g with both words shrunk, so for a total of 40
        // only "40" stays full size. Type 9 shows str3 and every other type shows str2.
        String unitG = "(" + getString(R.string.About) + total + getString(R.string.Unit_g) + ")";
        String unitCup = getResources().getString(R.string.Feeder_unit) + unitG;
        SpannableString str2 = new SpannableString(amount + unitCup);
        str2.setSpan(new RelativeSizeSpan(0.4f), str2.toString().lastIndexOf(unitCup), str2.toString().lastIndexOf(unitCup) + unitCup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String unitG1 = getResources().getString(R.string.Unit_g);
        String about = getResources().getString(R.string.About);
        String unitB = about + total + unitG1;
        SpannableString str3 = new SpannableString(unitB);
        str3.setSpan(new RelativeSizeSpan(0.4f), str3.toString().indexOf(about), str3.toString().indexOf(about) + about.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str3.setSpan(new RelativeSizeSpan(0.4f), str3.toString().lastIndexOf(unitG1), str3.toString().lastIndexOf(unitG1) + unitG1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvFeedAmount.setText(deviceType == 9 ? str3 : str2);
    }

    /**
     * Two-total variant for type 20: the text comes from D4sUtils using both totals and both
     * record factors. With no record the amount string stays empty, so only the shrunk unit is
     * shown.
     */
    private void refreshTotalPlan(int count, int total1, int total2) {
        String unit = count > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString str1 = new SpannableString(count + unit);
        str1.setSpan(new RelativeSizeSpan(0.4f), str1.toString().lastIndexOf(unit), str1.toString().lastIndexOf(unit) + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(str1);
        String str = "";
        if (deviceType == 20) {
            D4sRecord record = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (record != null) {
                str = D4sUtils.getTotalAmountFormat(total1, record.getSettings().getFactor1(), total2, record.getSettings().getFactor2());
            }
        }
        String unitCup = getResources().getString(R.string.Feeder_unit);
        String st = str + unitCup;
        SpannableString amount = new SpannableString(st);
        amount.setSpan(new RelativeSizeSpan(0.4f), amount.toString().lastIndexOf(unitCup), amount.toString().lastIndexOf(unitCup) + unitCup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedAmount.setText(amount);
    }

    @Override
    public void onClick(int position) {
        startActivityForResult(EditDeviceDifferentPlanActivity.newIntent(this, deviceId, deviceType, position, selectDay, differentFeedPlans), EDIT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only RESULT_OK results are handled; a cancelled editor leaves the working list and flag
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_REQUEST_CODE) {
                resultData.getIntExtra("com.tordavia.android.EXTRA_POSITION", -1);
                // Day whose meals were edited, defaulting to 0 when the extra is absent.
                int dayPosition = resultData.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
                String data = resultData.getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
                // A non-empty JSON result replaces the whole working list; an empty one keeps the
                // current list, which is still sorted and recounted below.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                    }.getType();
                    differentFeedPlans = gson.fromJson(data, type);
                }
                // Meals of the edited day are sorted, then the count is set to the item count and
                // the amounts are summed. For example, amounts 10, 20 and 15 give count 3 and
                // total 45; type 20 sums amount1 and amount2 separately.
                Collections.sort(differentFeedPlans.get(dayPosition).getItems());
                if (deviceType != 20) {
                    int amount = 0;
                    for (int i = 0; i < differentFeedPlans.get(dayPosition).getItems().size(); i++) {
                        amount = amount + differentFeedPlans.get(dayPosition).getItems().get(i).getAmount();
                    }
                    differentFeedPlans.get(dayPosition).setCount(differentFeedPlans.get(dayPosition).getItems().size());
                    differentFeedPlans.get(dayPosition).setTotalAmount(amount);

                } else {
                    int amount1 = 0;
                    int amount2 = 0;
                    for (int i = 0; i < differentFeedPlans.get(dayPosition).getItems().size(); i++) {
                        amount1 = amount1 + differentFeedPlans.get(dayPosition).getItems().get(i).getAmount1();
                        amount2 = amount2 + differentFeedPlans.get(dayPosition).getItems().get(i).getAmount2();
                    }
                    differentFeedPlans.get(dayPosition).setCount(differentFeedPlans.get(dayPosition).getItems().size());
                    differentFeedPlans.get(dayPosition).setTotalAmount1(amount1);
                    differentFeedPlans.get(dayPosition).setTotalAmount2(amount2);
                }

                // The flag takes whatever the presenter's comparison against the baseline returns,
                // and refreshView then shows or hides the save bar from it.
                isNeedSave = mPresenter.checkFeederPlanItems(originalDifferentFeedPlans, differentFeedPlans);
                refreshView();
            } else if (requestCode == COPY_REQUEST_CODE) {
                // Copy results replace the list without recomputing counts or totals here.
                String data = resultData.getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                    }.getType();
                    differentFeedPlans = gson.fromJson(data, type);
                }
                isNeedSave = mPresenter.checkFeederPlanItems(originalDifferentFeedPlans, differentFeedPlans);
                refreshView();
            }
        }
    }

    @Subscriber
    public void refreshFeedData(RefreshFeedDataEvent event) {
        this.isNeedSave = false;
    }

    @Subscriber
    public void closeActivity(CloseActivityEvent event){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscription only when one is held and still active, then drops the
        // reference.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        outState.putSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN", feedPlan);
    }

    @Override
    public void onBackPressed() {
        if (isNeedSave) {
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString(R.string.Not_save_feed_prompt_one), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this, false);
            confirmPromptWindow.setBtnColor(R.color.gray, R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
    }

    @Override
    public void onConfirm() {
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
        super.onBackPressed();
    }

    public boolean isNeedSave() {
        return isNeedSave;
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_a_meal) {
            startActivityForResult(EditDeviceDifferentPlanActivity.newIntent(this, deviceId, deviceType, -1, selectDay, differentFeedPlans), EDIT_REQUEST_CODE);
        } else if (id == R.id.tv_save) {
            openThreeChoicesWindow();
        }
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        if (finishDevicePageMsg.getDeviceType() == 9 ||
                finishDevicePageMsg.getDeviceType() == 25 ||
                finishDevicePageMsg.getDeviceType() == 26) {
            killMyself();
        }
    }
}
