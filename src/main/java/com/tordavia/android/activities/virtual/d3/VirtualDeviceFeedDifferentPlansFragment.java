/*
 * Shows a seven-day feeding plan for a virtual feeder: one tab per weekday with that day's total,
 * a summary of count and amount for the chosen day, and a list of that day's feeding items.
 * initData reads the device id, type and bind flag, styles the views for the device type through
 * setupViews, then passes the parameters to the presenter. Plan data comes back through
 * refreshFeederPlanContent and saveFeedSuccess, which store the daily list and call refreshView.
 * refreshView sets the button states, the battery banner and the margins, then switchSelectDay
 * repaints the seven tabs and rebuilds the item adapter for selectDay. The edit, open and close
 * buttons do not change the plan here; each opens a prompt to buy or add a real device.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.adapter.DeviceFeedNewAdapter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualDeviceFeedDifferentPlansComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedDifferentPlansModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedDifferentPlansPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Gets its presenter through Dagger in setupFragmentComponent and handles clicks on its own
 * weekday tabs and three plan buttons in onClick. Every per-day list and the daily plan list are
 * indexed from 0 for Sunday to 6 for Saturday.
 */
public class VirtualDeviceFeedDifferentPlansFragment extends BaseFragment<VirtualDeviceFeedDifferentPlansPresenter> implements VirtualDeviceFeedDifferentPlansContract.View, View.OnClickListener {

    private static final int COPY_REQUEST_CODE = 1;
    private static final int PET_FEED_REQUEST_CODE = 2;
    private static final int EDIT_REQUEST_CODE = 3;
    private RelativeLayout rlPlan;
    private TextView tvClosePlan;
    private TextView tvOpenPlan;
    /**
     * Index of the shown weekday, 0 = Sunday to 6 = Saturday. It indexes differentFeedPlans and
     * the four per-day view lists, so any delivered daily list needs at least seven entries.
     */
    private int selectDay = 0;
    private ImageView ivSundayTriangle;
    private ImageView ivMondayTriangle;
    private ImageView ivTuesdayTriangle;
    private ImageView ivWednesdayTriangle;
    private ImageView ivThursdayTriangle;
    private ImageView ivFridayTriangle;
    private ImageView ivSaturdayTriangle;
    private LinearLayout llSunday;
    private LinearLayout llMonday;
    private LinearLayout llTuesday;
    private LinearLayout llWednesday;
    private LinearLayout llThursday;
    private LinearLayout llFriday;
    private LinearLayout llSaturday;
    /**
     * These four parallel lists are filled in initDayView in Sunday-first order, so one index
     * reaches the same day's amount label, day label, triangle and background.
     */
    private List<TextView> amountText;
    private List<TextView> dayText;
    private List<ImageView> selectTriangle;
    private List<LinearLayout> dayBg;
    private RelativeLayout rlPlanName;
    private TextView tvPlanName;
    private LinearLayout llWeek;
    private TextView tvEditPlan;
    /**
     * A presenter-made copy of the daily list, kept beside differentFeedPlans. differentFeedPlans
     * is the delivered plan's own list, and saveFeedSuccess replaces it.
     */
    List<DifferentFeedPlan.FeedDailyListBean> originalDifferentFeedPlans;
    List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans;
    private LinearLayout llPanel;
    private DeviceFeedNewAdapter deviceFeedNewAdapter;
    private LinearLayout llTop;
    private LinearLayout llCenter;
    private NestedScrollView scrollView;
    private View viewLine;
    private FrameLayout flSave;
    /**
     * Tab backgrounds and the triangle icon are chosen per device type in setupViews. For a type
     * that none of its branches match, all three stay 0.
     */
    private int normalDrawable;
    private int selectDrawable;
    private int triangleDrawable;
    private ThreeChoicesWindow closePlansWindow;
    private ThreeChoicesWindow openPlansWindow;
    /**
     * When false, the plan buttons follow the selected day's suspended flag. When true, they keep
     * a fixed layout, and the close button's text depends on whether the day has items.
     */
    private boolean isBind;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private int deviceType;
    /**
     * Cleared when a RefreshFeedDataEvent arrives, and read by the host through isNeedSave().
     */
    private boolean isNeedSave;
    private RelativeLayout rlBatteryPanel;
    private LinearLayout llPlanTimezoneWarn;
    private TextView tvBatteryModeTip;
    private TextView tvTimeZone;
    private LinearLayout llData;
    private long deviceId;
    /**
     * Wall-clock time in milliseconds, recorded at the end of initData.
     */
    private long intoTime;
    private Disposable disposable;
    /**
     * Set only while the host activity implements IFeederPromptListener, between onAttach and
     * onDetach.
     */
    private IFeederPromptListener mFeederPromptListener;
    /**
     * The whole plan from the last delivery. refreshView reads its executed flag, so it must be
     * set before any refresh gets past the null check.
     */
    DifferentFeedPlan feedPlan;
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    /**
     * Set in initData from the device record for types 20, 25 and 26; for other types it keeps
     * this false default.
     */
    private boolean isRunningDeepEnergySaving = false;
    /**
     * True until the first plan arrives, so only that first delivery jumps to today's weekday.
     */
    private boolean isFirst = true;
    private Guide firstGuide;
    private Guide secondGuide,thirdGuide;
    private boolean isCheckPlanSwitch = false;

    /**
     * Sets no arguments, so unless saved state exists, initData leaves deviceId at 0, deviceType
     * at 0 and isBind false, and none of the type branches in initData or setupViews apply.
     */
    public static VirtualDeviceFeedDifferentPlansFragment newInstance() {
        VirtualDeviceFeedDifferentPlansFragment fragment = new VirtualDeviceFeedDifferentPlansFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with a module that holds this fragment as the view, which
        // fills mPresenter. initData, every refresh and the click handlers call into mPresenter.
        DaggerVirtualDeviceFeedDifferentPlansComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .virtualDeviceFeedDifferentPlansModule(new VirtualDeviceFeedDifferentPlansModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then looks up every view and wires the
        // click listeners before returning.
        View view = inflater.inflate(R.layout.fragment_virtual_device_feed_different_plans, container, false);
        initViews(view);
        return view;
    }

    /**
     * putLong unboxes the Long id, so a null deviceId throws. The three keys match those that
     * onSaveInstanceState writes and initData reads.
     */
    public static VirtualDeviceFeedDifferentPlansFragment newInstance(Long deviceId, int deviceType, boolean isBind) {
        VirtualDeviceFeedDifferentPlansFragment virtualDeviceFeedDifferentPlansFragment = new VirtualDeviceFeedDifferentPlansFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        virtualDeviceFeedDifferentPlansFragment.setArguments(bundle);
        return virtualDeviceFeedDifferentPlansFragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Saved state takes priority over the arguments, so a recreated fragment uses the values
        // onSaveInstanceState wrote, and the getBoolean calls default to false when the key is
        // absent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);

        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND",false);
        }
        // Deep energy saving counts as running only when pim is 2 and the conservation status is
        // 1. Any other pair of values, or any other device type, leaves the flag false.
        if(deviceType == 20){
            D4sRecord d4sRecord = D4sUtils.getOrCreateD4sRecord(deviceId);
            if(d4sRecord.getState().getPim() == 2){
                if(d4sRecord.getState().getConservationStatus()==1){
                    isRunningDeepEnergySaving = true;
                }else {
                    isRunningDeepEnergySaving = false;
                }
            }else {
                isRunningDeepEnergySaving = false;
            }

        }else if(deviceType == 25){
            // The second argument selects the record: 0 for type 25 and 1 for type 26. setupViews,
            // refreshView and refreshTotalPlan use the same mapping.
            D4shRecord d4shRecord = D4shUtils.getOrCreateD4shRecord(deviceId,0);
            if(d4shRecord.getState().getPim() == 2){
                if(d4shRecord.getState().getConservationStatus()==1){
                    isRunningDeepEnergySaving = true;
                }else {
                    isRunningDeepEnergySaving = false;
                }
            }else {
                isRunningDeepEnergySaving = false;
            }

        }else if(deviceType == 26){
            D4shRecord d4shRecord = D4shUtils.getOrCreateD4shRecord(deviceId,1);
            if(d4shRecord.getState().getPim() == 2){
                if(d4shRecord.getState().getConservationStatus()==1){
                    isRunningDeepEnergySaving = true;
                }else {
                    isRunningDeepEnergySaving = false;
                }
            }else {
                isRunningDeepEnergySaving = false;
            }

        }
        // Runs before the presenter starts, because setupViews builds the per-day lists in
        // initDayView, and every later refreshView indexes those lists.
        setupViews();

        // Hands the device to the presenter. refreshFeederPlanContent is the view callback that
        // receives a loaded plan.
        mPresenter.initParam(deviceType,deviceId,getActivity());
        intoTime = System.currentTimeMillis();
    }

    private void initViews(View view) {
        // Only looks up views and wires listeners. Type-specific styling happens later in
        // setupViews, once initData has read deviceType.
        tvTimeZone = view.findViewById(R.id.tv_time_zone);
        llPlanTimezoneWarn = view.findViewById(R.id.ll_plan_timezone_warn);
        tvBatteryModeTip = view.findViewById(R.id.tv_battery_mode_tip);
        rlBatteryPanel = view.findViewById(R.id.rl_battery_panel);
        tvSunday = view.findViewById(R.id.tv_sunday);
        tvSundayAmount = view.findViewById(R.id.tv_sunday_amount);
        llSunday = view.findViewById(R.id.ll_sunday);
        tvMonday = view.findViewById(R.id.tv_monday);
        tvMondayAmount = view.findViewById(R.id.tv_monday_amount);
        llMonday = view.findViewById(R.id.ll_monday);
        tvTuesday = view.findViewById(R.id.tv_tuesday);
        tvTuesdayAmount = view.findViewById(R.id.tv_tuesday_amount);
        llTuesday = view.findViewById(R.id.ll_tuesday);
        tvWednesday = view.findViewById(R.id.tv_wednesday);
        tvWednesdayAmount = view.findViewById(R.id.tv_wednesday_amount);
        llWednesday = view.findViewById(R.id.ll_wednesday);
        tvThursday = view.findViewById(R.id.tv_thursday);
        tvThursdayAmount = view.findViewById(R.id.tv_thursday_amount);
        llThursday = view.findViewById(R.id.ll_thursday);
        tvFriday = view.findViewById(R.id.tv_friday);
        tvFridayAmount = view.findViewById(R.id.tv_friday_amount);
        llFriday = view.findViewById(R.id.ll_friday);
        tvSaturday = view.findViewById(R.id.tv_saturday);
        tvSaturdayAmount = view.findViewById(R.id.tv_saturday_amount);
        llSaturday = view.findViewById(R.id.ll_saturday);
        llWeek = view.findViewById(R.id.ll_week);
        llTop = view.findViewById(R.id.ll_top);
        tvPlanName = view.findViewById(R.id.tv_plan_name);
        rlPlanName = view.findViewById(R.id.rl_plan_name);
        viewLine = view.findViewById(R.id.view_line);
        tvFeedCount = view.findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = view.findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = view.findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = view.findViewById(R.id.tv_feed_amount_prompt);
        llCenter = view.findViewById(R.id.ll_center);
        rvDeviceFeedPlans = view.findViewById(R.id.rv_device_feed_plans);
        llPanel = view.findViewById(R.id.ll_panel);
        rlPlan = view.findViewById(R.id.rl_plan);
        scrollView = view.findViewById(R.id.scroll_view);
        llData = view.findViewById(R.id.ll_data);
        tvEditPlan = view.findViewById(R.id.tv_edit_plan);
        tvOpenPlan = view.findViewById(R.id.tv_open_plan);
        tvClosePlan = view.findViewById(R.id.tv_close_plan);
        flSave = view.findViewById(R.id.fl_save);

        ivSundayTriangle = view.findViewById(R.id.iv_sunday_triangle);
        ivMondayTriangle = view.findViewById(R.id.iv_monday_triangle);
        ivTuesdayTriangle = view.findViewById(R.id.iv_tuesday_triangle);
        ivWednesdayTriangle = view.findViewById(R.id.iv_wednesday_triangle);
        ivThursdayTriangle = view.findViewById(R.id.iv_thursday_triangle);
        ivFridayTriangle = view.findViewById(R.id.iv_friday_triangle);
        ivSaturdayTriangle = view.findViewById(R.id.iv_saturday_triangle);
        // All seven tabs and the three plan buttons go to this fragment's onClick, which tells
        // them apart by view id.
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

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same keys as newInstance, so initData restores from either source in the same
        // way.
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies device-type colours and icons, picks the tab drawables and sets the timezone
     * warning. It builds the per-day lists last, so they exist before any plan refresh.
     */
    private void setupViews() {
        // The main colour and button backgrounds come from DeviceUtils for any type. The branches
        // below add type-specific prompt text, text colours, the battery tip icon with 8dp
        // padding, and drawables.
        tvTimeZone.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));
        tvBatteryModeTip.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));
        tvEditPlan.setBackgroundResource(DeviceUtils.getFeederMainBackgroundResource(deviceType));
        tvOpenPlan.setBackgroundResource(DeviceUtils.getFeederMainBackgroundResource(deviceType));

        tvClosePlan.setBackgroundResource(DeviceUtils.getFeederMainStrokeBackgroundResource(deviceType));
        tvClosePlan.setTextColor(DeviceUtils.getFeederMainColor(getActivity(), deviceType));

        rvDeviceFeedPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeviceUtils.findDeviceInfo(deviceId,deviceType);

        // Each branch shows the timezone warning only when the device record exists and its locale
        // and timezone differ from the phone's. A missing record hides the warning.
        if (deviceType == 26) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4sh_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if (d4shRecord != null) {
                if (!CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone())) {
                    llPlanTimezoneWarn.setVisibility(View.VISIBLE);
                } else {
                    llPlanTimezoneWarn.setVisibility(View.GONE);
                }

            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            normalDrawable = R.drawable.shape_setting_card_new_d4sh_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4sh_yellow_bg;
            triangleDrawable = R.drawable.d4sh_feed_plan_select;
        } else if (deviceType == 25) {
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4sh_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,0);
            if (d4shRecord != null) {
                if (!CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone())) {
                    llPlanTimezoneWarn.setVisibility(View.VISIBLE);
                } else {
                    llPlanTimezoneWarn.setVisibility(View.GONE);
                }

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
            if (d4sRecord != null) {
                if (!CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
                    llPlanTimezoneWarn.setVisibility(View.VISIBLE);
                } else {
                    llPlanTimezoneWarn.setVisibility(View.GONE);
                }

            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            normalDrawable = R.drawable.shape_setting_card_new_d4_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d4_yellow_bg;
            triangleDrawable = R.drawable.d4_feed_plan_select;

        } else if (deviceType == 11) {
            tvFeedAmountPrompt.setText(R.string.Feeder_portions);
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                if (!CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                    llPlanTimezoneWarn.setVisibility(View.VISIBLE);
                } else {
                    llPlanTimezoneWarn.setVisibility(View.GONE);
                }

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
            if (d3Record != null) {
                if (!CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                    llPlanTimezoneWarn.setVisibility(View.VISIBLE);
                } else {
                    llPlanTimezoneWarn.setVisibility(View.GONE);
                }
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            normalDrawable = R.drawable.shape_setting_card_new_d3_small_bg;
            selectDrawable = R.drawable.shape_setting_card_new_small_d3_green_bg;
            triangleDrawable = R.drawable.d3_feed_plan_select;

        }
        // Fills the four per-day lists that switchSelectDay walks by index.
        initDayView();


    }

    /**
     * Sets the top margins of the top block and the two banners from their current visibility, so
     * it must run after both visibilities are final. With neither banner, the top block gets 12dp.
     * With one banner, that banner gets 12dp and the top block 4dp. With both, the timezone
     * warning gets 12dp and the battery panel and top block get 4dp each.
     */
    private void checkViewMargin() {
        if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            llParams.setMargins(llParams.leftMargin, ArmsUtils.dip2px(getActivity(), 12), llParams.rightMargin, llParams.bottomMargin);
            llTop.setLayoutParams(llParams);
        } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            llParams.setMargins(llParams.leftMargin, ArmsUtils.dip2px(getActivity(), 4), llParams.rightMargin, llParams.bottomMargin);
            llTop.setLayoutParams(llParams);
            LinearLayout.LayoutParams llParamsPanel = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
            llParamsPanel.setMargins(llParamsPanel.leftMargin, ArmsUtils.dip2px(getActivity(), 12), llParamsPanel.rightMargin, llParamsPanel.bottomMargin);
            rlBatteryPanel.setLayoutParams(llParamsPanel);
        } else if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE){
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            llParams.setMargins(llParams.leftMargin, ArmsUtils.dip2px(getActivity(), 4), llParams.rightMargin, llParams.bottomMargin);
            llTop.setLayoutParams(llParams);
            LinearLayout.LayoutParams llParamsTimeZone = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
            llParamsTimeZone.setMargins(llParamsTimeZone.leftMargin, ArmsUtils.dip2px(getActivity(), 12), llParamsTimeZone.rightMargin, llParamsTimeZone.bottomMargin);
            llPlanTimezoneWarn.setLayoutParams(llParamsTimeZone);
        }else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE){
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
            llParams.setMargins(llParams.leftMargin, ArmsUtils.dip2px(getActivity(), 4), llParams.rightMargin, llParams.bottomMargin);
            llTop.setLayoutParams(llParams);
            LinearLayout.LayoutParams llParamsTimeZone = (LinearLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
            llParamsTimeZone.setMargins(llParamsTimeZone.leftMargin, ArmsUtils.dip2px(getActivity(), 12), llParamsTimeZone.rightMargin, llParamsTimeZone.bottomMargin);
            llPlanTimezoneWarn.setLayoutParams(llParamsTimeZone);
            LinearLayout.LayoutParams llParamsPanel = (LinearLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
            llParamsPanel.setMargins(llParamsPanel.leftMargin, ArmsUtils.dip2px(getActivity(), 4), llParamsPanel.rightMargin, llParamsPanel.bottomMargin);
            rlBatteryPanel.setLayoutParams(llParamsPanel);
        }
    }

    //region 展示动态部分
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan data) {
        // Stores the whole plan, keeps a presenter-made copy of the daily list, and displays the
        // plan's own list.
        feedPlan = data;
        originalDifferentFeedPlans = mPresenter.copyOriginalPlan(data.getFeedDailyList());
        differentFeedPlans = data.getFeedDailyList();
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 matches the
        // Sunday-first lists. For example, a Wednesday gives 4 - 1 = 3, the llWednesday tab. Later
        // deliveries keep whichever day the user picked.
        if (isFirst){
            isFirst = false;
            selectDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
        }
        refreshView();
    }

    @Override
    public void saveFeedSuccess(List<DifferentFeedPlan.FeedDailyListBean> planList) {
        // Replaces only the daily list; feedPlan and the original copy keep their earlier values.
        differentFeedPlans = planList;
        refreshView();
    }

    /**
     * Repaints everything that depends on the plan and on selectDay. It runs on each delivery,
     * each save and each tab click.
     */
    private void refreshView(){
        // Tab clicks before the first plan arrives change selectDay but redraw nothing.
        if (differentFeedPlans == null) {
            return;
        }
        // For an unbound device, an active day shows close and edit, and a suspended day shows
        // only open.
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
            // For a bound device, all three buttons keep the same visibility whatever the day
            // holds. Only the close button's text changes with whether the day has items, and type
            // 20 uses its own pair of texts.
            if (differentFeedPlans.get(selectDay).getItems() == null || differentFeedPlans.get(selectDay).getItems().size() == 0) {
                tvClosePlan.setVisibility(View.VISIBLE);
                tvEditPlan.setVisibility(View.VISIBLE);
                tvOpenPlan.setVisibility(View.GONE);
                if(deviceType == 20){
                    tvClosePlan.setText(CommonUtils.getAppContext().getResources().getString(R.string.No_feed_plan_next));
                }else {
                    tvClosePlan.setText(CommonUtils.getAppContext().getResources().getString(R.string.No_feed_plan_start));
                }
            } else {
                tvClosePlan.setVisibility(View.VISIBLE);
                tvEditPlan.setVisibility(View.VISIBLE);
                tvOpenPlan.setVisibility(View.GONE);
                if(deviceType == 20){
                    tvClosePlan.setText(CommonUtils.getAppContext().getResources().getString(R.string.Next));
                }else {
                    tvClosePlan.setText(CommonUtils.getAppContext().getResources().getString(R.string.Mate_setting_start));
                }
            }
        }

        // Tabs, summary and item list are repainted first. The battery panel follows, and
        // checkViewMargin needs its final visibility.
        switchSelectDay();//日期切换

        // The battery panel shows only while the plan is not executed and the device record
        // reports a non-zero battery status; an executed plan hides it. Each branch reads the
        // record's state directly, so the record must exist.
        if (feedPlan.getIsExecuted() == 0) {
            if (deviceType == 4){
                FeederUtils.getFeederRecordByDeviceId(deviceId);
            }else if (deviceType == 6) {
                D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d2Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            }else if (deviceType == 11) {
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 20) {
                D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4sRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else if (deviceType == 25 || deviceType == 26) {
                // Maps type 25 to record index 0 and type 26 to index 1, as initData does.
                D4shRecord d4shRecord = D4shUtils.getOrCreateD4shRecord(deviceId, deviceType == 25 ? 0 : 1);
                rlBatteryPanel.setVisibility(d4shRecord.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            } else {
                D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d3Record.getState().getBatteryStatus() == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            rlBatteryPanel.setVisibility(View.GONE);
        }
        // Runs only after both banner visibilities are settled for this refresh.
        checkViewMargin();

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) llData.getLayoutParams();
        llData.setLayoutParams(rlParams);

        // A shared device hides the save bar. Later, the layout callback gives its data block a
        // zero bottom margin.
        DeviceInfos deviceInfo = DeviceUtils.findDeviceInfo(deviceId, deviceType);

        if (deviceInfo != null && deviceInfo.getDeviceShared() != null) {
            flSave.setVisibility(View.GONE);
        }

        // Waits for llData to be laid out, then for the save bar, so both heights are real before
        // they are compared. Each listener removes itself after one call, so each refreshView adds
        // one fresh pair.
        llData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The views may be gone by the time layout fires, so a null llData ends the
                // callback.
                if (llData == null) {
                    return;
                }
                flSave.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = llData.getHeight();
                        // Free space is the screen height minus 50dp, minus the status bar and the
                        // data height, plus 10dp. For example, with a 2000px screen, 3x density
                        // and a 75px status bar, a 1500px data block leaves 2000 - 150 - 75 - 1500
                        // + 30 = 305px. A 200px save bar fits, so it gets a transparent
                        // background.
                        if (BaseApplication.displayMetrics.heightPixels - ArmsUtils.dip2px(getActivity(), 50) - ImmersionBar.getStatusBarHeight(getActivity()) - height + ArmsUtils.dip2px(getActivity(), 10) >= flSave.getHeight()) {
                            //空白区域足够
                            flSave.setBackgroundColor(0);
                            RelativeLayout.LayoutParams rlParamsData = (RelativeLayout.LayoutParams) llData.getLayoutParams();
                            // Nothing overlaps, so the data block needs no bottom margin.
                            rlParamsData.setMargins(rlParamsData.leftMargin, rlParamsData.topMargin, rlParamsData.rightMargin, 0);
                            llData.setLayoutParams(rlParamsData);
                        } else {
                            // When the bar does not fit, it gets a shadowed background and 20dp of
                            // bottom padding. The data block's bottom margin is then set to the
                            // bar's height, so the last rows are not left under the bar.
                            flSave.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                            flSave.setPadding(flSave.getPaddingStart(), flSave.getPaddingTop(), flSave.getPaddingRight(), ArmsUtils.dip2px(getActivity(), 20));
                            RelativeLayout.LayoutParams rlParamsData = (RelativeLayout.LayoutParams) llData.getLayoutParams();
                            // A shared device has its bar hidden, so no room is reserved.
                            if (deviceInfo != null && deviceInfo.getDeviceShared() != null) {
                                rlParamsData.setMargins(rlParamsData.leftMargin, rlParamsData.topMargin, rlParamsData.rightMargin, 0);
                            } else {
                                rlParamsData.setMargins(rlParamsData.leftMargin, rlParamsData.topMargin, rlParamsData.rightMargin, flSave.getHeight());
                            }
                            llData.setLayoutParams(rlParamsData);
                        }
                        // Removing the listener inside its own callback keeps the measurement from
                        // running again on later layouts.
                        flSave.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
                llData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


    }




    /**
     * 切换日期，每天的情况都不一样
     */
    private void switchSelectDay() {
        /** 判断是不是所有天的都为 0 */
        boolean isAllDayEmpty = true;
        // Starts true and becomes false at the first day with a non-zero total; the !isAllDayEmpty
        // test keeps it false once set. Types 20 and 25 add two amounts per day, and every other
        // type uses one total.
        for (int i = 0; i < dayBg.size(); i++) {
            if(deviceType == 20||deviceType == 25){
                if (differentFeedPlans.get(i).getTotalAmount1()+differentFeedPlans.get(i).getTotalAmount2()  != 0 || !isAllDayEmpty) {
                    isAllDayEmpty = false;
                }
            }else {
                if (differentFeedPlans.get(i).getTotalAmount()  != 0 || !isAllDayEmpty) {
                    isAllDayEmpty = false;
                }
            }
        }

        for (int i = 0; i < dayBg.size(); i++) {
            // A day with a zero total keeps an empty label; any other day gets the presenter's
            // formatted text. The two-amount overload is used for types 20 and 25.
            String amountVal = "";
            if(deviceType == 20||deviceType == 25){
                if (differentFeedPlans.get(i).getTotalAmount1()+differentFeedPlans.get(i).getTotalAmount2() != 0 ) {
                    amountVal = mPresenter.getAmountText(differentFeedPlans.get(i).getTotalAmount1(),differentFeedPlans.get(i).getTotalAmount2());
                }
            }else {
                if (differentFeedPlans.get(i).getTotalAmount() != 0) {
                    amountVal = mPresenter.getAmountText(differentFeedPlans.get(i).getTotalAmount());
                }
            }

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) amountText.get(i).getLayoutParams();
            // When every day is empty, the labels go back to wrap-content height, replacing the
            // fixed heights that the equalizing listener set on an earlier pass.
            if (isAllDayEmpty) {
                llParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            amountText.get(i).setLayoutParams(llParams);
            amountText.get(i).setText(amountVal);

            // The selected tab shows its triangle. An active day uses the type's select drawable
            // with white text; a suspended day gets a gray close background, dark text and the
            // close triangle.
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

            } else {
                // Unselected tabs hide the triangle. An active day gets the type's normal drawable
                // with white text, and a suspended day a gray background with dark text.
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

            //调整数值 TextView 的高度一致
            amountText.get(dayBg.size() - 1).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // After layout, finds the tallest of the seven amount labels and gives that
                    // height to all of them, so the row lines up. For example, labels of 40, 40
                    // and 60px all become 60px.
                    int max = 0;
                    for (int i = 0; i < dayBg.size(); i++) {
                        if (amountText.get(i).getHeight() > max) {
                            max = amountText.get(i).getHeight();
                        }
                    }
                    for (int i = 0; i < dayBg.size(); i++) {
                        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) amountText.get(i).getLayoutParams();
                        llParams.height = max;
                        amountText.get(i).setLayoutParams(llParams);
                    }
                    // once: setting the heights lays the row out again
                    amountText.get(dayBg.size() - 1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
        // The plan name and the summary both follow selectDay.
        tvPlanName.setText(mPresenter.getPlanName(selectDay));

        // Types 20 and 25 use the two-amount summary, and every other type uses the single-amount
        // one.
        if(deviceType == 20||deviceType == 25){
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount1(),differentFeedPlans.get(selectDay).getTotalAmount2());

        }else {
            refreshTotalPlan(differentFeedPlans.get(selectDay).getCount(), differentFeedPlans.get(selectDay).getTotalAmount());

        }
        // A new adapter is built on each refresh with editing off. It is marked open only when the
        // selected day is not suspended, which matches the summary turning gray for suspended
        // days.
        deviceFeedNewAdapter = new DeviceFeedNewAdapter(getActivity(),deviceType,deviceId);
        deviceFeedNewAdapter.setIsOpenedit(false);
        if (differentFeedPlans.get(selectDay).getSuspended() == 0) {
            tvFeedAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvFeedCount.setTextColor(getResources().getColor(R.color.light_black));
            deviceFeedNewAdapter.setIsOpenPlan(true);
        } else {
            tvFeedAmount.setTextColor(getResources().getColor(R.color.t4_line_gray));
            tvFeedCount.setTextColor(getResources().getColor(R.color.t4_line_gray));
            deviceFeedNewAdapter.setIsOpenPlan(false);
        }
        // Rows come only from the selected day's items, which may be null.
        deviceFeedNewAdapter.setItems(differentFeedPlans.get(selectDay).getItems());
        rvDeviceFeedPlans.setAdapter(deviceFeedNewAdapter);
        if (differentFeedPlans.get(selectDay).getItems() != null) {
            int count = differentFeedPlans.get(selectDay).getItems().size();
        }

    }


    /**
     * 总的数量显示刷新
     */
    private void refreshTotalPlan(int count, int amount) {
        // The count is styled as one whole span by TextUtil. The amount is formatted by
        // DeviceUtils; types 11 and 26 reformat it with the device record's factor when the record
        // exists, and type 9 wraps it in the about text.
        String countVal = "" + count;
        SpannableString spannableStringCount = new SpannableString(countVal);
        spannableStringCount = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringCount, countVal, countVal, -1, 34, true);
        tvFeedCount.setText(spannableStringCount);

        int amountVal = amount;

        String amountStr = DeviceUtils.getAmountFormat(amountVal, deviceType);
        if (deviceType == 11){
            D4Record record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (record != null) {
                amountStr = DeviceUtils.getAmountFormat(amountVal, deviceType, record.getSettings().getFactor());
            }

        }else if (deviceType == 26){
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
            if (d4shRecord != null) {
                amountStr = DeviceUtils.getAmountFormat(amountVal, deviceType, d4shRecord.getSettings().getFactor());
            }

        }else if (deviceType == 9){
            amountStr = getString(R.string.Short_about,amountStr);
        }

        // Every type except 9 adds a second line with the gram value in the about text; type 9
        // adds an empty string.
        String amountGramStr = deviceType == 9 ? "" : "\n(" + getString(R.string.Short_about, amountVal + getString(R.string.Unit_g) + ")");
        String amountText = amountStr + amountGramStr;
        SpannableString spannableString = new SpannableString(amountText);
        // Type 9 styles only the part produced by D3Utils.calcD3Amount. Other types style the
        // formatted amount and show the gram line in gray at a smaller size.
        if (deviceType == 9){
            spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountText, D3Utils.calcD3Amount(amountVal), -1, 34, true);

        }else {
            spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountText, amountStr, -1, 34, true);
            spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, amountText, amountGramStr, getResources().getColor(R.color.gray), 10, false);
        }
        tvFeedAmount.setText(spannableString);
    }

    /**
     * 总的数量显示刷新 D4S
     */
    private void refreshTotalPlan(int count, int amount1,int amount2) {
        // Styles the count exactly as the single-amount version does.
        String countVal = "" + count;
        SpannableString spannableStringCount = new SpannableString(countVal);
        spannableStringCount = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringCount, countVal, countVal, -1, 34, true);
        tvFeedCount.setText(spannableStringCount);

        // Stays empty when the type is neither 20 nor 25, or when the record is missing. Otherwise
        // each of the two amounts is formatted with its own factor from the record's settings.
        String allAmount = "";
        if (deviceType == 20){
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if (d4sRecord != null) {
                allAmount = D4sUtils.getTotalAmountFormat(amount1, d4sRecord.getSettings().getFactor1(), amount2, d4sRecord.getSettings().getFactor2());
            }
        }else if (deviceType == 25){
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,0);
            if (d4shRecord != null) {
                allAmount = D4shUtils.getTotalAmountFormat(amount1, d4shRecord.getSettings().getFactor1(), amount2, d4shRecord.getSettings().getFactor2());
            }

        }

        String amountText = ""+allAmount ;
        SpannableString spannableString = new SpannableString(amountText);
        spannableString.setSpan(new RelativeSizeSpan(0.4f), spannableString.toString().lastIndexOf(""), spannableString.toString().lastIndexOf(""), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedAmount.setText(spannableString);
    }

    @Subscriber
    public void refreshFeedData(RefreshFeedDataEvent event) {
        // A plan refreshed elsewhere replaces any local state, so nothing is pending to save; the
        // presenter is asked to load the plan again.
        isNeedSave = false;
        mPresenter.getPlan();
    }
    
    @Override
    public void onDestroyView() {
        // Disposes the held subscription only if it is still live, then nulls it, so a second call
        // does nothing.
        super.onDestroyView();
        new HashMap<String, String>().put("type", String.valueOf(((System.currentTimeMillis() - intoTime) / 1000)));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
    //endregion

    private TextView tvSunday;
    private TextView tvSundayAmount;

    private TextView tvMonday;
    private TextView tvMondayAmount;

    private TextView tvTuesday;
    private TextView tvTuesdayAmount;

    private TextView tvWednesday;
    private TextView tvWednesdayAmount;

    private TextView tvThursday;
    private TextView tvThursdayAmount;

    private TextView tvFriday;
    private TextView tvFridayAmount;

    private TextView tvSaturday;
    private TextView tvSaturdayAmount;
    private RecyclerView rvDeviceFeedPlans;

    private void initDayView() {
        // Sunday to Saturday order must match the selectDay values in onClick and the DAY_OF_WEEK
        // mapping in refreshFeederPlanContent.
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
        // Outside the zh_CN locale, the amount labels may wrap to two lines for longer text.
        String currentLanguage = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        if (!"zh_CN".equals(currentLanguage)) {
            for (int i = 0; i < dayBg.size(); i++) {
                amountText.get(i).setMaxLines(2);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as the prompt listener only if it implements the interface; onDetach
        // clears it so no reference to a detached host remains.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    public boolean isNeedSave() {
        return isNeedSave;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows messages as a short top toast with the warning icon.
        TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);

    }

    @Override
    public void onClick(View v) {
        // Tab ids map to 0 (Sunday) through 6 (Saturday) and trigger a redraw; the three plan
        // buttons share one prompt.
        int id = v.getId();
        if (id == R.id.ll_sunday) {
            selectDay = 0;
            refreshView();
        } else if (id == R.id.ll_monday) {
            selectDay = 1;
            refreshView();
        } else if (id == R.id.ll_tuesday) {
            selectDay = 2;
            refreshView();
        } else if (id == R.id.ll_wednesday) {
            selectDay = 3;
            refreshView();
        } else if (id == R.id.ll_thursday) {
            selectDay = 4;
            refreshView();
        } else if (id == R.id.ll_friday) {
            selectDay = 5;
            refreshView();
        } else if (id == R.id.ll_saturday) {
            selectDay = 6;
            refreshView();
        } else if(id== R.id.tv_edit_plan || id == R.id.tv_open_plan || id == R.id.tv_close_plan){
            // The first choice opens the device's shop page using the presenter's URL, and the
            // second starts adding a real device. The last argument is true only when that URL is
            // non-empty.
            ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(getActivity(), new ExperienceMoreWindow.OnClickListener() {
                @Override
                public void onClickFirstChoice() {
                    MallUtils.goToWebOrProductDetail(getContext(), mPresenter.getDeviceUrl(), 2);
                }

                @Override
                public void onClickSecondChoice() {

                    String userId = UserInforUtils.getCurrentUserId(getActivity());
                    // Only the owner of the current family may add a device. userId must parse as
                    // a long, or parseLong throws NumberFormatException.
                    if (Long.parseLong(userId) != FamilyUtils.getInstance().getCurrentFamilyInfo(getActivity()).getOwner()) {
                        TordaviaToast.showTopToast(getActivity(), getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        return;
                    }
                    // Starts the bind flow with device id 0 and this fragment's device type.
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(getActivity(), 0l, deviceType, "",true));

                }
            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two),
                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                    !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
            // Anchored to the activity's decor view, so the fragment must still be attached when
            // clicked.
            experienceMoreWindow.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Required by the view contract; this fragment takes its data through initData and the plan
     * callbacks instead.
     */
    @Override
    public void setData(Object data) {

    }
}
