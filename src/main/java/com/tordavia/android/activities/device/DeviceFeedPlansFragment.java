/*
 * Shows and edits the feeding plan of one device of type 4, 6, 9 or 11. The plan is loaded through
 * the injected presenter and drawn in refreshFeederPlanContent. Device id, type and a binding flag
 * come from the arguments that newInstance builds and survive recreation through
 * onSaveInstanceState; initData reads them, themes the views for the type and asks the presenter
 * once to load the plan. Edits made in child activities return through onActivityResult, replace
 * parts of the shared feederPlan field and set isNeedSave when something changed. That flag
 * decides whether the bottom button saves through the presenter or goes straight to
 * saveFeedSuccess, which during binding opens the device's home screen and closes this screen.
 */
package com.tordavia.android.activities.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.adapter.DeviceFeedNewAdapter;
import com.tordavia.android.activities.device.component.DaggerDeviceFeedPlansComponent;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;
import com.tordavia.android.activities.device.module.DeviceFeedPlansModule;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlansPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.ConfirmPromptWindow;
import com.tordavia.android.activities.feed.FeedCalculatorActivity;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Serves as the presenter's contract view, the item listener of DeviceFeedNewAdapter, the confirm
 * and cancel listener of ConfirmPromptWindow and the click listener of its own buttons, so every
 * callback lands on this one instance and its shared fields.
 */
public class DeviceFeedPlansFragment extends BaseFragment<DeviceFeedPlansPresenter> implements DeviceFeedPlansContract.View, DeviceFeedNewAdapter.OnClickListener, ConfirmPromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them, so each
     * value must stay distinct.
     */
    private static final int REPEAT_REQUEST_CODE = 1;
    private static final int PET_FEED_REQUEST_CODE = 2;
    private static final int EDIT_REQUEST_CODE = 3;

    /**
     * Device whose plan is shown; it is read from saved state or arguments in initData and used in
     * every record lookup and child intent.
     */
    private long deviceId;
    private int deviceType;//设备类型
    //d3 9
    //feeder 4
    //d4 11
    //d2 6
    private FeederPlan feederPlan;
    /**
     * True during the binding flow: the bottom button then reads as a start button, stays visible,
     * and a successful save opens the device home screen instead of just closing.
     */
    private boolean isBind;

    /**
     * View references are filled in initViews and stay null until the layout has been inflated.
     */
    private CheckBox planOpenCheckbox;
    private ImageView ivArrow;
    private TextView tvEnableCycle;
    private RelativeLayout rlEnableCycle;
    private TextView tvFeedCount;
    private TextView tvFeedCountPrompt;
    private TextView tvFeedAmount;
    private TextView tvFeedAmountPrompt;
    private RecyclerView rvDeviceFeedPlans;
    private TextView tvAddAMeal;
    private TextView tvGetRecommendFeed;
    private TextView tvBatteryModeTip;
    private RelativeLayout rlBatteryPanel;
    private LinearLayout llPlanTimezoneWarn;
    private TextView tvSetNext;
    private LinearLayout llCenter;
    private View viewLine;
    private NestedScrollView nsv;
    private TextView tvTimeZone;
    private TextView tvEnableCyclePrompt;
    private TextView tvCalculator;

    /**
     * Lets the owning screen ask whether the plan holds edits that have not been sent to the
     * presenter yet.
     */
    public boolean isNeedSave() {
        return isNeedSave;
    }

    /**
     * Lets the owning screen force or clear the unsaved state; refreshFeederPlanContent reads it
     * to decide whether the bottom button shows.
     */
    public void setNeedSave(boolean needSave) {
        isNeedSave = needSave;
    }

    /**
     * Set when repeat days or meal items returned from an editor differ from the current plan, and
     * cleared after a successful save or a reload. While it is true, toggling the checkbox asks
     * for confirmation and the bottom button stays visible.
     */
    private boolean isNeedSave;

    /**
     * Builds the Dagger component with this fragment as the contract view; mPresenter is only set
     * once this injection has run.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceFeedPlansComponent.builder()
                .appComponent(appComponent)
                .deviceFeedPlansModule(new DeviceFeedPlansModule(this))
                .build()
                .inject(this);
    }

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_feed_plans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds widget references as soon as the layout exists; initData and every refresh
        // dereference them.
        initViews(view);
    }

    /**
     * Looks up each widget once and routes the six clickable ones to onClick(View), which
     * dispatches on the view id.
     */
    private void initViews(View view) {
        planOpenCheckbox = (CheckBox) view.findViewById(R.id.plan_open_checkbox);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tvEnableCycle = (TextView) view.findViewById(R.id.tv_enable_cycle);
        rlEnableCycle = (RelativeLayout) view.findViewById(R.id.rl_enable_cycle);
        tvFeedCount = (TextView) view.findViewById(R.id.tv_feed_count);
        tvFeedCountPrompt = (TextView) view.findViewById(R.id.tv_feed_count_prompt);
        tvFeedAmount = (TextView) view.findViewById(R.id.tv_feed_amount);
        tvFeedAmountPrompt = (TextView) view.findViewById(R.id.tv_feed_amount_prompt);
        rvDeviceFeedPlans = (RecyclerView) view.findViewById(R.id.rv_device_feed_plans);
        tvAddAMeal = (TextView) view.findViewById(R.id.tv_add_a_meal);
        tvGetRecommendFeed = (TextView) view.findViewById(R.id.tv_get_recommend_feed);
        tvBatteryModeTip = (TextView) view.findViewById(R.id.tv_battery_mode_tip);
        rlBatteryPanel = (RelativeLayout) view.findViewById(R.id.rl_battery_panel);
        llPlanTimezoneWarn = (LinearLayout) view.findViewById(R.id.ll_plan_timezone_warn);
        tvSetNext = (TextView) view.findViewById(R.id.tv_set_next);
        llCenter = (LinearLayout) view.findViewById(R.id.ll_center);
        viewLine = view.findViewById(R.id.view_line);
        nsv = (NestedScrollView) view.findViewById(R.id.nsv);
        tvTimeZone = (TextView) view.findViewById(R.id.tv_time_zone);
        tvEnableCyclePrompt = (TextView) view.findViewById(R.id.tv_enable_cycle_prompt);
        tvCalculator = (TextView) view.findViewById(R.id.tv_calculator);

        tvSetNext.setOnClickListener(this);
        planOpenCheckbox.setOnClickListener(this);
        rlEnableCycle.setOnClickListener(this);
        tvGetRecommendFeed.setOnClickListener(this);
        tvAddAMeal.setOnClickListener(this);
        tvCalculator.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments so a recreated fragment keeps the same
        // device. With neither present, the id and type stay 0 and isBind stays false, and no
        // type-specific theming happens in setupViews.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        // setupViews must run after deviceType and isBind are read, because both choose colors,
        // visibility and margins.
        rvDeviceFeedPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupViews();

        // Starts from an empty plan object so click handlers have a non-null feederPlan before the
        // presenter delivers the real plan.
        feederPlan = new FeederPlan();
        feederPlan.setItems(new ArrayList<>());
        // A placeholder adapter so the add and recommend buttons can serialize an empty list;
        // refreshFeederPlanContent replaces it and is the only place an adapter is attached to the
        // list.
        deviceFeedNewAdapter = new DeviceFeedNewAdapter(getActivity(), deviceType, deviceId);
        // The first flag allows one initParam call per fragment instance, so a repeated initData
        // on the same instance does not start a second load.
        if (!first) {
            mPresenter.initParam(deviceType, deviceId, getActivity());
            first = true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones newInstance writes and initData reads; a change to one must be made
        // in all three places.
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Applies per-type colors, drawables and button backgrounds, where types 4 and 6 share the d2
     * theme. It uses the stored device record to decide whether the calculator link and the
     * timezone warning show. Types 4 and 6 treat a missing record as hide both, while types 11 and
     * 9 call methods on the record directly. Last, it sets the bottom button text and the scroll
     * view's bottom margin from isBind.
     */
    private void setupViews() {
        if (deviceType == 11) {
            tvFeedCount.setTextColor(getResources().getColor(R.color.d4_main_yellow));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.d4_main_yellow));
            tvGetRecommendFeed.setTextColor(getResources().getColor(R.color.d4_main_yellow));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d4_main_yellow));

            planOpenCheckbox.setBackgroundResource(R.drawable.slip_d4_yellow_btn_bg);
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_feed_plan_add), null, null, null);
            tvGetRecommendFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d4_feed_plan_get), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            tvGetRecommendFeed.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d4_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvSetNext.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);

            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            // The calculator link shows only when the record's getDeviceShared() is null; the same
            // rule repeats for each device type below.
            if (d4Record.getDeviceShared() == null) {
                tvCalculator.setVisibility(View.VISIBLE);
            } else {
                tvCalculator.setVisibility(View.GONE);
            }
            // The warning shows when CommonUtils reports that the device's locale and timezone do
            // not match the phone's local time zone.
            if (CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            }
        } else if (deviceType == 9) {
            tvFeedCount.setTextColor(getResources().getColor(R.color.d3_main_green));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.d3_main_green));
            tvGetRecommendFeed.setTextColor(getResources().getColor(R.color.d3_main_green));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d3_main_green));

            planOpenCheckbox.setBackgroundResource(R.drawable.slip_d3_green_btn_bg);
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_feed_plan_add), null, null, null);
            tvGetRecommendFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d3_feed_plan_get), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            tvGetRecommendFeed.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.d3_battery_tip), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvSetNext.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);

            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            if (d3Record.getDeviceShared() == null) {
                tvCalculator.setVisibility(View.VISIBLE);
            } else {
                tvCalculator.setVisibility(View.GONE);
            }
            if (CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            }
        } else if (deviceType == 4) {
            tvFeedCount.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvGetRecommendFeed.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d2_main_color));

            planOpenCheckbox.setBackgroundResource(R.drawable.slip_d2_green_btn_bg);
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d2_feed_plan_add), null, null, null);
            tvGetRecommendFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d2_feed_plan_get), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            tvGetRecommendFeed.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.state_delay), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvSetNext.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
            // Both conditions are needed to show the warning, so a missing feeder record leaves it
            // hidden.
            if (feederRecord != null && !CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }
            if (feederRecord != null && feederRecord.getDeviceShared() == null) {
                tvCalculator.setVisibility(View.VISIBLE);
            } else {
                tvCalculator.setVisibility(View.GONE);
            }
        } else if (deviceType == 6) {
            tvFeedCount.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvFeedAmount.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvGetRecommendFeed.setTextColor(getResources().getColor(R.color.d2_main_color));
            tvAddAMeal.setTextColor(getResources().getColor(R.color.d2_main_color));

            planOpenCheckbox.setBackgroundResource(R.drawable.slip_d2_green_btn_bg);
            tvAddAMeal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d2_feed_plan_add), null, null, null);
            tvGetRecommendFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.d2_feed_plan_get), null, null, null);
            tvAddAMeal.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));
            tvGetRecommendFeed.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvBatteryModeTip.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.state_delay), null, null, null);
            tvBatteryModeTip.setCompoundDrawablePadding(ArmsUtils.dip2px(getActivity(), 8));

            tvSetNext.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
            if (d2Record != null && !CommonUtils.isSameTimeZoneAsLocal(d2Record.getLocale(), d2Record.getTimezone())) {
                llPlanTimezoneWarn.setVisibility(View.VISIBLE);
            } else {
                llPlanTimezoneWarn.setVisibility(View.GONE);
            }

            if (d2Record != null && d2Record.getDeviceShared() == null) {
                tvCalculator.setVisibility(View.VISIBLE);
            } else {
                tvCalculator.setVisibility(View.GONE);
            }
        }
        // Edits the existing layout params and reassigns them so the new margin takes effect. The
        // 90dp bottom margin while binding leaves room for the visible bottom button; 20dp is used
        // otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
        if (isBind) {
            tvSetNext.setText(mContext.getResources().getString(R.string.Mate_setting_start));
            tvSetNext.setVisibility(View.VISIBLE);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ArmsUtils.dip2px(getActivity(), 90));
        } else {
            tvSetNext.setText(mContext.getResources().getString(R.string.Save));
            tvSetNext.setVisibility(View.GONE);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ArmsUtils.dip2px(getActivity(), 20));
        }
        nsv.setLayoutParams(params);
    }

    /**
     * Packs the three values under the same keys initData reads. deviceId is a boxed Long that
     * putLong unboxes, so passing null throws a NullPointerException.
     */
    public static DeviceFeedPlansFragment newInstance(Long deviceId, int deviceType, boolean isBind) {
        DeviceFeedPlansFragment mDeviceFeedPlansFragment = new DeviceFeedPlansFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        mDeviceFeedPlansFragment.setArguments(bundle);
        return mDeviceFeedPlansFragment;
    }

    @Override
    public void refreshFeederPlanContent(FeederPlan plan) {
        // Stores the plan first because the click handlers and onActivityResult read and modify
        // feederPlan afterwards.
        feederPlan = plan;
        // A suspended value of 0 means the plan runs, shown as a checked box.
        planOpenCheckbox.setChecked(plan.getSuspended() == 0);
        String repeats = plan.getRepeats();
        // Repeats are comma-separated day numbers. Seven entries mean every day, and the exact
        // strings "2,3,4,5,6" and "1,7" map to work days and weekends. Any other value, including
        // the same days in another order such as "3,2,4,5,6", falls through to a list of labels.
        // repeats must be non-null here.
        String[] repeat = repeats.split(",");
        if (repeat.length == 7) {
            tvEnableCycle.setText(getString(R.string.Everyday));
        } else if ("2,3,4,5,6".equals(repeats)) {
            tvEnableCycle.setText(getString(R.string.Every_work_day));
        } else if ("1,7".equals(repeats)) {
            tvEnableCycle.setText(getString(R.string.Every_weekend));
        } else {
            StringBuilder sb = new StringBuilder();
            // Each day number is looked up in the presenter's getDate() map. For "1,3" the text
            // becomes label of 1, a space, then label of 3. If the map is null, the builder stays
            // empty and the text is empty.
            for (String r : repeat) {
                if (mPresenter.getDate() != null) {
                    sb.append(mPresenter.getDate().get(r) + " ");
                }
            }
            if (sb.length() > 0) {
                // Drops the single trailing space that the loop appends after the last label.
                sb.deleteCharAt(sb.length() - 1);
            }
            tvEnableCycle.setText(sb.toString());
        }
        // Count and total come from the plan's own fields, so onActivityResult recomputes them
        // before calling here with edited items.
        refreshTotalPlan(plan.getCount(), plan.getTotalAmount());
        // The adapter is rebuilt on each refresh so the list always shows the plan passed in. The
        // add, edit and save paths serialize this adapter's getItems(), so it is the source of the
        // items that get saved.
        deviceFeedNewAdapter = new DeviceFeedNewAdapter(getActivity(), deviceType, deviceId);
        deviceFeedNewAdapter.setItems(plan.getItems());
        deviceFeedNewAdapter.setListener(this);
        rvDeviceFeedPlans.setAdapter(deviceFeedNewAdapter);

        // The battery notice can show only while getIsExecuted() is 0, and then only when the
        // device state's battery status is nonzero. Any type other than 4, 6 and 11 reads a D3
        // record.
        if (feederPlan.getIsExecuted() == 0) {
            if (deviceType == 4) {
                FeederUtils.getFeederRecordByDeviceId(deviceId);
            } else if (deviceType == 6) {
                D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d2Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            } else if (deviceType == 11) {
                D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d4Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            } else {
                D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                rlBatteryPanel.setVisibility(d3Record.getState().getBatteryStatus() != 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            rlBatteryPanel.setVisibility(View.GONE);
        }
        // A suspended plan hides the whole editing area: repeat row, meal list, add button and
        // divider.
        if (plan.getSuspended() == 0) {
            llCenter.setVisibility(View.VISIBLE);
            rlEnableCycle.setVisibility(View.VISIBLE);
            rvDeviceFeedPlans.setVisibility(View.VISIBLE);
            tvAddAMeal.setVisibility(View.VISIBLE);
            tvGetRecommendFeed.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            // Adding meals is offered only when the device info's getDeviceShared() is null;
            // otherwise both action buttons are hidden.
            if (DeviceUtils.findDeviceInfo(deviceId, deviceType).getDeviceShared() == null) {
                tvGetRecommendFeed.setVisibility(View.GONE);
                tvAddAMeal.setVisibility(View.VISIBLE);
                if (plan.getItems() != null && plan.getItems().size() > 0) {
                    tvGetRecommendFeed.setVisibility(View.GONE);
                } else {
                    tvGetRecommendFeed.setVisibility(View.GONE);
                }
            } else {
                tvGetRecommendFeed.setVisibility(View.GONE);
                tvAddAMeal.setVisibility(View.GONE);
            }

        } else {
            llCenter.setVisibility(View.GONE);
            rlEnableCycle.setVisibility(View.GONE);
            rvDeviceFeedPlans.setVisibility(View.GONE);
            tvAddAMeal.setVisibility(View.GONE);
            tvGetRecommendFeed.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // checkViewMargin reads the final visibility of the battery panel and the timezone
        // warning, so it must run after both have been set above.
        checkViewMargin();

        // The bottom button shows whenever there are unsaved edits, even outside binding, so the
        // user can save from here.
        if (isNeedSave) {//需要保存时显示保存按钮
            tvSetNext.setVisibility(View.VISIBLE);
        } else {
            if (isBind) {//只有是绑定时 才显示
                tvSetNext.setVisibility(View.VISIBLE);
            } else {
                tvSetNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adjusts top margins according to which notices are visible above the scroll view. If only
     * one notice shows, it gets 12dp and the scroll view 4dp. If both show, the warning gets 12dp,
     * the battery panel 4dp and the scroll view 4dp. With neither visible, the scroll view alone
     * gets 12dp.
     */
    private void checkViewMargin() {
        if (rlBatteryPanel.getVisibility() == View.VISIBLE || llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {//有提示显示时，缩小nsv的顶部margin
            if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() != View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                nsv.setLayoutParams(params);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                params2.setMargins(params2.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params2.rightMargin, params2.bottomMargin);
                rlBatteryPanel.setLayoutParams(params2);
            } else if (rlBatteryPanel.getVisibility() != View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                nsv.setLayoutParams(params);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                params2.setMargins(params2.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params2.rightMargin, params2.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(params2);
            } else if (rlBatteryPanel.getVisibility() == View.VISIBLE && llPlanTimezoneWarn.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
                params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params.rightMargin, params.bottomMargin);
                nsv.setLayoutParams(params);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) llPlanTimezoneWarn.getLayoutParams();
                params2.setMargins(params2.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params2.rightMargin, params2.bottomMargin);
                llPlanTimezoneWarn.setLayoutParams(params2);
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rlBatteryPanel.getLayoutParams();
                params3.setMargins(params3.leftMargin, ArmsUtils.dip2px(getActivity(), 4), params3.rightMargin, params3.bottomMargin);
                rlBatteryPanel.setLayoutParams(params3);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
            params.setMargins(params.leftMargin, ArmsUtils.dip2px(getActivity(), 12), params.rightMargin, params.bottomMargin);
            nsv.setLayoutParams(params);
        }
    }

    /**
     * Adapter currently attached to the list; replaced on each refresh, so hold no reference to an
     * older one.
     */
    private DeviceFeedNewAdapter deviceFeedNewAdapter;
    /**
     * Guards the one-time initParam call in initData.
     */
    boolean first = false;

    /**
     * Builds the two large summary numbers, with their unit text drawn at 40% size through
     * RelativeSizeSpan.
     */
    private void refreshTotalPlan(int count, int totalAmount) {

        String unit;
        // A count above 1 takes the plural unit; 0 and 1 take the singular. For count 3 the text
        // is "3" plus the plural unit, and only the unit part is shrunk.
        if (count > 1) {
            unit = getResources().getString(R.string.Unit_times);
        } else {
            unit = getResources().getString(R.string.Unit_time);
        }
        SpannableString ssFeedCount = new SpannableString(count + unit);
        // lastIndexOf finds where the unit suffix starts, so the span covers exactly the suffix
        // and never the digits.
        ssFeedCount.setSpan(new RelativeSizeSpan(0.4f), ssFeedCount.toString().lastIndexOf(unit), ssFeedCount.toString().lastIndexOf(unit) + unit.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedCount.setText(ssFeedCount);

        // DeviceUtils converts the gram total into the device's amount text. For type 11 it also
        // uses the record's settings factor when a record exists, and otherwise keeps the plain
        // conversion.
        String amountFormat = DeviceUtils.getAmountFormat(totalAmount, deviceType);
        if (deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            if (d4Record != null) {
                amountFormat = DeviceUtils.getAmountFormat(totalAmount, deviceType, d4Record.getSettings().getFactor());
            }
        }
        // The suffix holds the feeder unit followed by the approximate gram total in parentheses.
        // The whole suffix is shrunk, so only amountFormat stays at full size.
        String unit1 = getResources().getString(R.string.Feeder_unit) + "(" + getString(R.string.About)
                + totalAmount + getString(R.string.Unit_g) + ")";
        SpannableString ssFeedAmount = new SpannableString(amountFormat + unit1);
        ssFeedAmount.setSpan(new RelativeSizeSpan(0.4f), ssFeedAmount.toString().lastIndexOf(unit1), ssFeedAmount.toString().lastIndexOf(unit1) + unit1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String unit2 = getResources().getString(R.string.Unit_g);
        String unit3 = getResources().getString(R.string.About);
        // Type 9 shows grams alone: the about label, the number and the gram unit. Only the label
        // and the unit are shrunk. For a total of 40 this gives a small label, a full-size "40",
        // then a small gram unit.
        SpannableString ssFeedAmountD3 = new SpannableString(unit3 + totalAmount + unit2);
        ssFeedAmountD3.setSpan(new RelativeSizeSpan(0.4f), ssFeedAmountD3.toString().indexOf(unit3), ssFeedAmountD3.toString().indexOf(unit3) + unit3.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssFeedAmountD3.setSpan(new RelativeSizeSpan(0.4f), ssFeedAmountD3.toString().lastIndexOf(unit2), ssFeedAmountD3.toString().lastIndexOf(unit2) + unit2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvFeedAmount.setText(deviceType == 9 ? ssFeedAmountD3 : ssFeedAmount);
    }

    @Override
    public void restoreCheckbox() {
        planOpenCheckbox.setChecked(!planOpenCheckbox.isChecked());
    }

    @Override
    public void saveFeedSuccess() {
        mPresenter.getPlan();
        isNeedSave = false;
        if (isBind) {
            // During binding, each type opens its own home screen and closes this one. Type 4
            // passes the id in a bundle under its own feeder key, while the others use the common
            // device id extra. BindResultEvent(1) is posted after the type checks, whichever type
            // matched. Outside binding the screen simply closes.
            if (deviceType == 4) {
                Intent intent1 = new Intent(getContext(), FeederHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("EXTRA_FEEDER_ID", deviceId);
                intent1.putExtras(bundle);
                launchActivity(intent1);
                killMyself();
            } else if (deviceType == 6) {
                Intent intent = new Intent(getContext(), D2HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            } else if (deviceType == 9) {
                Intent intent1 = new Intent(getContext(), D3HomeActivity.class);
                intent1.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent1);
                killMyself();
            } else if (deviceType == 11) {
                Intent intent = new Intent(getContext(), D4HomeActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                launchActivity(intent);
                killMyself();
            }
            EventBus.getDefault().post(new BindResultEvent(1));
        } else {
            killMyself();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_calculator) {
            launchActivity(FeedCalculatorActivity.newIntent(getContext()));
        } else if (i == R.id.plan_open_checkbox) {
            // The presenter toggles suspension at once when getDeviceShared() is non-null or there
            // are no unsaved edits. Otherwise a prompt warns about the unsaved edits: onConfirm
            // saves everything with the flipped state, and onCancel flips the checkbox back.
            if (DeviceUtils.findDeviceInfo(deviceId, deviceType).getDeviceShared() != null || !isNeedSave) {
                mPresenter.changeSuspendState();
            } else {
                ConfirmPromptWindow window = new ConfirmPromptWindow(getActivity(), getResources().getString(R.string.Not_save_feed_prompt_two), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this, false);
                window.setBtnColor(R.color.gray, R.color.login_new_blue);
                window.show(getActivity().getWindow().getDecorView());
            }
        } else if (i == R.id.rl_enable_cycle) {
            // Repeat days can be edited only when getDeviceShared() is null; the result returns
            // under REPEAT_REQUEST_CODE with the chosen days.
            if (DeviceUtils.findDeviceInfo(deviceId, deviceType).getDeviceShared() != null || feederPlan == null) {
                return;
            }
            Intent intent = new Intent(getContext(), DeviceRepeatActivity.class);
            intent.putExtra("repeats", feederPlan.getRepeats());
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("deviceType", deviceType);
            startActivityForResult(intent, REPEAT_REQUEST_CODE);
        } else if (i == R.id.tv_get_recommend_feed) {
            // The current adapter items travel to the child as JSON so the child can return a
            // complete, edited list rather than a single change.
            if (deviceFeedNewAdapter != null) {
                Gson gson = new Gson();
                String json = gson.toJson(deviceFeedNewAdapter.getItems(), new TypeToken<List<FeederPlanItem>>() {
                }.getType());
                startActivityForResult(PetFeedActivity.newIntent(getActivity(), deviceId, deviceType, json), EDIT_REQUEST_CODE);
            } else {
                startActivityForResult(PetFeedActivity.newIntent(getActivity(), deviceId, deviceType, "[]"), EDIT_REQUEST_CODE);
            }

        } else if (i == R.id.tv_add_a_meal) {
            // Position -1 tells the editor to add a new meal instead of editing an existing one;
            // the full list is passed so it can return all items.
            if (deviceFeedNewAdapter != null) {
                Gson gson = new Gson();
                String json = gson.toJson(deviceFeedNewAdapter.getItems(), new TypeToken<List<FeederPlanItem>>() {
                }.getType());
                startActivityForResult(EditDeviceFeedActivity.newIntent(getActivity(), deviceId, deviceType, -1, json), EDIT_REQUEST_CODE);
            } else {

                startActivityForResult(EditDeviceFeedActivity.newIntent(getActivity(), deviceId, deviceType, -1, "[]"), EDIT_REQUEST_CODE);

            }
        } else if (i == R.id.tv_set_next) {
            // Saves the adapter's items together with the plan's current repeats and suspended
            // state.
            if (isNeedSave) {//需要保存时先保存，否则直接按保存成功处理
                if (deviceFeedNewAdapter != null) {
                    mPresenter.saveFeed(deviceFeedNewAdapter.getItems(), feederPlan.getRepeats(), feederPlan.getSuspended());
                } else {
                    mPresenter.saveFeed(new ArrayList<>(), feederPlan.getRepeats(), feederPlan.getSuspended());
                }
            } else {
                saveFeedSuccess();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and every branch expects a non-null data intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REPEAT_REQUEST_CODE) {
                String repeats = data.getStringExtra("repeats");
                // A result counts as a change only when it is non-empty and differs from the
                // current repeats, which must be non-null. It then marks the plan unsaved and
                // redraws it.
                if (!TextUtils.isEmpty(repeats) && !feederPlan.getRepeats().equals(repeats)) {
                    isNeedSave = true;
                    feederPlan.setRepeats(repeats);
                    refreshFeederPlanContent(feederPlan);
                }
            } else if (requestCode == PET_FEED_REQUEST_CODE) {
                // Discards local edits and reloads the plan from the presenter.
                isNeedSave = false;
                mPresenter.getPlan();
            } else if (requestCode == EDIT_REQUEST_CODE) {
                data.getIntExtra("com.tordavia.android.EXTRA_POSITION", -1);
                // The editor returns the whole item list as JSON. It is sorted by FeederPlanItem's
                // natural order before it is compared with the current plan.
                String json = data.getStringExtra("com.tordavia.android.EXTRA_STRING");
                Gson gson = new Gson();
                List<FeederPlanItem> beans = gson.fromJson(json, new TypeToken<List<FeederPlanItem>>() {
                }.getType());
                Collections.sort(beans);
                // The comparison must run before setItems replaces the plan's items; otherwise it
                // would compare the new list with itself and never report a change.
                if (checkFeederPlanItems(beans)) {
                    isNeedSave = true;
                }
                feederPlan.setItems(beans);
                // Count and total are recomputed from the new items. Amounts 10 and 15 give a
                // count of 2 and a total of 25.
                int amount = 0;
                for (int i = 0; i < beans.size(); i++) {
                    amount = amount + beans.get(i).getAmount();
                }
                feederPlan.setCount(beans.size());
                feederPlan.setTotalAmount(amount);
                refreshFeederPlanContent(feederPlan);
            }
        }
    }

    /**
     * Returns true when the lists differ in size or when any position differs in time, name or
     * amount. If either list is missing, it also returns true because nothing can be compared. The
     * comparison goes position by position, so the same meals in another order count as changed.
     * Two empty lists return false.
     */
    private boolean checkFeederPlanItems(List<FeederPlanItem> beans) {
        boolean isChanged = true;
        if (feederPlan != null && feederPlan.getItems() != null && beans != null) {
            if (beans.size() != feederPlan.getItems().size()) {
                return true;
            }

            isChanged = false;
            for (int i = 0; i < beans.size(); i++) {
                FeederPlanItem bean1 = beans.get(i);
                FeederPlanItem bean2 = (FeederPlanItem) feederPlan.getItems().get(i);
                if (bean1.getTime() == bean2.getTime() && bean1.getName().equals(bean2.getName()) && bean1.getAmount() == bean2.getAmount()) {
                    isChanged = false;
                } else {
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }


    /**
     * Lets the owning screen trigger a save; it does nothing unless there are unsaved edits, and
     * it sends the adapter's items.
     */
    public void saveFeed() {
        if (isNeedSave) {
            mPresenter.saveFeed(deviceFeedNewAdapter.getItems(), feederPlan.getRepeats(), feederPlan.getSuspended());
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onClick(int position) {
        Gson gson = new Gson();
        String json = gson.toJson(deviceFeedNewAdapter.getItems(), new TypeToken<List<FeederPlanItem>>() {
        }.getType());
        startActivityForResult(EditDeviceFeedActivity.newIntent(getActivity(), deviceId, deviceType, position, json), EDIT_REQUEST_CODE);
    }

    @Override
    public void onCancel() {
        planOpenCheckbox.setChecked(!planOpenCheckbox.isChecked());
    }

    @Override
    public void onConfirm() {
        mPresenter.saveFeed(feederPlan.getItems(), feederPlan.getRepeats(), feederPlan.getSuspended() == 1 ? 0 : 1);
    }
}
