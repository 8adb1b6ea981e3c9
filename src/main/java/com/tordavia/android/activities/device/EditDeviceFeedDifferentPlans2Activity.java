/*
 * Presents and edits one day's slice of a multi-day feeding plan for a feeder device, and asks for
 * confirmation before leaving with unsaved changes. The plan arrives in the launching Intent or in
 * saved state, its daily list becomes the working list, and a copy taken through the presenter
 * serves as the baseline for change detection. Tapping a meal or the add button opens
 * EditDeviceDifferentPlanActivity for a result; the returned JSON list replaces the working list,
 * the edited day is re-sorted and re-totalled, and the presenter's comparison with the baseline
 * decides whether the Save bar slides in. Save opens a three-choice window (copy to other days,
 * save through the presenter, cancel), or for some device types an energy-saving notice instead.
 * Rendering always passes through refreshView, which rebuilds totals, the meal list, panel
 * visibility, margins and the Save bar from the current fields.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.tordavia.android.activities.device.adapter.DeviceFeedNewAdapter;
import com.tordavia.android.activities.device.component.DaggerEditDeviceFeedDifferentPlans2Component;
import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.module.EditDeviceFeedDifferentPlans2Module;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedDifferentPlans2Presenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ConfirmPromptWindow;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.feed.FeedCalculatorActivity;
import com.tordavia.android.activities.feed.mode.CloseActivityEvent;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view and as the click listener for the meal adapter (onClick(int)),
 * the confirm prompt (onConfirm/onCancel) and ordinary views (onClick(View)). All four roles read
 * and write the same fields: the selected day, the working daily list, its baseline and the dirty
 * flag.
 */
public class EditDeviceFeedDifferentPlans2Activity extends BaseActivity<EditDeviceFeedDifferentPlans2Presenter> implements EditDeviceFeedDifferentPlans2Contract.View,
        DeviceFeedNewAdapter.OnClickListener, ConfirmPromptWindow.OnClickListener, View.OnClickListener {

    private IFeederPromptListener mFeederPromptListener;
    /**
     * Selects styling, record lookups, total formatting and save behaviour; the branches in this
     * class test for 4, 6, 9, 11, 20, 25 and 26, and other values fall through to defaults.
     */
    private int deviceType;
    /**
     * Key passed to every per-device record lookup and to the editor and copy screens.
     */
    private long deviceId;
    private boolean isBind;
    /**
     * Index into differentFeedPlans for the day being shown, starting at 0; the first presenter
     * refresh replaces it with today's weekday index.
     */
    private int selectDay = 0;
    /**
     * Whole plan as received; differentFeedPlans is taken from its daily list, and its executed
     * flag controls the battery panel in refreshView.
     */
    DifferentFeedPlan feedPlan;
    private AutoToolbar toolbar;
    private TextView tvTimeZone;
    private LinearLayout llPlanTimezoneWarn;
    private TextView tvBatteryModeTip;
    private RelativeLayout rlBatteryPanel;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private LinearLayout llCenter;
    private RecyclerView rvDeviceFeedPlans;
    private TextView tvAddAMeal;
    private LinearLayout llTopBtn;
    private LinearLayout llPanel;
    private RelativeLayout rlPlan;
    private NestedScrollView scrollView;
    private LinearLayout llData;
    private TextView tvSave;
    private FrameLayout flSave;
    private DeviceFeedNewAdapter deviceFeedNewAdapter;
    /**
     * Working per-day list that edits apply to; result handlers clear and refill it instead of
     * reassigning, so the list object stays the one obtained from the plan.
     */
    List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans;
    /**
     * Baseline produced by the presenter's copyOriginalPlan when a plan is loaded;
     * checkFeederPlanItems compares it with the working list, and it survives recreation as JSON
     * in saved state.
     */
    List<DifferentFeedPlan.FeedDailyListBean> originalDifferentFeedPlans;
    /**
     * Dirty flag: drives the Save bar in refreshView and the leave prompt in onBackPressed. It is
     * set from the presenter's comparison after each edit or copy result and cleared by
     * saveFeedSuccess and by RefreshFeedDataEvent.
     */
    private boolean isNeedSave;
    private Disposable disposable;
    /**
     * Created anew on every back press while changes are unsaved, and dismissed through onCancel
     * or onConfirm.
     */
    private ConfirmPromptWindow confirmPromptWindow;
    /**
     * Built on first use and then reused for each later tap.
     */
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    /**
     * Computed in initData for device type 20 only, from the record's state rather than its
     * settings.
     */
    private boolean isRunningDeepEnergySaving = false;
    /**
     * Makes refreshFeederPlanContent move selectDay to today only once, so later presenter
     * refreshes keep the day already being shown.
     */
    private boolean isFirst = true;
    /**
     * Built lazily on the first Save tap and reused afterwards, including the texts it was built
     * with.
     */
    private ThreeChoicesWindow threeChoicesWindow;

    private boolean isCheckPlanSwitch = false;
    private TextView toolbarTitle;
    private ImageView toolbarBack;
    private TextView tvConfirm;
    private View titleDividerLine;
    private Guide firstGuide;
    private Guide secondGuide;
    private Guide thirdGuide;
    /**
     * Background and dot drawables chosen per device type in setupViews; types without a branch
     * leave both at 0.
     */
    private int selectDrawable;
    private int selectPointDrawable;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module that wraps this view and injects mPresenter,
        // which initData calls directly.
        DaggerEditDeviceFeedDifferentPlans2Component.builder().appComponent(appComponent)
                .editDeviceFeedDifferentPlans2Module(new EditDeviceFeedDifferentPlans2Module(this))
                .build()
                .inject(this);
    }

    /**
     * Request codes told apart in onActivityResult; both meal taps and the add button use
     * EDIT_REQUEST_CODE.
     */
    private static final int COPY_REQUEST_CODE = 1;
    private static final int PET_FEED_REQUEST_CODE = 2;
    private static final int EDIT_REQUEST_CODE = 3;

    /**
     * Builds the launch Intent; the extra keys here must match those read in initData and written
     * in onSaveInstanceState. The plan travels as a Serializable extra.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isDeviceBind, int selectDay, DifferentFeedPlan data) {
        Intent intent = new Intent(context, EditDeviceFeedDifferentPlans2Activity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isDeviceBind);
        intent.putExtra("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", data);

        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource for the content view, whose ids initViews looks up.
        return R.layout.activity_edit_device_feed_different_plans2;
    }

    /**
     * Binds every view field and routes the calculator, add-meal and save clicks to onClick(View).
     * It has to run before setupViews and refreshView, which dereference these fields without null
     * checks.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);

        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTimeZone = (TextView) findViewById(R.id.tv_time_zone);
        llPlanTimezoneWarn = (LinearLayout) findViewById(R.id.ll_plan_timezone_warn);
        tvBatteryModeTip = (TextView) findViewById(R.id.tv_battery_mode_tip);
        rlBatteryPanel = (RelativeLayout) findViewById(R.id.rl_battery_panel);
        tvFeedCount = (TextView) findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = (TextView) findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = (TextView) findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = (TextView) findViewById(R.id.tv_feed_amount_prompt);
        llCenter = (LinearLayout) findViewById(R.id.ll_center);
        rvDeviceFeedPlans = (RecyclerView) findViewById(R.id.rv_device_feed_plans);
        tvAddAMeal = (TextView) findViewById(R.id.tv_add_a_meal);
        llTopBtn = (LinearLayout) findViewById(R.id.ll_top_btn);
        llPanel = (LinearLayout) findViewById(R.id.ll_panel);
        rlPlan = (RelativeLayout) findViewById(R.id.rl_plan);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvSave = (TextView) findViewById(R.id.tv_save);
        flSave = (FrameLayout) findViewById(R.id.fl_save);
        tvAddAMeal.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        findViewById(R.id.tv_calculator).setOnClickListener(this);
    }

    /**
     * Saves the launch values under the Intent keys, plus the dirty flag and the baseline as JSON.
     * Without the stored baseline, initData would take a new one from the restored plan rather
     * than from the plan first loaded, and the dirty check after recreation would not reflect the
     * earlier edits.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_SELECT_DAY", selectDay);
        outState.putSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN", feedPlan);
        outState.putBoolean("com.tordavia.android.STATE_IS_NEED_SAVE", isNeedSave);
        // Gson writes the list as a JSON array, and the restore path reads it back with the
        // matching TypeToken.
        outState.putString("com.tordavia.android.STATE_ORIGINAL_PLAN", new Gson().toJson(originalDifferentFeedPlans));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the Intent. In both sources a missing plan leaves
        // feedPlan null, and the daily-list read below would then throw, so callers must always
        // supply one.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            selectDay = savedInstanceState.getInt("com.tordavia.android.EXTRA_SELECT_DAY");
            feedPlan = (DifferentFeedPlan) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN");

        } else {
            // Missing extras fall back to 0 or false; an id of 0 is passed on unchanged to the
            // record lookups.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            selectDay = getIntent().getIntExtra("com.tordavia.android.EXTRA_SELECT_DAY", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            feedPlan = (DifferentFeedPlan) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
        }
        // Views are bound before anything below touches them.
        initViews();
        // The title comes from the presenter for the day index read above, and later changes to
        // selectDay do not update it.
        setTitle(mPresenter.getPlanName(selectDay));
        differentFeedPlans = feedPlan.getFeedDailyList();
        // Baseline taken through the presenter; on recreation the JSON copy below replaces it,
        // together with the saved dirty flag.
        originalDifferentFeedPlans = mPresenter.copyOriginalPlan(feedPlan.getFeedDailyList());
        if (savedInstanceState != null && savedInstanceState.getString("com.tordavia.android.STATE_ORIGINAL_PLAN") != null) {
            originalDifferentFeedPlans = new Gson().fromJson(savedInstanceState.getString("com.tordavia.android.STATE_ORIGINAL_PLAN"), new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
            }.getType());
            isNeedSave = savedInstanceState.getBoolean("com.tordavia.android.STATE_IS_NEED_SAVE");
        }
        // getOrCreateD4sRecord is used here, so the record is dereferenced without a null check.
        // isRunningDeepEnergySaving is true only when the state's pim is 2 and its conservation
        // status is 1; any other pim gives false.
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getOrCreateD4sRecord(deviceId);
            if (d4sRecord.getState().getPim() == 2) {
                isRunningDeepEnergySaving = d4sRecord.getState().getConservationStatus() == 1;
            } else {
                isRunningDeepEnergySaving = false;
            }
        }
        // First render uses the plan passed in. The presenter then receives type and id, and
        // refreshFeederPlanContent is the view callback through which a fresh plan replaces this
        // one.
        setupViews();
        refreshView();
        mPresenter.initParam(deviceType, deviceId);
    }



    /**
     * Applies per-device-type colours, icons, the amount label and the selection drawables. Only
     * types 9, 11, 20, 25 and 26 have branches; any other type keeps just the default save
     * background and the layout manager.
     */
    private void setupViews() {
        // Green for type 9 and yellow for every other type; the type 25 and 26 branches below
        // overwrite this with orange.
        tvSave.setBackgroundResource(deviceType == 9 ? R.drawable.solid_d3_green_btn_with_radius : R.drawable.solid_d4_yellow_btn_with_radius);

        // A vertical LinearLayoutManager is required before switchSelectDay attaches an adapter.
        rvDeviceFeedPlans.setLayoutManager(new LinearLayoutManager(this));
        DeviceUtils.findDeviceInfo(deviceId, deviceType);

        // Type 26 labels the amount in cups and type 25 in portions; apart from that the two
        // branches apply the same orange styling.
        if (deviceType == 26) {
            tvFeedAmountPrompt.setText(R.string.Food_cups);
            tvSave.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d4sh_main_orange));
            // The add icon goes on the leading side through setTextDrawable, so it flips under the
            // language check there; the padding is converted from 8dp to pixels.
            setTextDrawable(tvAddAMeal, R.drawable.d4sh_feed_plan_add, 0);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            setTextDrawable(tvBatteryModeTip, R.drawable.d4sh_battery_tip, 0);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            // Selection background and dot drawables stored for this device family.
            selectDrawable = R.drawable.shape_setting_card_new_d4sh_small_bg;
            selectPointDrawable = R.drawable.circle_d4sh_yellow_bg;
        }else if (deviceType == 25) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvSave.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d4sh_main_orange));
            setTextDrawable(tvAddAMeal, R.drawable.d4sh_feed_plan_add, 0);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            setTextDrawable(tvBatteryModeTip, R.drawable.d4sh_battery_tip, 0);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            selectDrawable = R.drawable.shape_setting_card_new_d4sh_small_bg;
            selectPointDrawable = R.drawable.circle_d4sh_yellow_bg;
        } else if (deviceType == 20) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d4_main_yellow));
            setTextDrawable(tvAddAMeal, R.drawable.d4_feed_plan_add, 0);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            setTextDrawable(tvBatteryModeTip, R.drawable.d4_battery_tip, 0);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            selectDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectPointDrawable = R.drawable.circle_d4_yellow_bg;
        } else if (deviceType == 11) {
            tvFeedAmountPrompt.setText(R.string.Food_cups);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d4_main_yellow));
            setTextDrawable(tvAddAMeal, R.drawable.d4_feed_plan_add, 0);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            setTextDrawable(tvBatteryModeTip, R.drawable.d4_battery_tip, 0);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));

            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null && !CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            selectDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectPointDrawable = R.drawable.circle_d4_yellow_bg;
        } else if (deviceType == 9) {
            tvFeedAmountPrompt.setText(R.string.Feeder_amount);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d3_main_green));
            setTextDrawable(tvAddAMeal, R.drawable.d3_feed_plan_add, 0);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));
            setTextDrawable(tvBatteryModeTip, R.drawable.d3_battery_tip, 0);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(this,8));

            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record != null && !CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            selectDrawable = R.drawable.shape_setting_card_new_d3_small_bg;
            selectPointDrawable = R.drawable.circle_d3_green_bg;
        }

    }

    /**
     * Puts leftDrawable on the left and rightDrawable on the right, but swaps the two sides when
     * CommonUtils.isLanguageIsIw() is true. Top and bottom are always 0, and a 0 resource id means
     * no drawable on that side.
     */
    private void setTextDrawable(TextView textView, int leftDrawable, int rightDrawable) {
        if (CommonUtils.isLanguageIsIw()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, 0, leftDrawable, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, rightDrawable, 0);
        }
    }

    /**
     * Sets top margins for the four visibility combinations of the battery panel and the timezone
     * warning. The first visible block gets 12dp and the blocks after it get 4dp: with neither
     * visible the scroll view gets 12dp, with both visible the warning gets 12dp and the panel and
     * scroll view get 4dp each. Any state other than VISIBLE counts as hidden. Each parent must
     * use LinearLayout params or the casts throw, and the method has to run after visibilities are
     * final.
     */
    private void checkViewMargin() {
        // Neither block is shown, so the scroll view is the first element.
        if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.setMargins(params.leftMargin, ArmsUtils.dip2px(this, 12), params.rightMargin, params.bottomMargin);
            scrollView.setLayoutParams(params);
        } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.setMargins(scrollParams.leftMargin, ArmsUtils.dip2px(this, 4), scrollParams.rightMargin, scrollParams.bottomMargin);
            scrollView.setLayoutParams(scrollParams);
            LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
            panelParams.setMargins(panelParams.leftMargin, ArmsUtils.dip2px(this, 12), panelParams.rightMargin, panelParams.bottomMargin);
            rlBatteryPanel.setLayoutParams(panelParams);
        } else if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.setMargins(scrollParams.leftMargin, ArmsUtils.dip2px(this, 4), scrollParams.rightMargin, scrollParams.bottomMargin);
            scrollView.setLayoutParams(scrollParams);
            LinearLayout.LayoutParams warnParams = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
            warnParams.setMargins(warnParams.leftMargin, ArmsUtils.dip2px(this, 12), warnParams.rightMargin, warnParams.bottomMargin);
            llPlanTimezoneWarn.setLayoutParams(warnParams);
        } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.setMargins(scrollParams.leftMargin, ArmsUtils.dip2px(this, 4), scrollParams.rightMargin, scrollParams.bottomMargin);
            scrollView.setLayoutParams(scrollParams);

            LinearLayout.LayoutParams warnParams = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
            warnParams.setMargins(warnParams.leftMargin, ArmsUtils.dip2px(this, 12), warnParams.rightMargin, warnParams.bottomMargin);
            llPlanTimezoneWarn.setLayoutParams(warnParams);

            LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
            panelParams.setMargins(panelParams.leftMargin, ArmsUtils.dip2px(this, 4), panelParams.rightMargin, panelParams.bottomMargin);
            rlBatteryPanel.setLayoutParams(panelParams);

        }
    }

    /**
     * Presenter callback that delivers a plan. It replaces the plan, the working list and the
     * baseline together, so later comparisons are made against this plan; isNeedSave is left as it
     * was.
     */
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan feedPlan) {
        this.feedPlan = feedPlan;
        originalDifferentFeedPlans = mPresenter.copyOriginalPlan(feedPlan.getFeedDailyList());
        differentFeedPlans = feedPlan.getFeedDailyList();
        // Only on the first delivery, selectDay becomes today's weekday index, because
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7. For example, Wednesday is 4 and gives
        // index 3. switchSelectDay then indexes the daily list with 0 to 6, so the list needs an
        // entry for each of those indices.
        if (isFirst) {
            isFirst = false;
            Calendar calendar = Calendar.getInstance();
            selectDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        refreshView();
    }

    @Override
    public void saveFeedSuccess() {
        isNeedSave = false;
        finish();
    }

    /**
     * Rebuilds the screen from the fields in a fixed order: selected day (totals and meal list),
     * battery panel, margins that depend on that panel, Save bar and list bottom margin, then the
     * Save bar background once layout is done, and finally the read-only adjustments for shared
     * devices. A null working list renders nothing.
     */
    private void refreshView() {
        if (differentFeedPlans == null) {
            return;
        }
        tvSave.setText(getResources().getString(R.string.Save));
        // Totals and a new adapter for selectDay; an index outside the list throws here.
        switchSelectDay();

        // When the plan's executed flag is 0, each device type reads its own record and its record
        // is dereferenced without a null check. The second argument to D4shUtils is 0 for type 25
        // and 1 for type 26, as in every other lookup in this class; any other type falls back to
        // D3Utils.
        if (feedPlan.getIsExecuted() == 0) {
            if (deviceType == 4) {
                FeederUtils.getFeederRecordByDeviceId(deviceId);

            } else if (deviceType == 6) {
                D2Record feederRecord = D2Utils.getD2RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(feederRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            } else if (deviceType == 11) {
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4Record.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            }else if (deviceType == 20) {
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4sRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            }else if (deviceType == 25) {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                rlBatteryPanel.setVisibility(d4shRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            }else if (deviceType == 26) {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                rlBatteryPanel.setVisibility(d4shRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            } else {
                D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d3Record.getState().getBatteryStatus() == 0 ? View.GONE : View.GONE);

            }
        } else {
            // For any non-zero executed flag the battery panel is hidden.
            rlBatteryPanel.setVisibility(View.GONE);
        }
        // Must follow the visibility changes above, since the margins depend on them.
        checkViewMargin();
        // llData must sit in a RelativeLayout. Its bottom margin is 82dp while the Save bar shows,
        // so the bar does not cover the last row, and 16dp otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llData.getLayoutParams();
        if (isNeedSave) {
            // The visibility guard stops repeated refreshes from replaying the slide-in, and the
            // margin changes only when the bar actually appears.
            if (flSave.getVisibility() != View.VISIBLE) {
                Animation showAnim = AnimationUtils.loadAnimation(EditDeviceFeedDifferentPlans2Activity.this, R.anim.panel_slide_in_from_bottom);
                flSave.setVisibility(View.VISIBLE);
                flSave.startAnimation(showAnim);
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ArmsUtils.dip2px(this, 82));
            }

        } else {
            // Slides the bar out only if it is not already gone.
            if (flSave.getVisibility() != View.GONE) {
                Animation showAnim = AnimationUtils.loadAnimation(EditDeviceFeedDifferentPlans2Activity.this, R.anim.panel_slide_out_to_bottom);
                // The bar stays VISIBLE while sliding and is set to GONE in onAnimationEnd, so the
                // animation remains visible; the margin shrinks right away.
                showAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flSave.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                flSave.startAnimation(showAnim);

                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ArmsUtils.dip2px(this, 16));
            }

        }

        // Reapplied on every pass, even when neither branch changed the margin.
        llData.setLayoutParams(params);

        // One-shot listener added on each refreshView; it removes itself before measuring, so each
        // instance runs once after the next layout pass, when llData's height is known.
        llData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (llData != null) {
                    int dataHeight = llData.getHeight();

                    // Space for content is the screen height minus 50dp and the status bar. For
                    // example, a 2000px screen at density 3 with a 75px status bar gives 2000 −
                    // 150 − 75 = 1775px.
                    int heightPixels = BaseApplication.displayMetrics.heightPixels - ArmsUtils.dip2px(EditDeviceFeedDifferentPlans2Activity.this, 50) - ImmersionBar.getStatusBarHeight(EditDeviceFeedDifferentPlans2Activity.this);
                    // When at least 82dp (246px at density 3) remains below the content, the bar
                    // sits on empty space and gets no background. With the 1775px above, a 1400px
                    // list leaves 375px and the bar stays transparent, while a 1600px list leaves
                    // 175px.
                    if (heightPixels - dataHeight >= ArmsUtils.dip2px(EditDeviceFeedDifferentPlans2Activity.this, 82)) {
                        flSave.setBackgroundColor(0);
                    } else {
                        // Too little room, so the bar overlaps content and gets the shadowed card
                        // background.
                        flSave.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                    }
                }

            }
        });
        // When device info reports a shared-device entry, the Save bar and add button are hidden
        // outright. This runs after the animation logic, so it wins on every refresh.
        DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        if (deviceInfos != null && deviceInfos.getDeviceShared() != null) {
            flSave.setVisibility(View.GONE);
            tvAddAMeal.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the energy-saving notice, built once and reused; the isShowing check stops repeated
     * taps from showing it twice.
     */
    public void openDeepEnergySavingIKnowWindow() {
        if (deepEnergySavingRunningTipWindow == null) {
            deepEnergySavingRunningTipWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Deep_energy_saving_is_running_tip), null);
        }
        if (!deepEnergySavingRunningTipWindow.isShowing()) {
            deepEnergySavingRunningTipWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Builds the save-choice window on first use. Its title and second-choice texts embed the day
     * name for selectDay at that moment, and later calls only show the same window again.
     */
    public void openThreeChoicesWindow() {
        if (threeChoicesWindow == null) {
            ThreeChoicesWindow.OnClickThreeChoices onClickThreeChoices = new ThreeChoicesWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                    // Hands the current working list and day to the copy screen through
                    // launchActivity, which is not a for-result start, and then dismisses the
                    // window.
                    launchActivity(DeviceFeedCopyToOtherDaysActivity.newIntent(EditDeviceFeedDifferentPlans2Activity.this, deviceId, deviceType, differentFeedPlans, selectDay));
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickSecondChoice() {
                    // Saves the entire working list, not just the selected day; saveFeedSuccess is
                    // the view callback that then clears the flag and closes the screen.
                    mPresenter.saveFeed(differentFeedPlans);
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickThirdChoice() {
                    threeChoicesWindow.dismiss();
                }
            };
            // Day names come from the presenter, keyed by selectDay.
            String title = getResources().getString(R.string.Save_feed_plan_tip, mPresenter.getDayInWeekName(selectDay));
            String firstChoice = getResources().getString(R.string.Copy_to_other_day);
            String secondChoice = getResources().getString(R.string.Only_apply_on, mPresenter.getDayInWeekName(selectDay));
            String thirdChoice = getResources().getString(R.string.Cancel);
            threeChoicesWindow = new ThreeChoicesWindow(this, onClickThreeChoices, title, firstChoice, secondChoice, thirdChoice);

            // The first choice takes the device colour and the other two stay gray; types outside
            // 9, 11, 20, 25 and 26 keep the window's own colours.
            if (deviceType == 9) {
                threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d3_main_green), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
            } else {
                if (deviceType == 20 || deviceType == 11) {
                    threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4_main_yellow), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

                } else if (deviceType == 25 || deviceType == 26) {
                    threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4sh_main_orange), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

                }
            }
        }
        // Shown anchored to the decor view every time, whether or not the window was just built.
        threeChoicesWindow.show(getWindow().getDecorView());
    }

    /**
     * Shows the day at selectDay: it writes the header totals, then builds a new adapter on that
     * day's items and attaches it, so earlier adapter state is dropped.
     */
    private void switchSelectDay() {
        // Types 20 and 25 keep two amounts per meal and use the three-argument overload; every
        // other type uses one amount.
        if (deviceType == 20 || deviceType == 25) {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount1(), differentFeedPlans.get(selectDay).getTotalAmount2());

        } else {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount());

        }
        differentFeedPlans.get(selectDay).getSuspended();

        deviceFeedNewAdapter = new DeviceFeedNewAdapter(this, deviceType, deviceId);
        deviceFeedNewAdapter.setItems(differentFeedPlans.get(selectDay).getItems());
        deviceFeedNewAdapter.setListener(this);
        rvDeviceFeedPlans.setAdapter(deviceFeedNewAdapter);

        // The add button stays visible whether the day has meals or not; only refreshView hides
        // it, for shared devices.
        if (differentFeedPlans.get(selectDay).getItems() == null || differentFeedPlans.get(selectDay).getItems().size() == 0) {
            tvAddAMeal.setVisibility(View.VISIBLE);
        } else {
            tvAddAMeal.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Renders the meal count and the single total amount. The count is spanned in full, the amount
     * gets a device-specific format, and every type except 9 gets a gram suffix on a new line.
     */
    private void refreshTotalPlan(int feedCount, int totalAmount) {
        String feedCountString = "" + feedCount;
        SpannableString feedCountSpannableString = new SpannableString(feedCountString);
        feedCountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(feedCountSpannableString, feedCountString, feedCountString, -1, 34, true);
        tvFeedCount.setText(feedCountSpannableString);

        // Starts from DeviceUtils' default format. Types 11 and 26 reformat with their record's
        // factor when the record exists and keep the default otherwise, and type 9 wraps the text
        // in the Short_about string.
        String totalAmountFormat = DeviceUtils.getAmountFormat(totalAmount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                totalAmountFormat = DeviceUtils.getAmountFormat(totalAmount, deviceType, d4Record.getSettings().getFactor());
            }
        } else if (deviceType == 26) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (d4shRecord != null) {
                totalAmountFormat = DeviceUtils.getAmountFormat(totalAmount, deviceType, d4shRecord.getSettings().getFactor());
            }
        } else if (deviceType == 9) {
            totalAmountFormat = getString(R.string.Short_about, totalAmountFormat);
        }


        String totalAmountLastFormat = "";
        // For types other than 9 the suffix is a newline plus "(" and the Short_about string. The
        // argument passed in is the raw total, the gram unit and the closing ")", so a total of 40
        // shows the about-string for 40 plus the unit and ")".
        if (deviceType != 9) {
            totalAmountLastFormat = "\n(" + getString(R.string.Short_about, totalAmount + getString(R.string.Unit_g) + ")");
        }
        String totalAmountString = totalAmountFormat + totalAmountLastFormat;

        SpannableString totalAmountSpannableString = new SpannableString(totalAmountString);
        // For type 9 only the substring returned by D3Utils.calcD3Amount is spanned within the
        // about-text, so that value has to appear in it.
        if (deviceType == 9) {
            totalAmountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(totalAmountSpannableString, totalAmountString, D3Utils.calcD3Amount(totalAmount), -1, 34, true);
        } else {
            totalAmountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(totalAmountSpannableString, totalAmountString, totalAmountFormat, -1, 34, true);
            // The main amount uses the same span arguments as the count, and the gram suffix gets
            // gray, 10 and false.
            totalAmountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(totalAmountSpannableString, totalAmountString, totalAmountLastFormat, getResources().getColor(R.color.gray), 10, false);
        }
        tvFeedAmount.setText(totalAmountSpannableString);
    }

    /**
     * Two-amount variant for types 20 and 25: the device's utility formats both totals with their
     * factors from settings. It shows an empty amount when the record is missing or for any other
     * type.
     */
    private void refreshTotalPlan(int feedCount, int totalAmount1, int totalAmount2) {
        String feedCountString = "" + feedCount;
        SpannableString feedCountSpannableString = new SpannableString(feedCountString);
        feedCountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(feedCountSpannableString, feedCountString, feedCountString, -1, 34, true);
        tvFeedCount.setText(feedCountSpannableString);

        String totalAmountFormat = "";
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                totalAmountFormat = D4sUtils.getTotalAmountFormat(totalAmount1, d4sRecord.getSettings().getFactor1(), totalAmount2, d4sRecord.getSettings().getFactor2());
            }
        }else if (deviceType == 25) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if (d4shRecord != null) {
                totalAmountFormat = D4shUtils.getTotalAmountFormat(totalAmount1, d4shRecord.getSettings().getFactor1(), totalAmount2, d4shRecord.getSettings().getFactor2());
            }
        }


        // The whole formatted text gets the count's span arguments.
        SpannableString totalAmountSpannableString = new SpannableString("" + totalAmountFormat);
        totalAmountSpannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(totalAmountSpannableString, "" + totalAmountFormat, "" + totalAmountFormat, -1, 34, true);
        tvFeedAmount.setText(totalAmountSpannableString);
    }


    /**
     * Adapter callback for a meal tap. It opens the editor for that row of selectDay with the full
     * working list, and the result comes back under EDIT_REQUEST_CODE.
     */
    @Override
    public void onClick(int position) {
        startActivityForResult(EditDeviceDifferentPlanActivity.newIntent(this, deviceId, deviceType, position, selectDay, differentFeedPlans), EDIT_REQUEST_CODE);
    }

    /**
     * Handles only RESULT_OK results, and for those data must be non-null because it is read
     * without a check. Canceled results leave all state untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_REQUEST_CODE) {
                data.getIntExtra("com.tordavia.android.EXTRA_POSITION", -1);

                // This integer is the day index re-sorted and re-totalled below, defaulting to 0;
                // the returned list must contain that index.
                int position = data.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
                // all daily plans after the edit, as JSON
                String feedPlanStr = data.getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
                // A non-empty JSON list replaces the whole working list. Meals with id 0 are given
                // their time value as id, and every day must have a non-null item list for the
                // loop.
                if (!TextUtils.isEmpty(feedPlanStr)) {
                    List<DifferentFeedPlan.FeedDailyListBean> editedPlans = new Gson().fromJson(feedPlanStr, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                    }.getType());
                    differentFeedPlans.clear();
                    differentFeedPlans.addAll(editedPlans);
                    for (int i = 0; i < differentFeedPlans.size(); i++) {
                        DifferentFeedPlan.FeedDailyListBean feedDailyListBean = differentFeedPlans.get(i);
                        for (int j = 0; j < feedDailyListBean.getItems().size(); j++) {
                            if (feedDailyListBean.getItems().get(j).getId() == 0) {
                                feedDailyListBean.getItems().get(j).setId(feedDailyListBean.getItems().get(j).getTime());
                            }
                        }
                    }
                }
                // Runs even when no JSON came back, and then works on the current list. It sorts
                // by the items' natural ordering.
                Collections.sort(differentFeedPlans.get(position).getItems());
                int totalAmount = 0;
                int totalAmount1 = 0;
                int totalAmount2 = 0;
                // Totals are recomputed from the meals, not trusted from the result. For example,
                // amounts 10, 15 and 5 give count 3 and total 30; for types 20 and 25, amount1
                // values 2 and 3 with amount2 values 1 and 0 give totals of 5 and 1.
                if (deviceType == 20 || deviceType == 25) {
                    for (int i = 0; i < differentFeedPlans.get(position).getItems().size(); i++) {
                        totalAmount1 = totalAmount1 + differentFeedPlans.get(position).getItems().get(i).getAmount1();
                        totalAmount2 = totalAmount2 + differentFeedPlans.get(position).getItems().get(i).getAmount2();
                    }
                    differentFeedPlans.get(position).setCount(differentFeedPlans.get(position).getItems().size());
                    differentFeedPlans.get(position).setTotalAmount1(totalAmount1);
                    differentFeedPlans.get(position).setTotalAmount2(totalAmount2);
                } else {
                    for (int i = 0; i < differentFeedPlans.get(position).getItems().size(); i++) {
                        totalAmount = totalAmount + differentFeedPlans.get(position).getItems().get(i).getAmount();
                    }
                    differentFeedPlans.get(position).setCount(differentFeedPlans.get(position).getItems().size());
                    differentFeedPlans.get(position).setTotalAmount(totalAmount);
                }


                // Dirty state comes from comparing with the baseline, so editing a day back to its
                // loaded content hides the Save bar again.
                isNeedSave = mPresenter.checkFeederPlanItems(originalDifferentFeedPlans, differentFeedPlans);
                refreshView();
            } else if (requestCode == COPY_REQUEST_CODE) {
                String feedPlanStr = data.getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
                if (!TextUtils.isEmpty(feedPlanStr)) {
                    List<DifferentFeedPlan.FeedDailyListBean> copiedPlans = new Gson().fromJson(feedPlanStr, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {
                    }.getType());
                    differentFeedPlans.clear();
                    differentFeedPlans.addAll(copiedPlans);
                }

                isNeedSave = mPresenter.checkFeederPlanItems(originalDifferentFeedPlans, differentFeedPlans);
                refreshView();
            }
        }
    }


    /**
     * Event-bus subscriber: it clears the dirty flag but does not call refreshView, so the Save
     * bar keeps its current state until the next refresh.
     */
    @Subscriber
    public void refreshFeedData(RefreshFeedDataEvent event) {
        isNeedSave = false;
    }

    /**
     * Event-bus subscriber that closes this screen whenever the event is posted.
     */
    @Subscriber
    public void closeActivity(CloseActivityEvent event) {
        finish();
    }

    /**
     * Disposes any pending subscription after the base teardown and drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * With unsaved changes, back shows a new confirm prompt instead of leaving; otherwise it
     * behaves as the default back action.
     */
    @Override
    public void onBackPressed() {
        if (isNeedSave) {
            // The trailing false is passed to ConfirmPromptWindow as given, and this activity
            // receives the confirm and cancel callbacks.
            confirmPromptWindow = new ConfirmPromptWindow(this, getResources().getString(R.string.Not_save_feed_prompt_one), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this, false);
            confirmPromptWindow.setBtnColor(R.color.gray, R.color.login_new_blue);
            confirmPromptWindow.show(getWindow().getDecorView());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dismisses the prompt only if it exists and is showing, leaving the user on the screen with
     * edits kept.
     */
    @Override
    public void onCancel() {
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
    }

    /**
     * Leaves without saving after dismissing the prompt.
     */
    @Override
    public void onConfirm() {
        if (confirmPromptWindow != null && confirmPromptWindow.isShowing()) {
            confirmPromptWindow.dismiss();
        }
        // Calls the base class directly, because this class's onBackPressed would see isNeedSave
        // still true and open the prompt again.
        super.onBackPressed();
    }


    /**
     * Exposes the dirty flag to other callers.
     */
    public boolean isNeedSave() {
        return isNeedSave;
    }



    /**
     * Shows presenter messages as a short top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(EditDeviceFeedDifferentPlans2Activity.this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    /**
     * Passes through to the base class and is also used for the calculator and copy screens.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    /**
     * Presenter request to close the screen.
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * No loading indicator is shown; both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Dispatches the three clicks registered in initViews. The add button opens the editor with
     * position −1 for the selected day, and Save chooses between the energy-saving notice and the
     * save choices.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calculator:
                launchActivity(FeedCalculatorActivity.newIntent(this));
                break;
            // Position −1 tells the editor that no existing meal is selected; the result is
            // handled like a meal edit.
            case R.id.tv_add_a_meal:
                startActivityForResult(EditDeviceDifferentPlanActivity.newIntent(this, deviceId, deviceType, -1, selectDay, differentFeedPlans), EDIT_REQUEST_CODE);
                break;
            case R.id.tv_save:
                // For types 20, 25 and 26, a record whose settings conservation value is 1 blocks
                // saving behind the notice. A missing record, any other value, and every other
                // device type go straight to the three choices.
                if (deviceType == 20) {
                    D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                    if (d4sRecord != null && d4sRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                    } else {
                        openThreeChoicesWindow();
                    }
                } else if (deviceType == 25) {
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                    if (d4shRecord != null && d4shRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                    } else {
                        openThreeChoicesWindow();
                    }
                } else if (deviceType == 26) {
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                    if (d4shRecord != null && d4shRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                    } else {
                        openThreeChoicesWindow();
                    }
                } else {
                    openThreeChoicesWindow();
                }
                break;
        }
    }




}
