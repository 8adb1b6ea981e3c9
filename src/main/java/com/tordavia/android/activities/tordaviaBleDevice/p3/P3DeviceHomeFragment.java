/*
 * Shows one day's summary for a Bluetooth pet tracker: a connection and sync banner, a battery
 * icon, activity, sleep and calorie figures, a ring chart, a line chart and product promotions.
 * The host passes in the device record through setP3Record or setupViews, and the Bluetooth status
 * through setWarnTextAndVisibility. The presenter is asked to refreshDeviceData for the numeric
 * date and answers through deviceAllDataResult, which caches the statistic results.
 * refreshDataView redraws every panel from those cached fields, showing "- -" for anything null.
 * isInitView keeps calls made before initData from touching views, so those calls only store
 * state. Taps on sync, find-pet and the warning go to a MenuOnClickListener the host must set,
 * while panel taps open statistics screens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3DeviceHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3PetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3DeviceHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3DeviceHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3BatteryWindow;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3CircularProgressView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3TodayLineChartView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.RippleView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.statistics.ActivityStatisticsActivity;
import com.tordavia.android.activities.statistics.SleepStatisticsActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view contract, the click handler for its own icons and panels, and the
 * tip listener for the battery popup.
 */
public class P3DeviceHomeFragment extends BaseFragment<P3DeviceHomePresenter> implements View.OnClickListener, P3DeviceHomeContract.View, P3BatteryWindow.TipClickListener {

    public static final String EXTRA_IS_TODAY = "EXTRA_IS_TODAY";
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private String date;
    private long deviceId;
    private boolean isToday;
    private String tag;
    private boolean isInitView;

    /**
     * Tap counters for the ring chart. An even count means the next tap on that ring shows its
     * popup, and an odd count means it hides it.
     */
    private int clickOuterIndex;
    private int clickInnerIndex;

    /**
     * Last Bluetooth banner state received, kept even while views cannot be updated. refreshView
     * replays it through setWarnTextAndVisibility when no higher-priority warning applies.
     */
    private boolean isAllowedRefreshView;
    ImageView ivSyncData;
    ImageView ivBatteryWarn;
    ImageView ivFindPet;
    TextView tvWarnText;
    TextView tvKnowMoreAboutCalorie;
    TextView tvTodayTrendTime;
    TextView tvTopAitivityDuration;
    TextView tvTopSleepDuration;
    TextView tvActivity;
    TextView tvActivityStateRun;
    TextView tvStateWalk;
    TextView tvSleep;
    TextView tvDarkSleep;
    TextView tvLightSleep;
    TextView tvCalorie;
    TextView tvActivityConsume;
    TextView tvBaseConsume;
    SleepQualityBarView sleepBarView;
    TextView tvSelectedData;

    P3CircularProgressView p3CircleProgressView;
    RippleView rippleView;
    RelativeLayout rlRippleView;
    P3TodayLineChartView p3TodayLineCharView;

    TextView tvPopwindowLightSleep;
    TextView tvPopwindowDeepSleep;
    RelativeLayout rlSleepPopwindow;
    TextView tvPopwindowActivityRun;
    TextView tvPopwindowActivityWalk;
    RelativeLayout rlActivityPopwindow;
    LinearLayout llMenuParentView;
    NestedScrollView viewLayout;
    private TordaviaBLEConsts.ConnectState state;
    private P3Record p3Record;
    private DevicePromptWindow gpsPromptWindow;
    private DeviceScanResult deviceScanResult;
    /**
     * Set together with p3Record by setP3Record. It selects the "device not found" banner in
     * refreshView.
     */
    private boolean isDeviceNotFound = false;
    private int day;
    /**
     * Series drawn by the line chart, taken from the presenter result. An empty list is drawn
     * while it is null.
     */
    private List<Integer> data24;
    PromoteView promoteView;


    private SleepDetailResult sleepDetailResult;
    private ActivityStatisticResult activityStatisticResults;
    private CalorieStatisticResult calorieStatisticResults;
    TextView tvP3SleepDuration;
    TextView tvP3ActivityDuration;
    private String btStateText;
    private int btStateVisibleStatus;


    private P3HomeActivity.MainHandler mainHandler;
    private Context mContext;
    private P3BatteryWindow p3BatteryWindow;
    private MenuOnClickListener menuOnClickListener;
    /**
     * Position and width of the find-pet icon, captured in onClick just before FIND_PET is
     * dispatched and exposed through the getRingIv getters.
     */
    private int measuredWidth;
    private int left;
    private int top;
    /**
     * Pending 3-second timer that hides the find-pet ripple. It is kept so a new start can cancel
     * the old timer.
     */
    private Disposable disposable;


    RelatedProductsInfor relatedProductsInfor;

    /**
     * Packs the device id, the day string and the today flag under the same keys that initData
     * reads back. The date string must parse as an integer, because refreshDeviceData calls
     * Integer.parseInt on it.
     */
    public static P3DeviceHomeFragment newInstance(String dateString, long deviceId, boolean isToday) {
        P3DeviceHomeFragment view = new P3DeviceHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putString("EXTRA_DAY", dateString);
        bundle.putBoolean(P3DeviceHomeFragment.EXTRA_IS_TODAY, isToday);
        view.setArguments(bundle);
        return view;
    }

    /**
     * Same as the three-argument factory, but also stores the related-products info as a
     * Serializable under the key initData reads.
     */
    public static P3DeviceHomeFragment newInstance(String dateString, long deviceId, boolean isToday, RelatedProductsInfor relatedProductsInfor) {
        P3DeviceHomeFragment view = new P3DeviceHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putString("EXTRA_DAY", dateString);
        bundle.putBoolean(P3DeviceHomeFragment.EXTRA_IS_TODAY, isToday);
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        view.setArguments(bundle);
        return view;
    }

    /**
     * 这里初始化构建者等依赖注入的准备工作
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects
        // mPresenter. That field must be set before initData calls mPresenter.initParams.
        DaggerP3DeviceHomeComponent
                .builder()
                .appComponent(appComponent)
                .p3DeviceHomeModule(new P3DeviceHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * 初始化 {@link View}
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_p3_device_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds all view fields before initData runs. initData and every refresh method
        // dereference these fields without null checks.
        initViews(view);
    }

    private void initViews(View root) {

        tvWarnText = (TextView) root.findViewById(R.id.tv_warn_text);
        tvTodayTrendTime = (TextView) root.findViewById(R.id.tv_today_trend_time);
        tvTopAitivityDuration = (TextView) root.findViewById(R.id.tv_top_aitivity_duration);
        tvTopSleepDuration = (TextView) root.findViewById(R.id.tv_top_sleep_duration);

        ivSyncData = (ImageView) root.findViewById(R.id.iv_sync_data);
        ivBatteryWarn = (ImageView) root.findViewById(R.id.iv_battery_warn);
        ivFindPet = (ImageView) root.findViewById(R.id.iv_find_pet);

        tvActivity = (TextView) root.findViewById(R.id.tv_activity);
        tvActivityStateRun = (TextView) root.findViewById(R.id.tv_activity_state_run);
        tvStateWalk = (TextView) root.findViewById(R.id.tv_state_walk);

        tvSleep = (TextView) root.findViewById(R.id.tv_sleep);
        tvDarkSleep = (TextView) root.findViewById(R.id.tv_dark_sleep);
        tvLightSleep = (TextView) root.findViewById(R.id.tv_light_sleep);
        sleepBarView = (SleepQualityBarView) root.findViewById(R.id.sleep_bar_view);

        tvCalorie = (TextView) root.findViewById(R.id.tv_calorie);
        tvActivityConsume = (TextView) root.findViewById(R.id.tv_activity_consume);
        tvBaseConsume = (TextView) root.findViewById(R.id.tv_base_consume);
        tvKnowMoreAboutCalorie = (TextView) root.findViewById(R.id.tv_know_more_about_calorie);

        //顶部时间选择条
        tvSelectedData = (TextView) root.findViewById(R.id.tv_selected_data);

        //找宠物
        rippleView = (RippleView) root.findViewById(R.id.ripple_view);
        rlRippleView = (RelativeLayout) root.findViewById(R.id.rl_ripple_view);

        //今日趋势图
        p3TodayLineCharView = root.findViewById(R.id.p3_today_line_char_view);

        //环形图
        p3CircleProgressView = root.findViewById(R.id.p3_circle_progress_view);

        //环形图点击popWindow
        tvPopwindowLightSleep = root.findViewById(R.id.tv_popwindow_light_sleep);
        tvPopwindowDeepSleep = root.findViewById(R.id.tv_popwindow_deep_sleep);
        rlSleepPopwindow = (RelativeLayout) root.findViewById(R.id.rl_sleep_popwindow);
        tvPopwindowActivityRun = root.findViewById(R.id.tv_popwindow_activity_run);
        tvPopwindowActivityWalk = root.findViewById(R.id.tv_popwindow_activity_walk);
        rlActivityPopwindow = (RelativeLayout) root.findViewById(R.id.rl_activity_popwindow);


        llMenuParentView = (LinearLayout) root.findViewById(R.id.ll_menu_parent_view);
        viewLayout = (NestedScrollView) root.findViewById(R.id.view_layout);
        promoteView = (PromoteView) root.findViewById(R.id.promoteView);
        tvP3SleepDuration = root.findViewById(R.id.tv_p3_sleep_duration);
        tvP3ActivityDuration = root.findViewById(R.id.tv_p3_activity_duration);

        // The sync, battery, find-pet and warning views, plus the three panels, all route to
        // onClick, which tells them apart by view id.
        ivSyncData.setOnClickListener(this);
        ivBatteryWarn.setOnClickListener(this);
        ivFindPet.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        root.findViewById(R.id.ll_activity_panel).setOnClickListener(this);
        root.findViewById(R.id.ll_calorie_panel).setOnClickListener(this);
        root.findViewById(R.id.ll_sleep_panel).setOnClickListener(this);
    }


    /**
     * 初始化 {@link View} 的数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments take priority over the saved state, and the saved state is read only when
        // there are no arguments. With neither, date stays null and deviceId stays 0.
        if (getArguments() != null) {
            date = getArguments().getString("EXTRA_DAY");
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isToday = getArguments().getBoolean(P3DeviceHomeFragment.EXTRA_IS_TODAY);
            relatedProductsInfor = (RelatedProductsInfor) getArguments().getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else if (savedInstanceState != null) {
            date = savedInstanceState.getString("EXTRA_DAY");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isToday = savedInstanceState.getBoolean(P3DeviceHomeFragment.EXTRA_IS_TODAY);
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        LogcatStorageHelper.addLog("P3DeviceHomeFragment" + deviceId);

        // Past days have no sync action or live banner, so these are hidden. refreshView
        // recomputes isToday later from the device's time zone and applies the same rule again.
        if (!isToday) {
            ivSyncData.setVisibility(View.GONE);
            tvWarnText.setVisibility(View.GONE);
            tvTodayTrendTime.setVisibility(View.GONE);
        } else {
            ivSyncData.setVisibility(View.VISIBLE);
            tvTodayTrendTime.setVisibility(View.VISIBLE);
        }

        Log.i(TAG, "istoday: " + isToday);
        // From this point on, setP3Record, setupViews and setWarnTextAndVisibility update views
        // instead of only storing values.
        isInitView = true;
        if (date == null) {
            // Defaults to today in the device's default time zone as yyyyMMdd, for example
            // "20240105". This keeps Integer.parseInt(date) valid in the refresh calls.
            date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
        mPresenter.initParams(deviceId, tag, (BaseActivity<?>) getActivity(), date);
        mContext = getContext();

        p3CircleProgressView.setCircleProgressOnTouchListener(new P3CircularProgressView.CircleProgressOnTouchListener() {
            @Override
            public void onOuterCircleTouch() {
                // Alternates on each tap. For example, counts 0, 1, 2 show, hide and show the
                // activity popup.
                if (clickOuterIndex % 2 == 0) {
                    rlActivityPopwindow.setVisibility(View.VISIBLE);
                } else {
                    rlActivityPopwindow.setVisibility(View.GONE);
                }
                clickOuterIndex++;
            }

            @Override
            public void onInnerCircleTouch() {
                if (clickInnerIndex % 2 == 0) {
                    rlSleepPopwindow.setVisibility(View.VISIBLE);
                } else {
                    rlSleepPopwindow.setVisibility(View.GONE);
                }
                clickInnerIndex++;
            }
        });

        // A tap anywhere in the menu area closes both ring popups and resets both counters, so the
        // next ring tap shows its popup again. Returning true consumes every touch event on this
        // view.
        llMenuParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rlSleepPopwindow.setVisibility(View.GONE);
                    rlActivityPopwindow.setVisibility(View.GONE);
                    clickOuterIndex = 0;
                    clickInnerIndex = 0;
                }
                return true;
            }
        });

        String consumptionDefinition = mContext.getString(R.string.Consumption_definition);
        SpannableString spannableDefinition = new SpannableString(consumptionDefinition);
        // Searching the definition string within itself gives 0, so this colour span and the
        // clickable span below both cover the whole text.
        spannableDefinition.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(R.color.p3_consumption_deep_orange)), spannableDefinition.toString().indexOf(consumptionDefinition), spannableDefinition.toString().indexOf(consumptionDefinition) + consumptionDefinition.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(CommonUtils.getColorById(R.color.p3_consumption_deep_orange));    //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }

            @Override
            public void onClick(View widget) {
                // Opens the web page that ApiTools maps to the key "activity_consume", with an
                // empty title.
                getActivity().startActivity(WebviewActivity.newIntent(getActivity(), "", ApiTools.getWebUrlByKey("activity_consume")));
            }
        };
        spannableDefinition.setSpan(clickableSpan, spannableDefinition.toString().indexOf(consumptionDefinition), spannableDefinition.toString().indexOf(consumptionDefinition) + consumptionDefinition.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps. A transparent
        // highlight stops the text from flashing a selection colour when it is pressed.
        tvKnowMoreAboutCalorie.setHighlightColor(Color.TRANSPARENT);
        tvKnowMoreAboutCalorie.setMovementMethod(LinkMovementMethod.getInstance());
        tvKnowMoreAboutCalorie.setText(spannableDefinition);
        // Draws the panels from cached data, which is still null at this point, so the labels show
        // "- -" until the presenter answers.
        refreshDataView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TordaviaLog.d("hidden：" + hidden);
    }

    /**
     * Always records the text, visibility and flag so refreshView can replay them. Views change
     * only when the flag is set and initData has already run.
     */
    public void setWarnTextAndVisibility(String warnText, int visibility, boolean isAllowedRefreshView) {
        btStateText = warnText;
        btStateVisibleStatus = visibility;
        this.isAllowedRefreshView = isAllowedRefreshView;
        if (isAllowedRefreshView && isInitView) {
            // Scanning, the Wi-Fi mention and the connected text count as neutral and use the
            // common text colour. Any other message is shown in orange as a problem.
            if (TextUtils.equals(warnText, getString(R.string.Ble_device_scan)) || TextUtils.equals(warnText, getString(R.string.Cozy_wifi_mention)) || TextUtils.equals(warnText, getString(R.string.Ble_device_connect_success))) {
                tvWarnText.setTextColor(getResources().getColor(R.color.common_text));
            } else {
                tvWarnText.setTextColor(getResources().getColor(R.color.p3_main_orange));
            }
            tvWarnText.setText(warnText);
            tvWarnText.setVisibility(visibility);
            // A visible banner takes the row used by the last-sync time, the sync icon and the
            // date label, so those are hidden. Any other visibility brings them back.
            if (visibility == View.VISIBLE) {
                tvTodayTrendTime.setVisibility(View.GONE);
                ivSyncData.setVisibility(View.GONE);
                tvSelectedData.setVisibility(View.GONE);
            } else {
                tvTodayTrendTime.setVisibility(View.VISIBLE);
                ivSyncData.setVisibility(View.VISIBLE);
                tvSelectedData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the record, asks the presenter for the current day's data (the answer comes back
     * through deviceAllDataResult), and redraws the status row at once. Before initData, it only
     * stores the values.
     */
    public void setP3Record(P3Record p3Record, boolean isDeviceNotFound) {
        this.p3Record = p3Record;
        this.isDeviceNotFound = isDeviceNotFound;
        if (isInitView) {
            mPresenter.refreshDeviceData(Integer.parseInt(date));
            refreshView();
        }
    }

    public void refreshDeviceDataView() {
        mPresenter.refreshDeviceData(Integer.parseInt(date));
    }

    private void refreshView() {
        // "Today" follows the device's own time zone, not the phone's, so a past-day page can
        // become today when the zones differ.
        String todayDate = CommonUtils.getDateStringByOffset(0, this.p3Record.getActualTimeZone());
        isToday = date.equals(todayDate);

        // 12 为 P3 的设备类型
        if (!TordaviaBleDeviceManager.getInstance().checkDeviceStateWithStatus(p3Record.getMac(), 12)) {
            if (isToday){
                showWarning();
                tvWarnText.setTextColor(getResources().getColor(R.color.p3_main_orange));
                // The checks run in priority order, and the first failing one sets the text:
                // location permission, then GPS, then Bluetooth, then device not found, then the
                // stored Bluetooth state, then a generic connect failure. mContext must be an
                // Activity because of the casts.
                if (!CommonUtils.checkPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tvWarnText.setText(mContext.getString(R.string.Location_permission_prompt) + " >");
                } else if (!CommonUtils.checkGPSIsOpened(mContext)) {
                    tvWarnText.setText(mContext.getString(R.string.Gps_permission_prompt) + " >");
                } else if (!CommonUtils.checkBlueTooth((Activity) mContext)) {
                    tvWarnText.setText(mContext.getString(R.string.Ble_device_not_open) + " >");
                } else if (isDeviceNotFound) {
                    tvWarnText.setText(mContext.getString(R.string.Ble_device_not_found));
                } else if (btStateText != null) {
                    // Replays the last status the host reported, using its stored visibility. If
                    // that visibility is not VISIBLE, the banner shown by showWarning is hidden
                    // again.
                    setWarnTextAndVisibility(btStateText, btStateVisibleStatus, isAllowedRefreshView);
                } else {
                    tvWarnText.setText(mContext.getString(R.string.Ble_device_connect_fail));
                }
            }

        } else {
            tvWarnText.setVisibility(View.INVISIBLE);
            tvTodayTrendTime.setVisibility(View.VISIBLE);
            ivSyncData.setVisibility(View.VISIBLE);
            tvSelectedData.setVisibility(View.VISIBLE);
            // The application keeps a map of devices that are syncing, keyed by a flag built from
            // the device id. When this device is in it, a "synchronizing" banner replaces the
            // normal row.
            if (((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
                if (TordaviaBleDeviceManager.getInstance().getBleClientByMacAndType(p3Record.getMac(), 12) == null) {
                    setWarnTextAndVisibility(mContext.getResources().getString(R.string.BLEUI_synchronizing), View.VISIBLE, true);
                } else {
                    // Appends the client's sync progress as a percentage. For example, progress 45
                    // shows the synchronizing text followed by "45%".
                    setWarnTextAndVisibility(mContext.getResources().getString(R.string.BLEUI_synchronizing) + TordaviaBleDeviceManager.getInstance().getBleClientByMacAndType(p3Record.getMac(), 12).getProgress() + "%", View.VISIBLE, true);
                }
            } else {
                tvWarnText.setVisibility(View.INVISIBLE);
                tvTodayTrendTime.setVisibility(View.VISIBLE);
                ivSyncData.setVisibility(View.VISIBLE);
                tvSelectedData.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both branches and overrides them. Past days always hide the banner, the sync
        // icon and the trend time, and today restores the sync icon and trend time only while no
        // banner is visible.
        if (!isToday) {
            ivSyncData.setVisibility(View.GONE);
            tvWarnText.setVisibility(View.GONE);
            tvTodayTrendTime.setVisibility(View.GONE);
        } else if (tvWarnText.getVisibility() != View.VISIBLE) {
            ivSyncData.setVisibility(View.VISIBLE);
            tvTodayTrendTime.setVisibility(View.VISIBLE);
        }

        // Shows "last sync" only when the record has a sync time, and clears the text otherwise.
        if (!TextUtils.isEmpty(this.p3Record.getSyncTime())) {
            tvTodayTrendTime.setText(mContext.getResources().getString(R.string.Last_sync_time, CommonUtils.getDisplayTimeFromDate(mContext, p3Record.getSyncTime())));
        } else {
            tvTodayTrendTime.setText("");
        }
        refreshDataView();
    }

    public void showWarning() {
        tvWarnText.setVisibility(View.VISIBLE);
        tvTodayTrendTime.setVisibility(View.GONE);
        ivSyncData.setVisibility(View.GONE);
        tvSelectedData.setVisibility(View.GONE);
    }

    public void stopFindPetAni() {
        rlRippleView.setVisibility(View.GONE);
    }

    /**
     * 从缓存中刷新view
     */
    public void refreshDataView() {
        // The order does not matter here: each method reads only cached fields and writes its own
        // views. Each handles null data by showing "- -" or an empty or initial chart.
        refreshDay();
        refreshSleepDetail();
        refreshCalorieStatistic();
        refreshActivityStatistic();
        refreshCircleProgressData();
        refreshTodayLineChartView();
        refreshBatteryState();

        // Requires the host activity to be a P3MainActivity, otherwise the cast throws. The
        // promotion strip is shown only when the activity holds products info, and an info object
        // with no promote list gives an empty strip.
        relatedProductsInfor = ((P3MainActivity) getActivity()).getRelatedProductsInfor();
        if (relatedProductsInfor != null) {
            promoteView.setVisibility(View.VISIBLE);
            List<PromoteData> promoteList = new ArrayList<>();
            if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
                promoteList.addAll(relatedProductsInfor.getPromote());
            }
            promoteView.refreshPromoteData(promoteList);
            promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
                @Override
                public void onItemClick(PromoteData promoteData) {
                    Map<String, String> args = new HashMap<>();
                    args.put("contentId", promoteData.getContentId() + "");
                    MallUtils.goToWebOrProductDetail(getActivity(), promoteData.getShareUrl(), promoteData.getUrlType());
                }
            });
        }
    }

    public void refreshDay() {
        // The stored date string (yyyyMMdd) is reformatted by P3Utils for the date label.
        tvSelectedData.setText(P3Utils.getFormatYMDDateFromString(date));
        TordaviaLog.d("day:" + tvSelectedData.getVisibility());
    }

    public void refreshBatteryState() {
        if (p3Record != null) {
            int battery = p3Record.getBattery();
            // Each icon covers a range. For example, 15 gives the 0 icon, 35 the 20 icon, 85 the
            // 80 icon, and 90 or more the 100 icon. With no record yet, the full icon is shown.
            if (battery < 20) {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_0_icon));
            } else if (battery < 40) {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_20_icon));
            } else if (battery < 60) {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_40_icon));
            } else if (battery < 80) {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_60_icon));
            } else if (battery < 90) {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_80_icon));
            } else {
                ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_100_icon));
            }
        } else {
            ivBatteryWarn.setImageDrawable(getResources().getDrawable(R.drawable.p3_battery_100_icon));
        }
    }

    public void refreshSleepDetail() {
        List<List<Integer>> deepSleepList = null;
        List<List<Integer>> lightSleepList = null;
        if (sleepDetailResult != null) {
            deepSleepList = sleepDetailResult.getDeepSleeps();
            lightSleepList = sleepDetailResult.getLightSleeps();
            // The bar chart is updated only when a result exists. With null data it keeps whatever
            // it drew last, while the text labels below switch to "- -".
            sleepBarView.setBarChartDataList(lightSleepList, deepSleepList);
        }


        // Total sleep is formatted from the deep and light durations together. The deep and light
        // labels each format one value, and 0.5f is passed to the span helper for every label.
        tvSleep.setText(sleepDetailResult == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timesToString(mContext, sleepDetailResult.getDeepSleep(), sleepDetailResult.getLightSleep()), 0.5f));
        tvDarkSleep.setText(sleepDetailResult == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timeToString(mContext, sleepDetailResult.getDeepSleep()), 0.5f));
        tvLightSleep.setText(sleepDetailResult == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timeToString(mContext, sleepDetailResult.getLightSleep()), 0.5f));
    }

    public void refreshCircleProgressData() {

        // The ring needs both activity and sleep results. If either is missing it is reset to its
        // initial state, even when the other has arrived.
        if (sleepDetailResult != null && activityStatisticResults != null) {
            p3CircleProgressView.setProgress(activityStatisticResults, sleepDetailResult);
        } else {
            p3CircleProgressView.setInitView();
        }

        if (sleepDetailResult != null) {
            tvTopSleepDuration.setText(P3Utils.getP3TimeSpannableString(P3Utils.timesToString(mContext, sleepDetailResult.getDeepSleep(), sleepDetailResult.getLightSleep()), 0.5f));
        } else {
            tvTopSleepDuration.setText("- -");
        }

        if (activityStatisticResults != null) {
            tvTopAitivityDuration.setText(P3Utils.getP3TimeSpannableString(P3Utils.timesToString(mContext, activityStatisticResults.getWalkSum(), activityStatisticResults.getPlaySum()), 0.5f));
        } else {
            tvTopAitivityDuration.setText("- -");
        }

        // 让睡眠与活动时长两栏高度一致
        tvP3SleepDuration.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tvP3SleepDuration != null) {
                    tvP3SleepDuration.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int sleepHeight = tvP3SleepDuration.getMeasuredHeight();
                    ViewGroup.LayoutParams activityParams = tvP3ActivityDuration.getLayoutParams();
                    ViewGroup.LayoutParams sleepParams = tvP3SleepDuration.getLayoutParams();
                    // This compares the activity column's layout-param height with the sleep
                    // column's measured height. A wrap_content value is a negative constant, so,
                    // for example, -2 against 120 sets the activity column to 120 pixels.
                    int activityHeight = activityParams.height;
                    if (activityHeight < sleepHeight) {
                        activityParams.height = sleepHeight;
                        tvP3ActivityDuration.setLayoutParams(activityParams);
                    } else if (activityHeight > sleepHeight) {
                        sleepParams.height = activityHeight;
                        tvP3SleepDuration.setLayoutParams(sleepParams);
                    }
                }
            }
        });

        // The popup values use plain time strings without the span styling used on the panel
        // labels.
        tvPopwindowActivityRun.setText(activityStatisticResults == null ? "- -" : P3Utils.timeToString(mContext, activityStatisticResults.getPlaySum()));
        tvPopwindowActivityWalk.setText(activityStatisticResults == null ? "- -" : P3Utils.timeToString(mContext, activityStatisticResults.getWalkSum()));

        tvPopwindowDeepSleep.setText(sleepDetailResult == null ? "- -" : P3Utils.timeToString(mContext, sleepDetailResult.getDeepSleep()));
        tvPopwindowLightSleep.setText(sleepDetailResult == null ? "- -" : P3Utils.timeToString(mContext, sleepDetailResult.getLightSleep()));
    }

    public void refreshTodayLineChartView() {
        // A new empty list is passed when no data has arrived, so the chart is never given null.
        p3TodayLineCharView.setBarChartDataList(data24 == null ? new ArrayList<>() : data24);
    }

    public void refreshActivityStatistic() {
        // Total activity is walking plus play time. The "run" label shows the play sum and the
        // walk label shows the walk sum.
        tvActivity.setText(activityStatisticResults == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timesToString(mContext, activityStatisticResults.getWalkSum(), activityStatisticResults.getPlaySum()), 0.5f));

        tvActivityStateRun.setText(activityStatisticResults == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timeToString(mContext, activityStatisticResults.getPlaySum()), 0.5f));
        tvStateWalk.setText(activityStatisticResults == null ? "- -" : P3Utils.getP3TimeSpannableString(P3Utils.timeToString(mContext, activityStatisticResults.getWalkSum()), 0.5f));

    }

    public void refreshCalorieStatistic() {
        // The total is the activity sum plus the basic sum. For example, 120 and 380 show "500",
        // with base 380 and activity 120 in their own labels.
        tvCalorie.setText(calorieStatisticResults == null ? "- -" : P3Utils.getP3CalorieSpannableString(String.valueOf(calorieStatisticResults.getActivityCalorieSum() + calorieStatisticResults.getBasicCalorieSum()), 0.5f));

        tvBaseConsume.setText(calorieStatisticResults == null ? "- -" : P3Utils.getP3CalorieSpannableString(String.valueOf(calorieStatisticResults.getBasicCalorieSum()), 0.5f));
        tvActivityConsume.setText(calorieStatisticResults == null ? "- -" : P3Utils.getP3CalorieSpannableString(String.valueOf(calorieStatisticResults.getActivityCalorieSum()), 0.5f));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks that the message is not null. Nothing is displayed.
        Preconditions.checkNotNull(message);
    }

    public void startFindPetAni() {
        // Restarts the ripple and shows its container, which stopFindPetAni hides again.
        rippleView.reStart();
        rlRippleView.setVisibility(View.VISIBLE);

        // 3 秒后停止找宠物动画
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The timer runs on the io scheduler and delivers on the main thread, because
        // stopFindPetAni changes a view's visibility.
        disposable = Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stopFindPetAni();
                    }
                });
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    @Override
    public void setupViews(P3Record p3Record) {
        // The presenter's entry point for a new record. Unlike setP3Record, it does not request
        // new statistics and redraws only from the record and cached data.
        this.p3Record = p3Record;
        this.isDeviceNotFound = isDeviceNotFound;
        if (isInitView) {
            refreshView();
        }
    }

    @Override
    public void onConfirmClick() {

    }

    @Override
    public void deviceAllDataResult(P3AllDataRsp result) {
        // Caches every part of the presenter result, then redraws all panels. Any part that is
        // null shows "- -".
        this.activityStatisticResults = result.getActivityRecord();
        this.sleepDetailResult = result.getSleepDetail();
        this.calorieStatisticResults = result.getCalorieRecord();
        this.day = result.getDay();
        this.data24 = result.getData24();

        refreshDataView();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from cached data only, with no new request to the presenter, so the screen is
        // current after returning from another screen.
        refreshDataView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sync_data) {
            // The host must have called setMenuOnClickListener before these icons are tapped,
            // because the listener is used without a null check.
            menuOnClickListener.onBottomMenuClick(MenuType.SYNC_DATA);
        } else if (v.getId() == R.id.iv_battery_warn) {

            // A tap before any record has been delivered does nothing.
            if (p3Record == null) {
                return;
            }
            String warnString = mContext.getResources().getString(R.string.P3_left_battery_prompt, p3Record.getBattery() + "%");
            // Opens a new window only when none is showing, so repeated taps do not stack popups.
            // The low-battery flag uses the same below-20 limit as the empty battery icon.
            if (p3BatteryWindow == null || !p3BatteryWindow.isShowing()) {
                String infoString = p3Record.getUpdatedAt() != null ? getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(mContext, p3Record.getUpdatedAt())) : "";
                p3BatteryWindow = new P3BatteryWindow(mContext, warnString, infoString, this, p3Record.getBattery() < 20, p3Record.getBattery() + "%");
                p3BatteryWindow.show(getActivity().getWindow().getDecorView());
            }
        } else if (v.getId() == R.id.iv_find_pet) {

            measuredWidth = ivFindPet.getMeasuredWidth();
            // Adds the left and top offsets of the icon, its parent and its grandparent. This
            // gives the icon's position within the great-grandparent, stored before dispatch so
            // the FIND_PET handler can read it through the getters.
            left = ivFindPet.getLeft() + ((View) ivFindPet.getParent()).getLeft() + ((View) (ivFindPet.getParent().getParent())).getLeft();
            top = ivFindPet.getTop() + ((View) ivFindPet.getParent()).getTop() + ((View) (ivFindPet.getParent().getParent())).getTop();

            menuOnClickListener.onBottomMenuClick(MenuType.FIND_PET);
        } else if (v.getId() == R.id.tv_warn_text) {
            menuOnClickListener.onBottomMenuClick(MenuType.WARN_PROMPT);
        } else if (v.getId() == R.id.ll_calorie_panel || v.getId() == R.id.ll_activity_panel) {
            // Uses the first pet id of the record's relation only when it resolves to a known pet.
            // Otherwise it opens the statistics screen without a pet. The activity and calorie
            // panels both open activity statistics.
            if (p3Record != null && p3Record.getRelation() != null && p3Record.getRelation().getPetIds() != null && p3Record.getRelation().getPetIds().size() > 0 && UserInforUtils.getPetById(p3Record.getRelation().getPetIds().get(0)) != null) {
                Pet pet = UserInforUtils.getPetById(p3Record.getRelation().getPetIds().get(0));
                getActivity().startActivity(ActivityStatisticsActivity.newIntent(getActivity(), pet));
            } else {
                getActivity().startActivity(ActivityStatisticsActivity.newIntent(getActivity()));
            }
        } else if (v.getId() == R.id.ll_sleep_panel) {
            // Uses the same pet lookup as the activity panel, but opens sleep statistics.
            if (p3Record != null && p3Record.getRelation() != null && p3Record.getRelation().getPetIds() != null && p3Record.getRelation().getPetIds().size() > 0 && UserInforUtils.getPetById(p3Record.getRelation().getPetIds().get(0)) != null) {
                Pet pet = UserInforUtils.getPetById(p3Record.getRelation().getPetIds().get(0));
                getActivity().startActivity(SleepStatisticsActivity.newIntent(getActivity(), pet));
            } else {
                getActivity().startActivity(SleepStatisticsActivity.newIntent(getActivity()));
            }
        }
    }


    public int getRingIvWidth() {
        return measuredWidth;
    }

    public int getRingIvLeft() {
        return left;
    }

    public int getRingIvTop() {
        return top;
    }


    @Subscriber
    public void changePet(RefreshP3PetEvent event) {
        refreshDeviceDataView();
    }

    @Subscriber
    public void onPromoteData(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> promoteList = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(promoteList);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                MallUtils.goToWebOrProductDetail(getActivity(), promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });
    }

    /**
     * onClick calls only the single-argument form. Its MenuType tells the host which icon was
     * tapped.
     */
    public interface MenuOnClickListener {
        void onBottomMenuClick(MenuType typeConn);

        void onBottomMenuClick(MenuType type, String text);
    }

    /**
     * One value for each icon whose tap the fragment forwards instead of handling itself: sync,
     * find-pet and the warning banner.
     */
    public enum MenuType {
        SYNC_DATA,
        FIND_PET,
        WARN_PROMPT
    }


}
