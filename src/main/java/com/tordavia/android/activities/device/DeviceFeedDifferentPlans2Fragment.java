/*
 * Renders a device's weekly feeding schedule as seven day cards plus a detail panel for the chosen
 * day, and lets the user edit, open or close a day's plan. The presenter delivers a
 * DifferentFeedPlan through refreshFeederPlanContent or saveFeedSuccess. Both store the day list
 * and call refreshView, which rebuilds the buttons, cards, totals, banners and list adapter from
 * differentFeedPlans and selectDay. Views are bound in initViews from onViewCreated; initData then
 * reads the arguments, styles the screen per device type and builds the parallel per-day view
 * lists, and only after that hands the device to the presenter. When isBind is set, the close
 * button advances the bind flow instead of closing a plan.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.adapter.DeviceFeedNewAdapter;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedDifferentPlans2Component;
import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.module.DeviceFeedDifferentPlans2Module;
import com.tordavia.android.activities.device.presenter.DeviceFeedDifferentPlans2Presenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the single click listener for the seven day cards and the three action buttons, and as
 * the contract view the injected presenter drives. Many branches key off deviceType, so a new type
 * needs cases in setupViews, refreshView, refreshTotalPlan and onClick.
 */
public class DeviceFeedDifferentPlans2Fragment extends BaseFragment<DeviceFeedDifferentPlans2Presenter> implements View.OnClickListener, DeviceFeedDifferentPlans2Contract.View {
    /**
     * Device identity, read from saved state or arguments in initData and written back in
     * onSaveInstanceState; every record lookup below depends on it.
     */
    private long deviceId;
    private int deviceType;
    /**
     * When true, the close button becomes a next or start step of a bind flow instead of closing
     * the day's plan.
     */
    private boolean isBind;
    private static final int COPY_REQUEST_CODE = 0X0001;
    private static final int PET_FEED_REQUEST_CODE = 0X0002;
    private static final int EDIT_REQUEST_CODE = 0X0003;
    /**
     * Only matters when isBind is set: if false, the bind-flow button stays hidden. It is read
     * from the arguments, not from saved state.
     */
    private boolean isHaveNext = false;
    private LinearLayout llWeek;
    private LinearLayout llSunday;
    private TextView tvSunday;
    private TextView tvSundayAmount;
    private LinearLayout llMonday;
    private TextView tvMonday;
    private TextView tvMondayAmount;
    private LinearLayout llTuesday;
    private TextView tvTuesday;
    private TextView tvTuesdayAmount;
    private LinearLayout llWednesday;
    private TextView tvWednesday;
    private TextView tvWednesdayAmount;
    private LinearLayout llThursday;
    private TextView tvThursday;
    private TextView tvThursdayAmount;
    private LinearLayout llFriday;
    private TextView tvFriday;
    private TextView tvFridayAmount;
    private LinearLayout llSaturday;
    private TextView tvSaturday;
    private TextView tvSaturdayAmount;
    private LinearLayout llTop;
    private TextView tvPlanName;
    private RelativeLayout rlPlanName;
    private View viewLine;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private RecyclerView rvDeviceFeedPlans;
    private LinearLayout llPanel;
    private RelativeLayout rlPlan;
    private NestedScrollView scrollView;
    private LinearLayout llData;
    private TextView tvEditPlan;
    private TextView tvOpenPlan;
    /**
     * Index into differentFeedPlans and into the four per-day view lists, running from 0 for
     * Sunday to 6 for Saturday.
     */
    private int selectDay = 0;
    private LinearLayout llCenter;
    private ImageView ivSundayTriangle;
    private ImageView ivMondayTriangle;
    private ImageView ivTuesdayTriangle;
    private ImageView ivWednesdayTriangle;
    private ImageView ivThursdayTriangle;
    private ImageView ivFridayTriangle;
    private ImageView ivSaturdayTriangle;
    /**
     * The four lists filled by initDayView are parallel, each holding seven views in
     * Sunday-to-Saturday order, so index i in any of them belongs to the same day card.
     */
    private List<ImageView> selectTriangle;
    private List<LinearLayout> dayBg;
    private List<TextView> dayText;
    private List<TextView> amountText;
    /**
     * Made visible by setupViews when the device's stored locale and time zone differ from the
     * phone's; its visibility also drives checkViewMargin.
     */
    private LinearLayout llPlanTimezoneWarn;

    private DeviceFeedNewAdapter deviceFeedNewAdapter;

    private boolean isRunningDeepEnergySaving = false;

    /**
     * Holds whatever copyOriginalPlan returns for the latest delivered plan; it is replaced on
     * every refreshFeederPlanContent call.
     */
    List<DifferentFeedPlan.FeedDailyListBean> originalDifferentFeedPlans;
    /**
     * The day list that is drawn and passed to saveFeed. It is null until the first plan arrives,
     * which refreshView checks, and it must hold an entry for each of the seven card indexes.
     */
    List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans;
    /**
     * The last delivered plan. refreshView reads its executed flag, and the edit button hands the
     * whole plan to the edit screen.
     */
    DifferentFeedPlan feedPlan;
    /**
     * Cleared when a RefreshFeedDataEvent arrives, and exposed to the host through isNeedSave().
     */
    private boolean isNeedSave;
    /**
     * Set only when the host context implements the interface and cleared on detach, so every use
     * must check for null.
     */
    private IFeederPromptListener mFeederPromptListener;
    /**
     * Visibility is set in refreshView from the plan's executed flag and the record's battery
     * status.
     */
    private RelativeLayout rlBatteryPanel;
    private TextView tvClosePlan;
    /**
     * Frame holding the save area. It is hidden for shared devices and measured by refreshView's
     * layout listeners.
     */
    private FrameLayout flSave;
    private TextView tvBatteryModeTip;
    /**
     * Makes refreshFeederPlanContent preselect today only for the first plan, so later refreshes
     * keep the day the user picked.
     */
    private boolean isFirst = true;
    /**
     * Created lazily and then reused by openDeepEnergySavingIKnowWindow.
     */
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    private TextView tvTimeZone;
    /**
     * Disposed and cleared in onDestroyView if it is still active.
     */
    private Disposable disposable;

    public DeviceFeedDifferentPlans2Fragment() {
    }

    /**
     * Builds the fragment with no arguments, so initData leaves the id, type and flags at their
     * field defaults unless saved state exists.
     */
    public static DeviceFeedDifferentPlans2Fragment newInstance() {
        return new DeviceFeedDifferentPlans2Fragment();
    }

    /**
     * Injects the presenter through the generated component; the module receives this fragment as
     * the contract view.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceFeedDifferentPlans2Component
                .builder()
                .appComponent(appComponent)
                .deviceFeedDifferentPlans2Module(new DeviceFeedDifferentPlans2Module(this))
                .build()
                .inject(this);
    }

    /**
     * Inflates without attaching, because the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_feed_different_plans2, container, false);
    }

    /**
     * deviceId is unboxed by putLong, so it must not be null. isHaveNext is not set by this
     * factory and stays false.
     */
    public static DeviceFeedDifferentPlans2Fragment newInstance(Long deviceId, int deviceType, boolean isBind) {
        DeviceFeedDifferentPlans2Fragment fragment = new DeviceFeedDifferentPlans2Fragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound here, after inflation, so that later lifecycle steps such as initData can
     * style them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Looks up every view in the inflated layout and registers this fragment as the click listener
     * of the seven day cards and the edit, open and close buttons; onClick tells them apart by
     * view id.
     */
    private void initViews(View view) {
        tvTimeZone = (TextView) view.findViewById(R.id.tv_time_zone);
        llPlanTimezoneWarn = (LinearLayout) view.findViewById(R.id.ll_plan_timezone_warn);
        tvBatteryModeTip = (TextView) view.findViewById(R.id.tv_battery_mode_tip);
        rlBatteryPanel = (RelativeLayout) view.findViewById(R.id.rl_battery_panel);
        tvSunday = (TextView) view.findViewById(R.id.tv_sunday);
        tvSundayAmount = (TextView) view.findViewById(R.id.tv_sunday_amount);
        llSunday = (LinearLayout) view.findViewById(R.id.ll_sunday);
        tvMonday = (TextView) view.findViewById(R.id.tv_monday);
        tvMondayAmount = (TextView) view.findViewById(R.id.tv_monday_amount);
        llMonday = (LinearLayout) view.findViewById(R.id.ll_monday);
        tvTuesday = (TextView) view.findViewById(R.id.tv_tuesday);
        tvTuesdayAmount = (TextView) view.findViewById(R.id.tv_tuesday_amount);
        llTuesday = (LinearLayout) view.findViewById(R.id.ll_tuesday);
        tvWednesday = (TextView) view.findViewById(R.id.tv_wednesday);
        tvWednesdayAmount = (TextView) view.findViewById(R.id.tv_wednesday_amount);
        llWednesday = (LinearLayout) view.findViewById(R.id.ll_wednesday);
        tvThursday = (TextView) view.findViewById(R.id.tv_thursday);
        tvThursdayAmount = (TextView) view.findViewById(R.id.tv_thursday_amount);
        llThursday = (LinearLayout) view.findViewById(R.id.ll_thursday);
        tvFriday = (TextView) view.findViewById(R.id.tv_friday);
        tvFridayAmount = (TextView) view.findViewById(R.id.tv_friday_amount);
        llFriday = (LinearLayout) view.findViewById(R.id.ll_friday);
        tvSaturday = (TextView) view.findViewById(R.id.tv_saturday);
        tvSaturdayAmount = (TextView) view.findViewById(R.id.tv_saturday_amount);
        llSaturday = (LinearLayout) view.findViewById(R.id.ll_saturday);
        llWeek = (LinearLayout) view.findViewById(R.id.ll_week);
        llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        tvPlanName = (TextView) view.findViewById(R.id.tv_plan_name);
        rlPlanName = (RelativeLayout) view.findViewById(R.id.rl_plan_name);
        viewLine = (View) view.findViewById(R.id.view_line);
        tvFeedCount = (TextView) view.findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = (TextView) view.findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = (TextView) view.findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = (TextView) view.findViewById(R.id.tv_feed_amount_prompt);
        llCenter = (LinearLayout) view.findViewById(R.id.ll_center);
        rvDeviceFeedPlans = (RecyclerView) view.findViewById(R.id.rv_device_feed_plans);
        llPanel = (LinearLayout) view.findViewById(R.id.ll_panel);
        rlPlan = (RelativeLayout) view.findViewById(R.id.rl_plan);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        llData = (LinearLayout) view.findViewById(R.id.ll_data);
        tvEditPlan = (TextView) view.findViewById(R.id.tv_edit_plan);
        tvOpenPlan = (TextView) view.findViewById(R.id.tv_open_plan);
        tvClosePlan = (TextView) view.findViewById(R.id.tv_close_plan);
        flSave = (FrameLayout) view.findViewById(R.id.fl_save);
        ivSundayTriangle = (ImageView) view.findViewById(R.id.iv_sunday_triangle);
        ivMondayTriangle = (ImageView) view.findViewById(R.id.iv_monday_triangle);
        ivTuesdayTriangle = (ImageView) view.findViewById(R.id.iv_tuesday_triangle);
        ivWednesdayTriangle = (ImageView) view.findViewById(R.id.iv_wednesday_triangle);
        ivThursdayTriangle = (ImageView) view.findViewById(R.id.iv_thursday_triangle);
        ivFridayTriangle = (ImageView) view.findViewById(R.id.iv_friday_triangle);
        ivSaturdayTriangle = (ImageView) view.findViewById(R.id.iv_saturday_triangle);
        llSunday.setOnClickListener(this);
        llMonday.setOnClickListener(this);
        llTuesday.setOnClickListener(this);
        llWednesday.setOnClickListener(this);
        llThursday.setOnClickListener(this);
        llFriday.setOnClickListener(this);
        llSaturday.setOnClickListener(this);
        tvEditPlan.setOnClickListener(this);
        tvOpenPlan.setOnClickListener(this);
        tvClosePlan.setOnClickListener(this);
    }

    /**
     * Same as the three-argument factory, but also passes isHaveNext, which controls whether the
     * bind-flow button is shown.
     */
    public static DeviceFeedDifferentPlans2Fragment newInstance(Long deviceId, int deviceType, boolean isBind, boolean isHaveNext) {
        DeviceFeedDifferentPlans2Fragment fragment = new DeviceFeedDifferentPlans2Fragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        args.putBoolean("com.tordavia.android.EXTRA_IS_HAVE_NEXT", isHaveNext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state takes precedence over the arguments. isHaveNext is read only from the arguments,
     * so after recreation it keeps whatever the field holds: false initially, or a value given to
     * setIsHaveNext.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        } else {
            if (getArguments() != null) {
                deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
                deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
                isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
                isHaveNext = getArguments().getBoolean("com.tordavia.android.EXTRA_IS_HAVE_NEXT", isHaveNext);
            }
        }
        // setupViews runs before initParam so that the styling, drawables and per-day view lists
        // exist before the presenter can deliver a plan to refreshFeederPlanContent.
        setupViews();
        mPresenter.initParam(deviceType, deviceId);
    }

    /**
     * Stores the identity and bind flag under the same keys that initData reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Lets the host change whether the bind-flow button is shown; the change takes effect on the
     * next refreshView.
     */
    public void setIsHaveNext(boolean isHaveNext) {
        this.isHaveNext = isHaveNext;
    }

    /**
     * Card backgrounds and the pointer image for the chosen day. They are set per device type in
     * setupViews and applied by switchSelectDay.
     */
    private int normalDrawable;
    private int selectDrawable;
    private int triangleDrawable;
    /**
     * Dialogs are built fresh on each tap of close or open, and kept in fields so their own
     * callbacks can dismiss them.
     */
    private ThreeChoicesWindow closePlansWindow;
    private ThreeChoicesWindow openPlansWindow;
    private Guide firstGuide;
    private Guide secondGuide;
    private Guide thirdGuide;

    /**
     * Applies per-type colours, labels and drawables, decides whether the time-zone warning shows,
     * and then builds the day lists. Types other than the five handled here keep their default
     * label and drawable values.
     */
    private void setupViews() {
        // Colours and button backgrounds come from DeviceUtils per device type, which lets every
        // type share one layout.
        tvTimeZone.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));
        tvBatteryModeTip.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));
        tvEditPlan.setBackgroundResource(DeviceUtils.getFeederMainBackgroundResource(deviceType));
        tvOpenPlan.setBackgroundResource(DeviceUtils.getFeederMainBackgroundResource(deviceType));
        tvClosePlan.setBackgroundResource(DeviceUtils.getFeederMainStrokeBackgroundResource(deviceType));
        tvClosePlan.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));
        rvDeviceFeedPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeviceUtils.findDeviceInfo(deviceId, deviceType);
        // Each type branch does the same four steps: pick the amount label, set neutral total
        // colours, attach a battery tip icon with 8 dp padding, and show the warning when the
        // stored record's locale and time zone differ from the local ones. Types 26 and 25 both
        // use D4shUtils and differ only in the second lookup argument, 1 versus 0.
        if (deviceType == 26) {
            tvFeedAmountPrompt.setText(R.string.Food_cups);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4sh_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            // A missing record hides the warning rather than showing it.
            if (d4shRecord != null && !CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            normalDrawable = R.drawable.shape_setting_card_new_d4sh_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4sh_yellow_bg;
            triangleDrawable = R.drawable.d4sh_feed_plan_select;
        } else if (deviceType == 25) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4sh_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if (d4shRecord != null && !CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            normalDrawable = R.drawable.shape_setting_card_new_d4sh_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4sh_yellow_bg;
            triangleDrawable = R.drawable.d4sh_feed_plan_select;
        } else if (deviceType == 20) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null && !CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            normalDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4_yellow_bg;
            triangleDrawable = R.drawable.d4_feed_plan_select;
        } else if (deviceType == 11) {
            tvFeedAmountPrompt.setText(R.string.Food_cups);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null && !CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            normalDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4_yellow_bg;
            triangleDrawable = R.drawable.d4_feed_plan_select;
        } else if (deviceType == 9) {
            tvFeedAmountPrompt.setText(R.string.Feeder_amount);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d3_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record != null && !CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            normalDrawable = R.drawable.shape_setting_card_new_d3_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d3_green_bg;
            triangleDrawable = R.drawable.d3_feed_plan_select;
        }
        // Must run after the drawables are chosen. It also builds the lists that switchSelectDay
        // iterates.
        initDayView();
    }

    /**
     * Sets top margins according to which banners are visible. Battery only: top row 4 dp, battery
     * panel 12 dp. Warning only: top row 4 dp, warning 12 dp. Both: top row 4 dp, warning 12 dp,
     * battery 4 dp. Because it reads the current visibility, it must run after those visibilities
     * are set.
     */
    private void checkViewMargin() {
        LinearLayout.LayoutParams params;
        if (rlBatteryPanel.getVisibility() == View.VISIBLE
                || llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
            if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
                params = (LinearLayout.LayoutParams) llTop.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                llTop.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params.rightMargin, params.bottomMargin);
                rlBatteryPanel.setLayoutParams(params);
            } else if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                params = (LinearLayout.LayoutParams) llTop.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                llTop.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params.rightMargin, params.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(params);
            } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                params = (LinearLayout.LayoutParams) llTop.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                llTop.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params.rightMargin, params.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(params);

                params = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                rlBatteryPanel.setLayoutParams(params);
            }
        } else {
            // With no banner showing, the top row takes the 12 dp gap itself.
            params = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params.rightMargin, params.bottomMargin);
            llTop.setLayoutParams(params);
        }
    }

    /**
     * Called by the presenter with a fetched plan. Keeps the plan, asks the presenter for a
     * snapshot of its day list, and draws from the plan's own list.
     */
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan feedPlan) {
        this.feedPlan = feedPlan;
        originalDifferentFeedPlans = mPresenter.copyOriginalPlan(feedPlan.getFeedDailyList());
        differentFeedPlans = feedPlan.getFeedDailyList();
        if (isFirst) {
            isFirst = false;
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // card index. For example, Wednesday is 4, which selects index 3.
            Calendar c = Calendar.getInstance();
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            selectDay = weekday - 1;
        }
        refreshView();
    }

    /**
     * Replaces the drawn day list with the presenter's saved list and redraws. feedPlan itself is
     * not replaced, so its executed flag stays as it was at the last fetch.
     */
    @Override
    public void saveFeedSuccess(List<DifferentFeedPlan.FeedDailyListBean> mCurrentList) {
        this.differentFeedPlans = mCurrentList;
        refreshView();
    }

    /**
     * Redraws the whole screen for selectDay, and the order matters. Buttons come first, then the
     * cards and detail via switchSelectDay, then the battery panel, then checkViewMargin (which
     * reads the banner visibility just set), and finally the one-shot layout listeners that size
     * the content against the save frame.
     */
    private void refreshView() {
        // There is nothing to draw before the first plan arrives; this check also covers day taps
        // made before then.
        if (differentFeedPlans == null) {
            return;
        }
        // Outside the bind flow, an active day (suspended 0) shows close and edit, while a
        // suspended day shows only open.
        if (!isBind) {
            if (differentFeedPlans.get(selectDay).getSuspended() == 0) {
                tvClosePlan.setVisibility(View.VISIBLE);
                tvEditPlan.setVisibility(View.VISIBLE);
                tvOpenPlan.setVisibility(View.GONE);
            } else {
                tvClosePlan.setVisibility(View.GONE);
                tvEditPlan.setVisibility(View.GONE);
                tvOpenPlan.setVisibility(View.VISIBLE);
            }
        } else {
            // In the bind flow the close button is reused as a forward step. Its label depends on
            // whether the chosen day has any items and on the device type, with types 26, 25 and
            // 20 getting the next-style labels. It is hidden when isHaveNext is false; edit stays
            // visible and open stays hidden.
            if (differentFeedPlans.get(selectDay).getItems() == null || differentFeedPlans.get(selectDay).getItems().size() == 0) {
                tvClosePlan.setVisibility(View.VISIBLE);
                tvEditPlan.setVisibility(View.VISIBLE);
                tvOpenPlan.setVisibility(View.GONE);
                if (deviceType == 26 || deviceType == 25 || deviceType == 20) {
                    tvClosePlan.setText(mContext.getResources().getString(R.string.No_feed_plan_next));
                } else {
                    tvClosePlan.setText(mContext.getResources().getString(R.string.No_feed_plan_start));
                }
                if (!isHaveNext) {
                    tvClosePlan.setVisibility(View.GONE);
                }
            } else {
                tvClosePlan.setVisibility(View.VISIBLE);
                tvEditPlan.setVisibility(View.VISIBLE);
                tvOpenPlan.setVisibility(View.GONE);
                if (deviceType == 26 || deviceType == 25 || deviceType == 20) {
                    tvClosePlan.setText(mContext.getResources().getString(R.string.Next));
                } else {
                    tvClosePlan.setText(mContext.getResources().getString(R.string.Mate_setting_start));
                }
                if (!isHaveNext) {
                    tvClosePlan.setVisibility(View.GONE);
                }
            }
        }

        // Updates the day cards, plan name, totals and item list before the panels below.
        switchSelectDay();

        // The battery panel can appear only when the plan's executed flag is 0. Each type reads
        // its own record and shows the panel when the battery status is non-zero; any type not
        // listed uses the D3 record.
        if (feedPlan.getIsExecuted() == 0) {
            if (deviceType == 4) {
                FeederUtils.getFeederRecordByDeviceId(deviceId);
            } else if (deviceType == 6) {
                D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d2Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 11) {
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 20) {
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4sRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 25) {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                rlBatteryPanel.setVisibility(d4shRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 26) {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                rlBatteryPanel.setVisibility(d4shRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else {
                D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d3Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            rlBatteryPanel.setVisibility(View.GONE);
        }
        checkViewMargin();

        //判断所选设备位置是否为分享设备，若是分享设备，则不显示保存button
        DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(deviceId, deviceType);
        // Any non-null shared marker hides the save frame, and nothing here shows it again.
        if (deviceInfos != null && deviceInfos.getDeviceShared() != null) {
            flSave.setVisibility(View.GONE);
        }

        // Waits for the content to be laid out before measuring it, then waits for the save
        // frame's own layout. Both listeners remove themselves, so this measuring runs once per
        // refreshView call. The null checks cover a callback that arrives after the view reference
        // is gone.
        llData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llData == null) {
                    return;
                }
                flSave.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (llData == null) {
                            return;
                        }
                        // First reserves room below the content equal to the save frame's height.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llData.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, flSave.getHeight());
                        llData.setLayoutParams(layoutParams);

                        // If the save frame's top lies below the content's height, the content
                        // fits above it: the frame turns transparent and the reserved room is
                        // dropped. For example, a frame top of 900 px with a content height of 700
                        // px takes this branch. With a content height of 1000 px, the frame
                        // instead gets the shadow background, 20 dp bottom padding and, unless the
                        // device is shared, a bottom margin equal to its height, say 120 px.
                        if (flSave.getTop() > llData.getHeight()) {
                            flSave.setBackgroundColor(0x00);
                            layoutParams = (RelativeLayout.LayoutParams) llData.getLayoutParams();
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                            llData.setLayoutParams(layoutParams);
                        } else {
                            flSave.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                            flSave.setPadding(flSave.getPaddingStart(), flSave.getPaddingTop(), flSave.getPaddingRight(), ArmsUtils.dip2px(getActivity(), 20));
                            layoutParams = (RelativeLayout.LayoutParams) llData.getLayoutParams();
                            // For a shared device the save frame is hidden, so no room is reserved
                            // for it.
                            if (deviceInfos != null && deviceInfos.getDeviceShared() != null) {
                                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                            } else {
                                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, flSave.getHeight());
                            }
                            llData.setLayoutParams(layoutParams);
                        }
                        // Removing the listener stops later layout passes from applying the
                        // margins and background again.
                        flSave.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                llData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Draws all seven day cards and the detail panel for selectDay, then recreates the list
     * adapter for that day.
     */
    private void switchSelectDay() {
        // Stays true only if every day's total is zero; for types 20 and 25 a day's total is
        // amount1 plus amount2. For example, totals 0, 0, 10, 0, 0, 0, 0 make it false at index 2,
        // and the "|| !isAllAmountZero" term keeps it false from then on.
        boolean isAllAmountZero = true;
        for (int i = 0; i < dayBg.size(); i++) {
            if (deviceType == 20 || deviceType == 25) {
                if (differentFeedPlans.get(i).getTotalAmount1() + differentFeedPlans.get(i).getTotalAmount2() != 0 || !isAllAmountZero) {
                    isAllAmountZero = false;
                }
            } else {
                if (differentFeedPlans.get(i).getTotalAmount() != 0 || !isAllAmountZero) {
                    isAllAmountZero = false;
                }
            }
        }
        // Days with a zero total show an empty amount. Other days show the presenter's formatted
        // text, which takes two amounts for types 20 and 25.
        for (int i = 0; i < dayBg.size(); i++) {
            String amount;
            if (deviceType == 20 || deviceType == 25) {
                if (differentFeedPlans.get(i).getTotalAmount1() + differentFeedPlans.get(i).getTotalAmount2() != 0) {
                    amount = mPresenter.getAmountText(differentFeedPlans.get(i).getTotalAmount1(), differentFeedPlans.get(i).getTotalAmount2());
                } else {
                    amount = "";
                }
            } else {
                if (differentFeedPlans.get(i).getTotalAmount() != 0) {
                    amount = mPresenter.getAmountText(differentFeedPlans.get(i).getTotalAmount());
                } else {
                    amount = "";
                }
            }
            LinearLayout.LayoutParams amountLayoutParams = (LinearLayout.LayoutParams) amountText.get(i).getLayoutParams();
            // Only when every amount is empty do the labels go back to wrap height; otherwise they
            // keep the height the equalising listener gave them.
            if (isAllAmountZero) {
                amountLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            amountText.get(i).setLayoutParams(amountLayoutParams);
            amountText.get(i).setText(amount);
            // The chosen day gets the selected or closed background according to its suspended
            // flag, larger text (16 and 14 dip), and layout weight 1.2 against 1 for the others,
            // so its card is wider. The other days use 12 and 13 dip.
            if (selectDay == i) {
                selectTriangle.get(i).setVisibility(View.VISIBLE);
                if (differentFeedPlans.get(i).getSuspended() == 0) {
                    dayBg.get(i).setBackgroundResource(selectDrawable);
                    dayText.get(i).setTextColor(getResources().getColor(R.color.white));
                    amountText.get(i).setTextColor(getResources().getColor(R.color.white));
                    selectTriangle.get(i).setImageResource(triangleDrawable);
                } else {
                    dayBg.get(i).setBackgroundResource(R.drawable.shape_setting_card_new_small_close_gray_bg);
                    dayText.get(i).setTextColor(getResources().getColor(R.color.light_black));
                    amountText.get(i).setTextColor(getResources().getColor(R.color.light_black));
                    selectTriangle.get(i).setImageResource(R.drawable.close_feed_plan_select);
                }
                dayText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                amountText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                LinearLayout linearLayout = (LinearLayout) dayBg.get(i).getParent();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.weight = 1.2f;
                linearLayout.setLayoutParams(layoutParams);
            } else {
                dayText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                amountText.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                LinearLayout linearLayout = (LinearLayout) dayBg.get(i).getParent();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.weight = 1f;
                linearLayout.setLayoutParams(layoutParams);
                // INVISIBLE rather than GONE keeps the pointer's space in the layout while it is
                // hidden.
                selectTriangle.get(i).setVisibility(View.INVISIBLE);
                if (differentFeedPlans.get(i).getSuspended() == 0) {
                    amountText.get(i).setTextColor(getResources().getColor(R.color.white));
                    dayBg.get(i).setBackgroundResource(normalDrawable);
                    dayText.get(i).setTextColor(getResources().getColor(R.color.white));
                    selectTriangle.get(i).setImageResource(triangleDrawable);
                } else {
                    amountText.get(i).setTextColor(getResources().getColor(R.color.light_black));
                    dayText.get(i).setTextColor(getResources().getColor(R.color.light_black));
                    dayBg.get(i).setBackgroundResource(R.drawable.shape_setting_card_new_small_gray_bg);
                    selectTriangle.get(i).setImageResource(R.drawable.close_feed_plan_select);
                }
            }
            // After layout, every amount label is set to the height of the tallest one, so the
            // cards line up when some amounts wrap. For example, heights of 0, 40 and 20 px all
            // become 40. Like the save frame's listeners, it removes itself after its first call.
            amountText.get(dayBg.size() - 1).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int maxHeight = 0;
                    for (int k = 0; k < dayBg.size(); k++) {
                        if (amountText.get(k).getHeight() > maxHeight) {
                            maxHeight = amountText.get(k).getHeight();
                        }
                    }
                    for (int j = 0; j < dayBg.size(); j++) {
                        LinearLayout.LayoutParams amountLayoutParams = (LinearLayout.LayoutParams) amountText.get(j).getLayoutParams();
                        amountLayoutParams.height = maxHeight;
                        amountText.get(j).setLayoutParams(amountLayoutParams);
                    }
                    amountText.get(dayBg.size() - 1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // The plan name comes from the presenter for the chosen index.
        tvPlanName.setText(mPresenter.getPlanName(requireActivity(), selectDay));

        // Types 20 and 25 have two amounts per day and use the three-argument total overload.
        if (deviceType == 20 || deviceType == 25) {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount1(), differentFeedPlans.get(selectDay).getTotalAmount2());
        } else {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount());
        }

        // A new adapter is made on every redraw, with editing off. A suspended day is drawn with
        // gray totals, and the adapter is told the plan is closed.
        deviceFeedNewAdapter = new DeviceFeedNewAdapter(getActivity(), deviceType, deviceId);
        deviceFeedNewAdapter.setIsOpenedit(false);
        if (differentFeedPlans.get(selectDay).getSuspended() == 0) {
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            deviceFeedNewAdapter.setIsOpenPlan(true);
        } else {
            //如果开关关闭，则文字颜色调整为灰色
            tvFeedAmount.setTextColor(getResources().getColor(R.color.t4_line_gray));
            tvFeedCount.setTextColor(getResources().getColor(R.color.t4_line_gray));
            deviceFeedNewAdapter.setIsOpenPlan(false);
        }
        // Items may be null for a day with no feeds; the bind-flow button logic treats null and
        // empty alike.
        deviceFeedNewAdapter.setItems(differentFeedPlans.get(selectDay).getItems());
        rvDeviceFeedPlans.setAdapter(deviceFeedNewAdapter);

        int count = differentFeedPlans.get(selectDay).getItems() != null ? differentFeedPlans.get(selectDay).getItems().size() : 0;

    }

    /**
     * Fills in the count and single-amount totals. The count text and the main amount are styled
     * by TextUtil with identical arguments so that they match.
     */
    private void refreshTotalPlan(int count, int totalAmount) {
        SpannableString spannableString;
        String countString = "" + count;
        spannableString = new SpannableString(countString);
        spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, countString, countString, -1, 34, true);
        tvFeedCount.setText(spannableString);

        // Starts with the type's default format. Types 11 and 26 reformat it with the factor from
        // their stored record when one exists, and type 9 wraps it in the Short_about string.
        String showAmount = DeviceUtils.getAmountFormat(totalAmount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                showAmount = DeviceUtils.getAmountFormat(totalAmount, deviceType, d4Record.getSettings().getFactor());
            }
        } else if (deviceType == 26) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (d4shRecord != null) {
                showAmount = DeviceUtils.getAmountFormat(totalAmount, deviceType, d4shRecord.getSettings().getFactor());
            }
        } else if (deviceType == 9) {
            showAmount = getString(R.string.Short_about, showAmount);
        }

        // For every type except 9, a second line follows in parentheses with the raw total and the
        // gram unit. For totalAmount 50 it is a newline and "(", then Short_about formatted with
        // "50", the gram unit and ")".
        String amountUnit = "";
        if(deviceType != 9){
            amountUnit = "\n(" + getString(R.string.Short_about,  totalAmount + getString(R.string.Unit_g) + ")");
        }

        String amountString = showAmount + amountUnit;
        spannableString = new SpannableString(amountString);
        // Type 9 highlights the D3Utils.calcD3Amount text inside the string. Other types highlight
        // the formatted amount and draw the unit line with the gray colour and its own span
        // arguments.
        if (deviceType == 9) {
            spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountString,D3Utils.calcD3Amount(totalAmount) , -1, 34, true);
        } else {
            spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountString, showAmount, -1, 34, true);
            spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountString, amountUnit, getResources().getColor(R.color.gray), 10, false);
        }
        tvFeedAmount.setText(spannableString);
    }

    /**
     * Two-amount variant for types 20 and 25. The amount text is built from the record's two
     * factors, and it stays empty if the record is missing or the type is neither.
     */
    private void refreshTotalPlan(int count, int totalAmount1, int totalAmount2) {
        SpannableString spannableString;
        String countString = "" + count;
        spannableString = new SpannableString(countString);
        spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, countString, countString, -1, 34, true);
        tvFeedCount.setText(spannableString);

        String amountString = "";
        if (deviceType == 20) {
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                amountString = D4sUtils.getTotalAmountFormat(totalAmount1, d4sRecord.getSettings().getFactor1(), totalAmount2, d4sRecord.getSettings().getFactor2());
            }
        } else if (deviceType == 25) {
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
            if (d4shRecord != null) {
                amountString = D4shUtils.getTotalAmountFormat(totalAmount1, d4shRecord.getSettings().getFactor1(), totalAmount2, d4shRecord.getSettings().getFactor2());
            }
        }

        spannableString = new SpannableString("" + amountString);
        spannableString = (SpannableString) TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, "" + amountString, "" + amountString, -1, 34, true);
        tvFeedAmount.setText(spannableString);
    }

    /**
     * Event-bus subscriber: a RefreshFeedDataEvent clears isNeedSave and asks the presenter to
     * load the plan again. Since isFirst is already false, the chosen day is kept.
     */
    @Subscriber
    public void refreshFeedData(RefreshFeedDataEvent event) {
        isNeedSave = false;
        mPresenter.getPlan();
    }


    /**
     * Releases the subscription held in disposable when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }

    /**
     * The Sunday-to-Saturday order must match the Calendar mapping in refreshFeederPlanContent,
     * the indexes in onClick and the day list from the presenter.
     */
    private void initDayView() {
        dayBg = new ArrayList<>();
        dayBg.add(llSunday);
        dayBg.add(llMonday);
        dayBg.add(llTuesday);
        dayBg.add(llWednesday);
        dayBg.add(llThursday);
        dayBg.add(llFriday);
        dayBg.add(llSaturday);

        dayText = new ArrayList<>();
        dayText.add(tvSunday);
        dayText.add(tvMonday);
        dayText.add(tvTuesday);
        dayText.add(tvWednesday);
        dayText.add(tvThursday);
        dayText.add(tvFriday);
        dayText.add(tvSaturday);

        amountText = new ArrayList<>();
        amountText.add(tvSundayAmount);
        amountText.add(tvMondayAmount);
        amountText.add(tvTuesdayAmount);
        amountText.add(tvWednesdayAmount);
        amountText.add(tvThursdayAmount);
        amountText.add(tvFridayAmount);
        amountText.add(tvSaturdayAmount);

        selectTriangle = new ArrayList<>();
        selectTriangle.add(ivSundayTriangle);
        selectTriangle.add(ivMondayTriangle);
        selectTriangle.add(ivTuesdayTriangle);
        selectTriangle.add(ivWednesdayTriangle);
        selectTriangle.add(ivThursdayTriangle);
        selectTriangle.add(ivFridayTriangle);
        selectTriangle.add(ivSaturdayTriangle);

        // Outside the zh_CN locale, amount labels may wrap to two lines.
        String localeString = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        if (!"zh_CN".equals(localeString)) {
            for (int i =0;i<dayBg.size();i++) {
                amountText.get(i).setMaxLines(2);
            }
        }
    }

    /**
     * Only a host that implements IFeederPromptListener can receive onNext from the bind flow.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    /**
     * Lets the host ask whether unsaved changes are pending.
     */
    public boolean isNeedSave() {
        return isNeedSave;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenter messages appear as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Day cards change selectDay (0 for Sunday to 6 for Saturday) and redraw; the three buttons
     * run the edit, open and close flows below.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sunday) {
            selectDay = 0;
            refreshView();
        } else if (v.getId() == R.id.ll_monday) {
            selectDay = 1;
            refreshView();
        } else if (v.getId() == R.id.ll_tuesday) {
            selectDay = 2;
            refreshView();
        } else if (v.getId() == R.id.ll_wednesday) {
            selectDay = 3;
            refreshView();
        } else if (v.getId() == R.id.ll_thursday) {
            selectDay = 4;
            refreshView();
        } else if (v.getId() == R.id.ll_friday) {
            selectDay = 5;
            refreshView();
        } else if (v.getId() == R.id.ll_saturday) {
            selectDay = 6;
            refreshView();
        } else if (v.getId() == R.id.tv_edit_plan) {
            // The edit screen receives the whole plan and the chosen day. Without a plan, the
            // fragment shows an error toast and logs the device id and day.
            if (feedPlan != null) {
                launchActivity(EditDeviceFeedDifferentPlans2Activity.newIntent(getContext(), deviceId, deviceType, isBind, selectDay, feedPlan));
            } else {
                TordaviaToast.showShortToast(getActivity(), "Feed plan Error!");
                LogcatStorageHelper.addLog("feedPlan = null !!!! error !!!! deviceid: " + deviceId + ", selectDay: " + selectDay);
            }
        } else if (v.getId() == R.id.tv_open_plan) {
            // With no plan loaded there is nothing to open.
            if (differentFeedPlans == null) {
                return;
            }
            // Counts suspended days. The open button is shown only when the chosen day is not
            // active, so a count of 1 means it is the only closed day and it is reopened directly.
            // With more closed days, a dialog offers this day only, a choice of days through
            // DeviceFeedPlanSwitchActivity (opened with true), or cancel.
            int count = 0;
            for (int i = 0; i < differentFeedPlans.size(); i++) {
                if (differentFeedPlans.get(i).getSuspended() == 1) {
                    count++;
                }
            }
            if (count == 1) {
                mPresenter.saveFeed(differentFeedPlans, selectDay);
            } else {
                openPlansWindow = new ThreeChoicesWindow(getActivity(), new ThreeChoicesWindow.OnClickThreeChoices() {
                    @Override
                    public void onClickFirstChoice() {
                        mPresenter.saveFeed(differentFeedPlans, selectDay);
                    }

                    @Override
                    public void onClickSecondChoice() {
                        openPlansWindow.dismiss();
                        launchActivity(DeviceFeedPlanSwitchActivity
                                .newIntent(getActivity(), deviceId, deviceType, differentFeedPlans, true, selectDay));
                    }

                    @Override
                    public void onClickThirdChoice() {
                        openPlansWindow.dismiss();
                    }
                },
                        mContext.getResources().getString(R.string.Open_plan_prompt, mPresenter.getDayInWeekName(requireActivity(), selectDay)),
                        mContext.getResources().getString(R.string.Open_single_plan_prompt, mPresenter.getDayInWeekName(requireActivity(), selectDay)),
                        CommonUtils.getAppContext().getResources().getString(R.string.Open_multiple_plans_prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Cancel));
                // The highlight colour of the first choice follows the device type; other types
                // keep the dialog's own colours.
                if (deviceType == 9) {
                    openPlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d3_main_green), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                } else if (deviceType == 11 || deviceType == 20) {
                    openPlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4_main_yellow), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                } else if (deviceType == 25 || deviceType == 26) {
                    openPlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4sh_main_orange), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                }
                openPlansWindow.show(getActivity().getWindow().getDecorView());
            }
        } else if (v.getId() == R.id.tv_close_plan) {
            // Outside the bind flow, for types 20, 25 and 26, when the stored record's
            // conservation setting is 1, a tip is shown and nothing is saved.
            if (!isBind) {
                if (deviceType == 20) {
                    D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                    if (d4sRecord != null && d4sRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                        return;
                    }
                } else if (deviceType == 25) {
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                    if (d4shRecord != null && d4shRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                        return;
                    }
                } else if (deviceType == 26) {
                    D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                    if (d4shRecord != null && d4shRecord.getSettings().getConservation() == 1) {
                        openDeepEnergySavingIKnowWindow();
                        return;
                    }
                }
                // Counts active days, and a null list gives 0. With exactly one active day it is
                // closed directly; otherwise a three-choice dialog like the one for opening
                // appears, and it launches the switch screen with false.
                int count = 0;
                if (differentFeedPlans != null) {
                    for (int i = 0; i < differentFeedPlans.size(); i++) {
                        if (differentFeedPlans.get(i).getSuspended() == 0) {
                            count++;
                        }
                    }
                }
                if (count == 1) {
                    mPresenter.saveFeed(differentFeedPlans, selectDay);
                } else {
                    closePlansWindow = new ThreeChoicesWindow(getActivity(), new ThreeChoicesWindow.OnClickThreeChoices() {
                        @Override
                        public void onClickFirstChoice() {
                            mPresenter.saveFeed(differentFeedPlans, selectDay);
                        }

                        @Override
                        public void onClickSecondChoice() {
                            closePlansWindow.dismiss();
                            launchActivity(DeviceFeedPlanSwitchActivity
                                    .newIntent(getActivity(), deviceId, deviceType, differentFeedPlans, false, selectDay));
                        }

                        @Override
                        public void onClickThirdChoice() {
                            closePlansWindow.dismiss();
                        }
                    },
                            getResources().getString(R.string.Close_plan_prompt, mPresenter.getDayInWeekName(requireActivity(), selectDay)),
                            getResources().getString(R.string.Close_single_plan_prompt, mPresenter.getDayInWeekName(requireActivity(), selectDay)),
                            getResources().getString(R.string.Close_multiple_plans_prompt),
                            getResources().getString(R.string.Cancel));
                    // Types 25 and 26 get the same colour; types without a case keep the dialog's
                    // defaults.
                    if (deviceType == 9) {
                        closePlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d3_main_green), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                    } else if (deviceType == 11 || deviceType == 20) {
                        closePlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4_main_yellow), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                    } else if (deviceType == 25) {
                        closePlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4sh_main_orange), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                    } else if (deviceType == 26) {
                        closePlansWindow.setThreeChoicesTextColor(getResources().getColor(R.color.d4sh_main_orange), getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
                    }
                    closePlansWindow.show(getActivity().getWindow().getDecorView());
                }
            } else {
                // In the bind flow this button moves on. Types 9 and 11 store false under a key
                // made of type, id and "DEVICE_BIND_COMPLETE" (type 9 with id 123 gives
                // "9123DEVICE_BIND_COMPLETE"), open the device home screen and close this one.
                // Types 20, 25 and 26 pass control to the host through onNext.
                if (deviceType == 9) {
                    DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
                    launchActivity(D3HomeActivity.newIntent(getContext(), deviceId));
                    killMyself();
                } else if (deviceType == 11) {
                    DataHelper.setBooleanSF(getActivity(), deviceType + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
                    launchActivity(D4HomeActivity.newIntent(getContext(), deviceId));
                    killMyself();
                } else if (deviceType == 20 || deviceType == 25 || deviceType == 26) {
                    if (mFeederPromptListener != null) {
                        mFeederPromptListener.onNext();
                    }
                }
            }
        }
    }

    /**
     * Builds the tip window once and shows it over the fragment's root view unless it is already
     * showing, so repeated taps do not stack windows.
     */
    public void openDeepEnergySavingIKnowWindow() {
        if (deepEnergySavingRunningTipWindow == null) {
            deepEnergySavingRunningTipWindow = new NewIKnowWindow(getContext()
                    , null, getResources().getString(R.string.Deep_energy_saving_is_running_tip), null);
        }
        if (!deepEnergySavingRunningTipWindow.isShowing()) {
            deepEnergySavingRunningTipWindow.show(getView());
        }
    }
}
