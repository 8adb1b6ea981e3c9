/*
 * Runs the home screen for one Bluetooth water device, identified by the device id in its intent
 * or saved state. setupViews renders a W5Record into the mode buttons, warnings, device artwork,
 * statistics, do-not-disturb card, filter state and clean reminder. It is called on resume, after
 * connection changes and through the W5HomeContract view. Connection progress arrives through
 * linkStatus, bleStatus and refreshBluetoothState, which update the warning line and connect badge
 * and often re-render. Each resume reloads the record and asks for a firmware check; the upgrade
 * callbacks choose between upgrade prompts and initWindow. A four-step onboarding guide runs from
 * showGuideView through showGuideView4.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ittiger.player.PlayerManager;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowCleanTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * Serves as the presenter's contract View, as the click listener for every control registered in
 * initViews, and as the ConnectStatusListener of W5ConnectStatusWindow. Most state lives in
 * w5Record, the last record handed to setupViews. A set of flags keeps the connection kind,
 * pending prompts and guide progress between asynchronous callbacks. Many methods read w5Record
 * and its settings without null checks, so both must be present once initData has run.
 */
@SuppressLint("NonConstantResourceId")
public class W5HomeActivity extends BaseActivity<W5HomePresenter> implements View.OnClickListener, W5HomeContract.View, W5ConnectStatusWindow.ConnectStatusListener {

    /**
     * Request code for the system Bluetooth-enable dialog. onActivityResult restarts scanning only
     * when this request returns RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code used when opening location settings from the GPS prompt. onActivityResult has
     * no branch for it, so returning from settings triggers nothing by itself.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    private LinearLayout llStandardMode;
    private LinearLayout llTurnOnOff;
    private LinearLayout ll_smart_mode;
    private FrameLayout llMenu;
    private ImageView ivTurnOnOff;
    private ImageView ivStandardMode;
    private ImageView ivSmartMode;
    private ImageView iv_home_device_icon;
    private TextView tvTurnOnOff;
    private TextView tvStandardMode;
    private TextView tvSmartMode;
    private TextView tv_warn_text;
    private TextView tvDeviceWaterState;
    private TextView tvSmartWorkSetting;
    private TextView tvChangeWaterTimePrompt;
    private TextView tvChangeWaterOverdue;
    private TextView tvChangeWaterTime;
    private TextView tvElectricity;
    private TextView tvPurifiedWater;
    private TextView tvUsedTime;
    private TextView tvPowerManagerSetting;
    private TextView tvDontDisturbDesc;
    private TextView tvNotDisturbContent;
    private TextView tvPowerMangerTitle;
    private TextView tvPurifiedWaterTitle;
    private TextView tvElectricityTitle;
    private TextView tvUsedTimeTitle;
    private TextView tvTitle;
    private TextView tv_uv;
    private TextView tvCleanReminder;
    private TextView tv_add_water_record;
    private TextView tvFilterElementState;
    private TextView tvBleConnectStatus;
    private TextView tv_warn_text2;
    private TextView prompt1;
    private TextView prompt2;
    private ImageView ivDontDisturb;
    private ImageView iv_home_device_animation_icon;
    private ImageView ivW5nColorThree;
    private ImageView toolbarSetting;
    private ImageView ivFilterElementState;
    private ImageView ivBleConnectWorkingShape;
    private ImageView ivBleConnect;
    private ImageView ivClose;
    private ImageView toolbarBack;
    private RelativeLayout llHomeDeviceIcon;
    private RelativeLayout rlDetail;
    private RelativeLayout rlFilterElementState;
    private RelativeLayout w5ContentView;
    private RelativeLayout rlBleConnect;
    private RelativeLayout rlPowerManager;
    private RelativeLayout rlPowerManagerTitle;
    private RelativeLayout rlUsedTime;
    private RelativeLayout rlPurifiedWater;
    private RelativeLayout rlElectricity;
    private RelativeLayout wave;
    private RelativeLayout waveDisturb;
    private RelativeLayout rlBleVideo;
    private RelativeLayout rlHomeDevice;
    private LinearLayout llPowerManager;
    private LinearLayout rlWarnText;
    private LinearLayout llParentPanel;
    private FrameLayout llMenuPanel;
    private LinearLayout llMenuCenter;
    private LinearLayout llDontDisturb;
    private LinearLayout llDontDisturbContent;
    private View viewMask;
    private ImageView imgRecord;
    private VideoPlayerView videoPlayerView;
    private TextView tvUpdateTip;
    private AutoToolbar toolbar;
    private RelativeLayout.LayoutParams w5HomeIconLayoutParams;
    private int measuredWidth;
    /**
     * True until initWindow runs once. Only that first run can show the breakdown window instead
     * of the clean reminder; later runs only consider the clean reminder.
     */
    private boolean isFirst = true;
    /**
     * Last connection state passed to refreshBluetoothState, kept for reference between callbacks.
     */
    private TordaviaBLEConsts.ConnectState state;
    /**
     * Holds the 500 ms timer started by showErrorWindow, so onDestroy can dispose it if the
     * activity dies before the window appears.
     */
    private Disposable disposable;
    /**
     * Cleared whenever refreshBluetoothState reports a disconnect or a failed connection.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Decor view height recorded by a layout listener in showGuidePage. Zero means not measured
     * yet, and the height comparison that starts the guide cannot pass while it is zero.
     */
    private int initHeight = 0;
    /**
     * Record currently on screen. initData creates it with getOrCreate, and onResume, setupViews,
     * connectSuccess and showErrorWindow replace it. onResume reads its device id without a null
     * check.
     */
    private W5Record w5Record;
    /**
     * Set from the boolean extra returned with result code 9 in onActivityResult; true makes the
     * clean tip window appear.
     */
    private boolean showCleanWindow;
    /**
     * Firmware number below which every type code except 2 is treated as needing an update before
     * statistics can be shown.
     */
    private int powerManagerFirmWare = 35;
    /**
     * Firmware threshold used instead of powerManagerFirmWare when the record's type code is 2.
     */
    private int w5cPowerManagerFirmWare = 24;
    /**
     * True while the power-manager window is open. While it is true, setupViews does not push the
     * record's times into the window, so incoming records cannot overwrite the user's edits.
     */
    private boolean isOpenPowerManger;
    /**
     * Lets setupViews open the power-manager update prompt automatically only once per activity
     * instance; later firmware checks only show the tip text.
     */
    private boolean isFirstOpenPowerManager = true;
    /**
     * Device whose record this screen shows. It defaults to 0 when the launching intent carries no
     * device id extra.
     */
    private long deviceId;
    /**
     * Set when showGuidePage commits to showing the guide. It is cleared when the last guide step
     * is dismissed, or when the guide is abandoned because the video overlay is visible, so a
     * resume cannot start a second guide.
     */
    private boolean guidePageShowing;
    /**
     * Frame animation taken from iv_home_device_animation_icon in setupViews. It is started only
     * while the device is actively running.
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * True when the presenter reports that the device could not be found. localBleStatus then
     * shows the not-found message instead of the generic connection failure.
     */
    private boolean isDeviceNotFound;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private NewIKnowCleanTipWindow cleanTipWindow;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Endless rotation of the connect badge. It is created by startBleConnectWorkingAnimation and
     * cancelled and nulled by stopBleConnectWorkingAnimation and onDestroy.
     */
    private ObjectAnimator rotation = null;
    private W5PowerManagerWindow w5PowerManagerWindow;
    private W5ConnectStatusWindow w5ConnectStatusWindow;
    private PromoteView promoteView;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * One-second delay that hides the connect-success text. onDestroy disposes it in addition to
     * its lifecycle binding.
     */
    private Disposable connectDisposable;
    /**
     * True only after a remote connect_success status. It is passed to AddWaterRecordActivity when
     * that screen opens.
     */
    private boolean isInterconnect = false;
    /**
     * True only after a ble_connect_success status. It suppresses onClickKnowMore and is given to
     * every new W5ConnectStatusWindow.
     */
    private boolean isBleconnect = false;

    /**
     * bleWindowContent, bleWindowRes and bleWindowVisibility cache what the connection-status
     * window should show. bleStatus and startBleConnectWorkingAnimation update them, so a window
     * opened later with rl_ble_connect starts in the current state.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;
    private String widgetInfoStr;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a W5HomeModule bound to this
        // activity as the view, then injects this activity.
        DaggerW5HomeComponent
                .builder()
                .appComponent(appComponent)
                .w5HomeModule(new W5HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout whose views initViews looks up. Every id used there must exist in this layout, or
        // the matching field stays null.
        return R.layout.activity_w5_home;
    }

    /**
     * Looks up each view once and stores it in its field, then registers click handling. Anything
     * that touches a view field must run after this, which is why initData calls it first.
     */
    private void initViews() {
        ivTurnOnOff = findViewById(R.id.iv_turn_on_off);
        tvTurnOnOff = findViewById(R.id.tv_turn_on_off);
        llTurnOnOff = findViewById(R.id.ll_turn_on_off);
        ivStandardMode = findViewById(R.id.iv_standard_mode);
        tvStandardMode = findViewById(R.id.tv_standard_mode);
        llStandardMode = findViewById(R.id.ll_standard_mode);
        ivSmartMode = findViewById(R.id.iv_smart_mode);
        tvSmartMode = findViewById(R.id.tv_smart_mode);
        ll_smart_mode = findViewById(R.id.ll_smart_mode);
        llMenuPanel = findViewById(R.id.ll_menu_panel);
        tv_warn_text = findViewById(R.id.tv_warn_text);
        iv_home_device_icon = findViewById(R.id.iv_home_device_icon);
        iv_home_device_animation_icon = findViewById(R.id.iv_home_device_animation_icon);
        tvDeviceWaterState = findViewById(R.id.tv_device_water_state);
        tvSmartWorkSetting = findViewById(R.id.tv_smart_work_setting);
        tvChangeWaterTime = findViewById(R.id.tv_change_water_time);
        tvChangeWaterTimePrompt = findViewById(R.id.tv_change_water_time_prompt);
        viewMask = findViewById(R.id.view_mask);
        llMenuCenter = findViewById(R.id.ll_menu_center);
        tvChangeWaterOverdue = findViewById(R.id.tv_change_water_overdue);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        w5ContentView = findViewById(R.id.w5_content_view);
        toolbar = findViewById(R.id.toolbar);
        ivBleConnect = findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = findViewById(R.id.tv_ble_connect_status);
        tv_warn_text2 = findViewById(R.id.tv_warn_text2);
        promoteView = findViewById(R.id.promoteView);
        toolbarBack = findViewById(R.id.toolbar_back);
        imgRecord = findViewById(R.id.img_record);
        tvPowerMangerTitle = findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = findViewById(R.id.rl_power_manager);
        rlPowerManagerTitle = findViewById(R.id.rl_power_manager_title);
        tvUsedTimeTitle = findViewById(R.id.tv_used_time_title);
        tvUsedTime = findViewById(R.id.tv_used_time);
        rlUsedTime = findViewById(R.id.rl_used_time);
        tvPurifiedWaterTitle = findViewById(R.id.tv_purified_water_title);
        tvPurifiedWater = findViewById(R.id.tv_purified_water);
        rlPurifiedWater = findViewById(R.id.rl_purified_water);
        tvElectricityTitle = findViewById(R.id.tv_electricity_title);
        tvElectricity = findViewById(R.id.tv_electricity);
        rlElectricity = findViewById(R.id.rl_electricity);
        llPowerManager = findViewById(R.id.ll_power_manager);
        llHomeDeviceIcon = findViewById(R.id.ll_home_device_icon);
        rlDetail = findViewById(R.id.rl_detail);
        ivFilterElementState = findViewById(R.id.iv_filter_element_state);
        tvFilterElementState = findViewById(R.id.tv_filter_element_state);
        rlFilterElementState = findViewById(R.id.rl_filter_element_state);
        wave = findViewById(R.id.wave);
        waveDisturb = findViewById(R.id.wave_disturb);
        tvUpdateTip = findViewById(R.id.tv_update_tip);
        ivClose = findViewById(R.id.iv_close);
        videoPlayerView = findViewById(R.id.video_player_view);
        llParentPanel = findViewById(R.id.ll_parent_panel);
        rlBleVideo = findViewById(R.id.rl_ble_video);
        tv_add_water_record = findViewById(R.id.tv_add_water_record);
        tvCleanReminder = findViewById(R.id.tv_clean_reminder);
        ivDontDisturb = findViewById(R.id.iv_dont_disturb);
        tvDontDisturbDesc = findViewById(R.id.tv_dont_disturb_desc);
        tvNotDisturbContent = findViewById(R.id.tv_not_disturb_content);
        llDontDisturb = findViewById(R.id.ll_dont_disturb);
        llDontDisturbContent = findViewById(R.id.ll_dont_disturb_content);
        rlHomeDevice = findViewById(R.id.rl_home_device);
        llMenu = findViewById(R.id.ll_menu);
        tv_uv = findViewById(R.id.tv_uv);
        rlWarnText = findViewById(R.id.rl_warn_text);
        ivW5nColorThree = findViewById(R.id.iv_w5n_color_three);
        tvTitle = findViewById(R.id.tv_title);
        prompt1 = findViewById(R.id.prompt1);
        prompt2 = findViewById(R.id.prompt2);

        // Every control uses this activity as its listener, and onClick dispatches on the view id.
        // A new control therefore needs both a registration here and a branch in onClick.
        tv_add_water_record.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        llTurnOnOff.setOnClickListener(this);
        llStandardMode.setOnClickListener(this);
        ll_smart_mode.setOnClickListener(this);
        tv_warn_text.setOnClickListener(this);
        tvChangeWaterTimePrompt.setOnClickListener(this);
        tvChangeWaterTime.setOnClickListener(this);
        tvChangeWaterOverdue.setOnClickListener(this);
        rlFilterElementState.setOnClickListener(this);
        rlBleConnect.setOnClickListener(this);
        tvPowerManagerSetting.setOnClickListener(this);
        tvUpdateTip.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCleanReminder.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        // This view is looked up only to attach the listener; onClick identifies it by the
        // rl_water_pump_guide id.
        findViewById(R.id.rl_water_pump_guide).setOnClickListener(this);


    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must exist before the restored or intent values are used and before the presenter
        // is initialised, because presenter callbacks render straight into them.
        initViews();
        // A restored bundle takes priority over the intent. onSaveInstanceState stores only the
        // device id, so after recreation widgetInfoStr is null and the widget toast is not shown
        // again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            // A missing extra yields device id 0, which is still passed to
            // getOrCreateW5RecordByDeviceId and initParams.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        if (widgetInfoStr != null) {
            TordaviaToast.showToast(widgetInfoStr);
        }

        // Creates or loads the record for this device. onResume later reloads by this record's
        // device id, so this value has to be non-null by then.
        w5Record = W5Utils.getOrCreateW5RecordByDeviceId(deviceId);
        if (w5Record != null) {
            int typeCode = w5Record.getTypeCode();
        }

        // Must exist before the first setupViews call. filterElementStateLow posts its
        // seven-second cancel through this handler whenever the filter is low.
        mainHandler = new MainHandler(this);

        // Posts a StopDeviceScanMsg on the default EventBus before the presenter starts its own
        // work for this device.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // The default Object.toString of this activity (class name plus hash) serves as a tag that
        // tells this instance apart. It is handed to the presenter together with the device id.
        tag = this.toString();

        // Schedules the one-time size pass, which runs after the first layout, and adjusts text
        // size for the locale before the presenter starts delivering data.
        initViewSize();
        // Hands the device id and tag to the presenter, which drives connection and data loading
        // from here on.
        mPresenter.initParams(deviceId, tag);
        //屏蔽视频播放过程中点击底层的event
        rlBleVideo.setOnTouchListener((view, motionEvent) -> true);

        // The textual connect status under the badge starts hidden; later updates change its text
        // but not its visibility.
        tvBleConnectStatus.setVisibility(View.GONE);
    }

    private ObjectAnimator boxAlphaAnimator;

    private int leftTime;
    private boolean isForceUpgrade;
    OtaPromptWindow otaPromptWindow;
    private boolean isNeededUpdate = false;
    private MainHandler mainHandler;
    private String tag;


    /**
     * Sizes the overlay views from measured and screen dimensions once the first layout has
     * happened, and shrinks the state text for non-Chinese locales.
     */
    private void initViewSize() {
        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the sizing runs once. Later layout passes would
                // otherwise reapply it on every redraw.
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The mask takes exactly the size of the centre menu so it covers those buttons
                // whenever setupViews makes it visible, for example while disconnected.
                ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
                layoutParams.width = llMenuCenter.getWidth();
                layoutParams.height = llMenuCenter.getHeight();
                viewMask.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams lp = videoPlayerView.getLayoutParams();
                // The video is 90% of the screen width at a 16:9 ratio. For a width of 1080 px:
                // int(1080 × 0.9) = 972, then 972 / 16 × 9 = 546.75, and the ceiling gives a
                // height of 547 px.
                lp.height = (int) Math.ceil((int) (BaseApplication.displayMetrics.widthPixels * 0.9F) / 16f * 9f);
                videoPlayerView.setLayoutParams(lp);

                ViewGroup.LayoutParams llp = llParentPanel.getLayoutParams();
                // The panel around the video gets the same 90% width, 972 px on a 1080 px screen,
                // so the player and its frame line up.
                llp.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(llp);
            }
        });

        // Any language setting other than exactly "zh_CN" gets a 26 sp state text.
        // TextView.setTextSize(float) interprets the value in scaled pixels.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26f);
        }
        int heightPixels = BaseApplication.displayMetrics.heightPixels;


    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter's resume hook runs before the record is reloaded and rendered.
        mPresenter.onResume();

        // Reloads by the current record's device id, so w5Record must already be set by initData.
        // If the lookup returns null, the previous record is kept and the screen is not re-rendered.
        W5Record record = W5Utils.getW5RecordByDeviceId(w5Record.getDeviceId());

        if (record != null) {
            w5Record = record;
            setupViews(w5Record);
        }

        // Runs on every resume, not just the first. showForceUpgradeWindow,
        // showRecommendUpgradeWindow and noUpgrade are the upgrade callbacks in this class.
        // noUpgrade and some recommended-upgrade paths call initWindow, so initWindow can run many
        // times.
        mPresenter.requestUpgradeCheck();
    }

    /**
     * Runs after an upgrade decision, possibly repeatedly. The power-manager window is created
     * only once thanks to the null check. bleVideoWindow, the clean-reminder check and
     * showGuidePage run on every call.
     */
    private void initWindow() {
        mPresenter.bleVideoWindow();
        if (w5PowerManagerWindow == null) {
            // The numeric arguments are passed through unchanged to the W5PowerManagerWindow
            // constructor. Only completion and cancel carry logic; the two progress callbacks are
            // deliberately empty.
            w5PowerManagerWindow = new W5PowerManagerWindow(this, 1, 60, 1, 60, new W5PowerManagerWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onCompleteClick(float work, float sleep) {
                    // Closing the window clears the editing flag first, so the next setupViews can
                    // sync times again. The float values are then truncated toward zero, so 2.9
                    // becomes 2 minutes.
                    isOpenPowerManger = false;
                    mPresenter.changeSmartModeTime((int) work, (int) sleep);
                }

                @Override
                public void onCancelClick() {
                    // Cancel only clears the flag. The window keeps whatever the user typed until
                    // the next setupViews overwrites it with the record's times.
                    isOpenPowerManger = false;
                }
            });
        }


        // The first call after creation prefers the breakdown window when the record reports a
        // breakdown, and the clean reminder is skipped in that case. Later calls only look at the
        // stored clean preference.
        if (isFirst) {
            isFirst = false;

            if (w5Record.getBreakdownWarning() == 1) {
                showErrorWindow(w5Record);
            } else {
                // A stored true under this preference key makes the presenter add a clean
                // reminder. The true argument here contrasts with the false passed from the
                // clean-reminder click.
                if (DataHelper.getBooleanSF(this, "com.tordavia.android.W5_SHOW_CLEAN")) {
                    mPresenter.addCleanReminder(true);
                }
            }
        } else {
            if (DataHelper.getBooleanSF(this, "com.tordavia.android.W5_SHOW_CLEAN")) {
                mPresenter.addCleanReminder(true);
            }
        }

        // The guide is attempted on every initWindow call; showGuidePage's own checks stop
        // repeats.
        showGuidePage();
    }

    /**
     * Shows the four-step guide only while the device is connected, the W5_HOME_IS_FIRST flag is
     * still false and no guide is already running. The first step waits until layout has settled,
     * so the highlight lands on the measured button.
     */
    private void showGuidePage() {
        boolean isFirstInto = DataHelper.getBooleanSF(this, "W5_HOME_IS_FIRST");
        // The W5_HOME_IS_FIRST preference is set to true only when the last guide step is
        // dismissed. Reading false means the guide has not been completed yet.
        if (mPresenter.isConnectFlag() && !isFirstInto && !guidePageShowing) {
            guidePageShowing = true;
            // Expects a comma-separated value whose second field is an integer navigation-bar
            // height. A value with fewer than two fields, or a non-numeric second field, would
            // throw in the parsing below.
            String string = DataHelper.getStringSF(this, "NAVIGATION_BAR_STATUS");
            if (!TextUtils.isEmpty(string)) {
                String[] splits = string.split(",");
                // With a non-zero navigation bar the guide waits for a layout where the heights
                // add up; with zero it starts after the next layout of the power button.
                if (Integer.parseInt(splits[1]) != 0) {
                    // Records the full decor height on every layout pass; the content listener
                    // below compares against it.
                    getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            initHeight = getWindow().getDecorView().getHeight();
                        }
                    });
                    // Starts the guide only when decor height equals navigation bar + content +
                    // toolbar + status bar. For example, 126 + 1800 + 168 + 63 = 2157 must match
                    // the recorded decor height. Until then, every layout pass checks again.
                    w5ContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int navigationBarHeight = Integer.parseInt(splits[1]);
                            if (initHeight != 0 && initHeight == (navigationBarHeight + w5ContentView.getHeight() + toolbar.getHeight() + CommonUtil.getStatusBarHeight(W5HomeActivity.this))) {
                                // Removed once the heights match, so the guide is started by this
                                // listener only once.
                                w5ContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                showGuideView();
                            }
                        }
                    });
                } else {
                    // Zero navigation height: no height matching is needed, so one layout of
                    // ivTurnOnOff is enough before highlighting it.
                    if (!isFirstInto) {
                        ivTurnOnOff.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ivTurnOnOff.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                showGuideView();
                            }
                        });
                    }
                }
            } else {
                // Without a stored navigation-bar value, the guide starts on the power button's
                // next layout.
                if (!isFirstInto) {
                    ivTurnOnOff.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ivTurnOnOff.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showGuideView();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The pump guide opens only after passRelatedProductsInfor has supplied product data;
        // before that the tap does nothing.
        if (v.getId() == R.id.rl_water_pump_guide) {
            if (relatedProductsInfor != null) {
                launchActivity(W5CleanGuidanceActivity.newIntent(this, w5Record.getTypeCode(), 1, relatedProductsInfor.getStandard().getW5()));
            }
        } else if (v.getId() == R.id.ll_dont_disturb) {
            // Do-not-disturb settings open only while the presenter reports a connection.
            if (mPresenter.isConnectFlag()) {
                launchActivity(W5DoNotDisturbSettingActivity.newIntent(this, deviceId));
            }
        } else if (v.getId() == R.id.tv_clean_reminder) {
            // An existing schedule is opened for editing, passing along its repeat rule if it has
            // one. With no schedule, the presenter is asked to add a clean reminder with false.
            if (w5Record.getSchedule() != null) {
                if (w5Record.getSchedule().getRepeat() != null && w5Record.getSchedule().getRepeat().length() != 0) {
                    // The repeat string is a count followed by a single-character unit code. For
                    // example, "12X" splits into count "12" and unit code "X". The count must
                    // parse as an integer, or parseInt throws.
                    String repeatTime = w5Record.getSchedule().getRepeat().substring(0, w5Record.getSchedule().getRepeat().length() - 1);
                    String repeatUnit = ReminderUtils.getDateUnit(this, w5Record.getSchedule().getRepeat().substring(w5Record.getSchedule().getRepeat().length() - 1),
                            !(Integer.parseInt(repeatTime) <= 1));
                    launchActivity(AddRemindActivity2_0.newIntent(this, w5Record.getSchedule(), w5Record.getSchedule().getRepeat(), repeatTime + repeatUnit, 2));

                } else {
                    launchActivity(AddRemindActivity2_0.newIntent(this, w5Record.getSchedule(), null, null, 2));
                }
            } else {
                // No schedule yet, so creating the reminder is left to the presenter.
                mPresenter.addCleanReminder(false);
            }
        } else if (v.getId() == R.id.tv_add_water_record) {
            Map<String, String> values = new HashMap<>();
            switch (w5Record.getTypeCode()) {
                case 1:
                    values.put("type", "w5");
                    break;
                case 2:
                    values.put("type", "w5c");
                    break;
                case 3:
                    values.put("type", "w5n");
                    break;
                case 4:
                    values.put("type", "w4x");
                    break;
                case 5:
                    values.put("type", "ctw2");
                    break;
                case 6:
                    values.put("type", "w4x-uvc");
                    break;
            }
            // The add-water screen is told whether the remote interconnect is active, as last set
            // by bleStatus.
            launchActivity(AddWaterRecordActivity.newIntent(W5HomeActivity.this, deviceId, isInterconnect));
        } else if (v.getId() == R.id.iv_close) {
            // Stops and releases the shared player before hiding the overlay. showGuidePage is
            // then called because showGuideView gives up while the video is visible.
            PlayerManager.getInstance().pause();
            PlayerManager.getInstance().release();
            rlBleVideo.setVisibility(View.GONE);
            showGuidePage();
        } else if (v.getId() == R.id.tv_update_tip) {
            openPowerManagerUpdateWindow();
        } else if (v.getId() == R.id.tv_power_manager_setting) {

            // The window exists only after initWindow has run. Setting the flag before loading the
            // times stops setupViews from overwriting them while the window is open.
            if (w5PowerManagerWindow != null) {
                isOpenPowerManger = true;
                w5PowerManagerWindow.setTime(w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime(), w5Record);
                w5PowerManagerWindow.show(getWindow().getDecorView());
            }
        } else if (v.getId() == R.id.rl_ble_connect) {
            // Opens a fresh status window with the cached content, icon and visibility, so it
            // reflects the latest bleStatus.
            showBlueToothWindow(bleWindowContent, bleWindowRes, bleWindowVisibility);
        } else if (v.getId() == R.id.toolbar_setting) {
            // Passes the product standard when related product data has arrived, otherwise null.
            launchActivity(W5SettingActivity.newIntent(W5HomeActivity.this, deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getW5() : null));
        } else if (v.getId() == R.id.ll_turn_on_off) {
            // While night do-not-disturb is active, the power and mode buttons ignore taps.
            if (isNotDisturb()) {
                return;
            }
            // Toggles power: a current status of 1 sends 0, and any other value sends 1.
            mPresenter.turnOnOff(w5Record.getPowerStatus() == 1 ? 0 : 1);
        } else if (v.getId() == R.id.ll_standard_mode) {
            if (isNotDisturb()) {
                return;
            }
            // Mode 1 is the standard mode and mode 2 the smart mode; setupViews reads the same
            // codes to colour the buttons.
            mPresenter.changeDeviceMode(1);
        } else if (v.getId() == R.id.ll_smart_mode) {
            if (isNotDisturb()) {
                return;
            }
            mPresenter.changeDeviceMode(2);
        } else if (v.getId() == R.id.tv_warn_text) {
            mPresenter.clickWarnTip();
        } else if (v.getId() == R.id.tv_change_water_time_prompt || v.getId() == R.id.tv_change_water_overdue || v.getId() == R.id.tv_change_water_time) {
            // All three change-water views share one action. An existing schedule is edited;
            // otherwise the presenter fetches the remind type and receiveRemindType opens the
            // create screen.
            if (w5Record.getSchedule() != null) {
                launchActivity(AddRemindActivity2_0.newIntent(this, w5Record.getSchedule(), 2));
            } else {
                mPresenter.getRemindType();
            }
        } else if (v.getId() == R.id.rl_filter_element_state) {
            Map<String, String> values = new HashMap<>();
            switch (w5Record.getTypeCode()) {
                case 1:
                    values.put("type", "w5");
                    break;
                case 2:
                    values.put("type", "w5c");
                    break;
                case 3:
                    values.put("type", "w5n");
                    break;
                case 4:
                    values.put("type", "w4x");
                    break;
                case 5:
                    values.put("type", "ctw2");
                    break;
                case 6:
                    values.put("type", "w4x-uvc");
                    break;
            }

            // Opens the filter details, passing the product standard when related product data has
            // arrived, otherwise null.
            launchActivity(W5FilterRemainingActivity.newIntent(this, deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getW5() : null));
        }
    }

    /**
     * Creates a new window on each call and replaces the field, so the update calls in bleStatus
     * reach only the most recently opened window.
     */
    private void showBlueToothWindow(String msg, int resId, int visibility) {
        w5ConnectStatusWindow = new W5ConnectStatusWindow(this, msg, resId, visibility, isBleconnect, W5HomeActivity.this);
        w5ConnectStatusWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the device id is saved. The widget text is left out, so a restored activity does
        // not repeat the toast.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Carries only the device id. Without it, initData falls back to device id 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W5HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Toolbar title view; initViews fills it and setupViews writes the record's name into it.
     */
    private TextView toolbarTitle;

    /**
     * Re-renders every section from the record. A null argument is ignored and the previous record
     * stays. Sections run in a fixed order (power and mode, do-not-disturb text, artwork, the
     * connected or disconnected block, state text, filter, reminder), and later sections overwrite
     * colours and images set by earlier ones.
     */
    @Override
    public void setupViews(W5Record w5Record) {
        if (w5Record == null) return;
        this.w5Record = w5Record;

        // Both the activity title and the toolbar title show the record's name.
        setTitle(w5Record.getName());
        // For a device that FamilyUtils reports as shared, the clean-reminder line loses its click
        // action and its drawable. Nothing here turns them back on within this activity.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 14)) {
            tvCleanReminder.setClickable(false);
            tvCleanReminder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The tip window is created on the first render with a known type code and then kept, even
        // if later records carry another type code.
        setCleanTipWindow(w5Record.getTypeCode());

        // The UV label appears only for type code 6.
        if (w5Record.getTypeCode() == 6) {
            tv_uv.setVisibility(View.VISIBLE);
        } else {
            tv_uv.setVisibility(View.GONE);
        }

        toolbarTitle.setText(w5Record.getName());

        // The settings icon gets a notification badge while DeviceCenterUtils reports that this
        // device needs an OTA update.
        toolbarSetting.setImageResource(DeviceCenterUtils.isW5NeedOtaById(w5Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        // Hidden at the start of every render; only the running branch in the connected block
        // shows it again.
        iv_home_device_animation_icon.setVisibility(View.GONE);

        // Resets the statistic colours, because measureTime greys them while an update is needed.
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvElectricity.setTextColor(getResources().getColor(R.color.light_black));
        tvUpdateTip.setVisibility(View.GONE);

        // Keeps the power-manager window in step with the record, but only while the user is not
        // editing it.
        if (w5PowerManagerWindow != null && !isOpenPowerManger) {
            w5PowerManagerWindow.setTime(w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime(), w5Record);
        }

        // Power status 0 shows the resume action and keeps the current mode highlighted. Text
        // colours are set here only for modes 1 and 2.
        if (w5Record.getPowerStatus() == 0) {
            tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
            tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
            Drawable drawable = null;
            tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvTurnOnOff.setText(getResources().getString(R.string.Resume_work));
            ivTurnOnOff.setImageResource(R.drawable.w5_resume_water_icon);
            if (w5Record.getMode() == 1) {
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon);
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon_unselected);
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            }
            if (w5Record.getMode() == 2) {
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon_unselected);
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon);
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
            }
        } else {
            if (w5Record.getMode() == 1) {
                // Standard mode counts as working all the time, so it passes working 1 and
                // sleeping 0. With an 80% filter this gives ceil(0.8 × 30 × 1 / 1) = 24 days.
                leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, 1, 0);
                tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                Drawable drawable = null;
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvTurnOnOff.setText(getResources().getString(R.string.Pause_work));
                ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_icon_unselected);
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon);
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon_unselected);
            } else {
                // Smart mode scales the days by the work-to-sleep ratio. With 80% filter, 5
                // minutes working and 10 sleeping: ceil(0.8 × 30 × 15 / 5) = 72 days.
                leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime());
                // Times above 1 take the plural unit, so 1 stays singular and 5 becomes plural.
                String workingUnit = w5Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String sleepUnit = w5Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);

                // Chinese text joins number and unit with no space, and other languages insert
                // one. With working 5 and sleeping 10 the arguments become "5 " plus the unit and
                // "10 " plus the unit.
                boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
                tvSmartWorkSetting.setText(getResources().getString(R.string.Water_flowing_time_Dormant_time,
                        w5Record.getSettings().getSmartWorkingTime() + (isZh ? "" : " ") + workingUnit,
                        w5Record.getSettings().getSmartSleepTime() + (isZh ? "" : " ") + sleepUnit));

                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                Drawable drawable = null;
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvTurnOnOff.setText(getResources().getString(R.string.Pause_work));
                ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_icon_unselected);
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon_unselected);
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon);
            }
        }

        // Active night do-not-disturb overrides the work-setting text set above and colours the
        // state text differently.
        if (isNotDisturb()) {
            tvDeviceWaterState.setTextColor(getResources().getColor(R.color.w5_home_black_33));
            tvSmartWorkSetting.setText(getResources().getString(R.string.Temporarily_stops_water));
            tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.window_end_color));
        } else {
            tvDeviceWaterState.setTextColor(getResources().getColor(R.color.light_black));
        }


        // Chooses the base artwork by type code. The layout params object is reused, so each
        // branch sets its own margins, and only type code 1 gets a 26 dp right margin. Otherwise a
        // margin left from an earlier render would remain.
        if (w5Record.getTypeCode() == 1) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) iv_home_device_icon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, ArmsUtils.dip2px(this, 26f), 0);
            iv_home_device_icon.setLayoutParams(w5HomeIconLayoutParams);
            iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5_home_device_icon));
        } else if (w5Record.getTypeCode() == 2) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) iv_home_device_icon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            iv_home_device_icon.setLayoutParams(w5HomeIconLayoutParams);
            iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5c_home_device_icon));
        } else if (w5Record.getTypeCode() == 3) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) iv_home_device_icon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            iv_home_device_icon.setLayoutParams(w5HomeIconLayoutParams);
            // Colour settings 0 to 3 pick one of four artworks. Settings 2 and 3 also show an
            // overlay icon; 0 and 1 hide it.
            if (w5Record.getSettings().getColorSetting() == 0) {
                ivW5nColorThree.setVisibility(View.GONE);
                iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon));
            } else if (w5Record.getSettings().getColorSetting() == 1) {
                ivW5nColorThree.setVisibility(View.GONE);
                iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_two));
            } else if (w5Record.getSettings().getColorSetting() == 2) {
                ivW5nColorThree.setImageResource(R.drawable.w5n_bird_icon);
                ivW5nColorThree.setVisibility(View.VISIBLE);
                iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_three));
            } else if (w5Record.getSettings().getColorSetting() == 3) {
                ivW5nColorThree.setImageResource(R.drawable.w5n_whales_icon);
                ivW5nColorThree.setVisibility(View.VISIBLE);
                iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_four));
            }
        } else if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) iv_home_device_icon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            iv_home_device_icon.setLayoutParams(w5HomeIconLayoutParams);
            iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_icon));
        } else if (w5Record.getTypeCode() == 5) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) iv_home_device_icon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            iv_home_device_icon.setLayoutParams(w5HomeIconLayoutParams);
            iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_icon));
        }


        // The connected block decides firmware support, statistics, coloured artwork, warnings,
        // animation and the do-not-disturb card. The disconnected branch greys everything instead.
        if (mPresenter.isConnectFlag()) {
            // Type code 2 compares against 24 and the others against 35. Firmware 23 on type code
            // 2, or 30 on type code 1, counts as needing an update. The prompt opens automatically
            // only the first time.
            if (w5Record.getTypeCode() == 2) {
                if (w5Record.getFirmware() < w5cPowerManagerFirmWare) {
                    isNeededUpdate = true;
                    tvUpdateTip.setVisibility(View.VISIBLE);
                    if (isFirstOpenPowerManager) {
                        openPowerManagerUpdateWindow();
                        isFirstOpenPowerManager = false;
                    }
                } else {
                    isNeededUpdate = false;
                    tvUpdateTip.setVisibility(View.GONE);
                }
            } else {
                if (w5Record.getFirmware() < powerManagerFirmWare) {
                    isNeededUpdate = true;
                    tvUpdateTip.setVisibility(View.VISIBLE);
                    if (isFirstOpenPowerManager) {
                        openPowerManagerUpdateWindow();
                        isFirstOpenPowerManager = false;
                    }
                } else {
                    isNeededUpdate = false;
                    tvUpdateTip.setVisibility(View.GONE);
                }
            }


            // Runs after isNeededUpdate is decided, because measureTime reads it. It shows the
            // leftTime computed in the power and mode section above.
            measureTime(w5Record);
            wave.setVisibility(View.VISIBLE);
            waveDisturb.setVisibility(View.GONE);

            viewMask.setVisibility(View.GONE);
            // Paused: the colour overlay is hidden, and the plain artwork replaces anything set
            // above. Only the power label turns blue, marking resume as the available action.
            if (w5Record.getPowerStatus() == 0) {
                ivW5nColorThree.setVisibility(View.GONE);
                if (w5Record.getMode() == 1) {
                    leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, 1, 0);
                } else {
                    leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime());
                }

                tvTurnOnOff.setTextColor(getResources().getColor(R.color.login_new_blue));
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_icon));
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_two));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_three));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon_four));
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_icon));
                }
            } else if (w5Record.getMode() == 1) {
                leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, 1, 0);

                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.GONE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));

                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_blue_icon));
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_blue_icon));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_blue_icon_two));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_blue_icon_three));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_blue_icon_four));
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_blue_icon));
                }
            } else {
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                leftTime = canculateWxFilterLeftDays((float) w5Record.getFilterPercent() / 100f, w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime());

                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_green_icon));
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_green_icon));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_green_icon_two));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_green_icon_three));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_green_icon_four));
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_green_icon));
                }
            }

            // Warnings are checked in priority order: breakdown, then lack of water, then active
            // do-not-disturb, then filter. The first match wins. A breakdown also masks and greys
            // all controls.
            if (w5Record.getBreakdownWarning() == 1) {
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
                tv_warn_text.setText(getResources().getString(R.string.Aq_power_error));
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tv_warn_text.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                viewMask.setVisibility(View.VISIBLE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_gray_icon);
                ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_gray_icon);
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_gray_icon);
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_blue_green_anim));
                    // The drawable is started only when the resource really is an
                    // AnimationDrawable. For type codes with no branch, the artwork chosen above
                    // stays.
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_blue_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_two_blue_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_three_blue_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_four_blue_green_anim));
                    }

                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_blue_green_anim));
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                }
            } else if (w5Record.getLackWarning() == 1) {
                if (isNotDisturb()) {
                    waveDisturb.setVisibility(View.VISIBLE);
                }
                wave.setVisibility(View.GONE);
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
                tv_warn_text.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.water_lack_warn), null, null, null);
                tv_warn_text.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_gray_blue_anim));
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_gray_blue_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_two_gray_blue_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_three_gray_blue_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_four_gray_blue_anim));
                    }

                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_gray_blue_anim));
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                }
            } else if (isNotDisturb()) {
                wave.setVisibility(View.GONE);
                waveDisturb.setVisibility(View.VISIBLE);
            } else if (w5Record.getFilterWarning() == 1) {
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
                tv_warn_text.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tv_warn_text.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_gray_green_anim));
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 3) {
                    if (w5Record.getSettings().getColorSetting() == 0) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_gray_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 1) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_two_gray_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 2) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_three_gray_green_anim));
                    } else if (w5Record.getSettings().getColorSetting() == 3) {
                        iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_four_gray_green_anim));
                    }

                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                } else if (w5Record.getTypeCode() == 5) {
                    iv_home_device_icon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_gray_green_anim));
                    if (iv_home_device_icon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_device_icon.getDrawable();
                        animationDrawable.start();
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the warning line's space, so the layout does
                // not jump when a warning appears or clears.
                tv_warn_text.setVisibility(View.INVISIBLE);
            }

            // Picks the running animation for the device body by type code; type codes 1 and 2
            // share one resource.
            if (w5Record.getTypeCode() == 1) {
                iv_home_device_animation_icon.setImageResource(R.drawable.w5c_animation_drawable);
            } else if (w5Record.getTypeCode() == 2) {
                iv_home_device_animation_icon.setImageResource(R.drawable.w5c_animation_drawable);
            } else if (w5Record.getTypeCode() == 3) {
                iv_home_device_animation_icon.setImageResource(R.drawable.w5n_animation_drawable);
            } else if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                iv_home_device_animation_icon.setImageResource(R.drawable.w4x_animation_drawable);
            } else if (w5Record.getTypeCode() == 5) {
                iv_home_device_animation_icon.setImageResource(R.drawable.ctw2_animation_drawable);
            }


            // The cast assumes the resource chosen above is an AnimationDrawable.
            animationDrawable = (AnimationDrawable) iv_home_device_animation_icon.getDrawable();

            // Stops the animation when paused, when water is lacking, or when night do-not-disturb
            // is both switched on and active.
            if (w5Record.getPowerStatus() == 0 || w5Record.getLackWarning() == 1 || (w5Record.getSettings().getNoDisturbingSwitch() == 1 && w5Record.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
            } else if (w5Record.getPowerStatus() == 1 && w5Record.getMode() == 2 && w5Record.getRunStatus() == 0) {
                animationDrawable.stop();
            } else {
                // Only this case makes the animation icon visible; every render starts with it
                // hidden.
                iv_home_device_animation_icon.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            // With the do-not-disturb switch on, type codes 2 to 6 choose the multi-period or the
            // single-period layout by combined firmware version. Type code 1 always uses the
            // single-period layout.
            if (w5Record.getSettings().getNoDisturbingSwitch() == 1) {
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
                if (w5Record.getTypeCode() == 3 || w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 2 || w5Record.getTypeCode() == 5 || w5Record.getTypeCode() == 6) {
                    if (w5Record.getTypeCode() == 2) {
                        // Combines hardware and firmware as hardware + firmware/100 and rounds to
                        // two decimals. Hardware 1 with firmware 26 gives 1.26, which meets the
                        // threshold. The rounding removes float error from 26/100f before the
                        // comparison.
                        double firmware = w5Record.getHardware() + ((float) w5Record.getFirmware()) / 100;
                        BigDecimal bigDecimal = new BigDecimal(firmware);
                        double firmwareNum = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                        if (firmwareNum >= 1.26) {
                            newDeviceDontDisturb(w5Record);
                        } else {
                            oldDeviceDontDisturb(w5Record);
                        }
                    } else {
                        // Same combination, with a threshold of 2.43. Hardware 2 with firmware 43
                        // reaches it; firmware 42 gives 2.42 and falls back to the single-period
                        // layout.
                        double firmware = w5Record.getHardware() + ((float) w5Record.getFirmware()) / 100;
                        BigDecimal bigDecimal = new BigDecimal(firmware);
                        double firmwareNum = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                        if (firmwareNum >= 2.43) {
                            newDeviceDontDisturb(w5Record);
                        } else {
                            oldDeviceDontDisturb(w5Record);
                        }
                    }
                } else {
                    oldDeviceDontDisturb(w5Record);
                }

                llDontDisturbContent.setVisibility(View.VISIBLE);
            } else {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_close_icon);
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
                llDontDisturbContent.setVisibility(View.GONE);
            }
        } else {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
            llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
            llDontDisturbContent.setVisibility(View.GONE);
            iv_home_device_animation_icon.setVisibility(View.GONE);
            rlPowerManagerTitle.setVisibility(View.GONE);
            wave.setVisibility(View.GONE);
            viewMask.setVisibility(View.VISIBLE);
            tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            ivSmartMode.setImageResource(R.drawable.w5_smart_mode_gray_icon);
            ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_gray_icon);
            ivStandardMode.setImageResource(R.drawable.w5_standard_mode_gray_icon);
            tvUsedTime.setText("- -");
            tvPurifiedWater.setText("- -");
            tvElectricity.setText("- -");
            Drawable left = null;
            if (w5Record.getPowerStatus() == 0) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            } else if (w5Record.getMode() == 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            }
        }

        // The state text follows the same order as the warnings: do-not-disturb, then lack of
        // water, then paused, then dormant, then working.
        if (isNotDisturb()) {
            tvDeviceWaterState.setText(getResources().getString(R.string.Do_not_disturbing));
        } else {
            if (w5Record.getLackWarning() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
            } else if (w5Record.getPowerStatus() == 0 || w5Record.getLackWarning() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
            } else if (w5Record.getPowerStatus() == 1 && w5Record.getMode() == 2 && w5Record.getRunStatus() == 0) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
            } else {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            }
        }

        // The filter counts as low when the warning flag is set or 10% or less remains. So 10% is
        // low and 11% is full, unless the warning flag is set.
        if (w5Record.getFilterWarning() == 1 || w5Record.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }

        // A reminder time in the past turns red. The date is shown as MM/dd, formatted with the
        // default locale and time zone.
        RemindDetail remindDetail = w5Record.getSchedule();
        if (remindDetail != null) {
            try {
                Date date = DateUtil.parseISO8601Date(remindDetail.getTime());
                if (date.compareTo(new Date()) < 0) {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.remind_warn_red));
                } else {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                }
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + new SimpleDateFormat("MM/dd").format(date));
            } catch (Exception e) {
                tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
                e.printStackTrace();
            }
        } else {
            tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
            tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
        }
    }

    /**
     * Single-period layout: active night do-not-disturb shows the on state, otherwise the
     * description shows the one start and end time from settings, joined by "~".
     */
    private void oldDeviceDontDisturb(W5Record w5Record) {
        if (w5Record.getIsNightNoDisturbing() == 1) {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
            tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
            tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
        } else {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
            tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
            tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set,
                    W5Utils.convertorTimeStrWithSeparator(this,
                            w5Record.getSettings().getNoDisturbingStartTime(),
                            w5Record.getSettings().getNoDisturbingEndTime(), "~")));
        }
    }

    /**
     * Multi-period layout: exactly one period shows its times, more than one shows a general
     * prompt, and a missing or empty list asks the user to set a time. The single-period case
     * reads entries 0 and 1 of that period's time list, so it needs both.
     */
    private void newDeviceDontDisturb(W5Record w5Record) {
        if (w5Record.getIsNightNoDisturbing() == 1) {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
            tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
            tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
        } else {
            if (w5Record.getSettings().getDisturbMultiTime() != null && w5Record.getSettings().getDisturbMultiTime().size() == 1) {
                tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set,
                        W5Utils.convertorTimeStrWithSeparator(this,
                                w5Record.getSettings().getDisturbMultiTime().get(0).getTime().get(0),
                                w5Record.getSettings().getDisturbMultiTime().get(0).getTime().get(1), "~")));
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
            } else if (w5Record.getSettings().getDisturbMultiTime() != null && w5Record.getSettings().getDisturbMultiTime().size() > 1) {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set_prompt));
            } else {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                tvDontDisturbDesc.setText(getString(R.string.Set_do_not_disturb_time_in_advance));
            }
        }
    }

    /**
     * Shows remaining filter days and today's water and energy figures. All three come from the
     * record's pump run time, except the days, which use the leftTime computed in setupViews.
     */
    private void measureTime(W5Record w5Record) {
        // Values above 1 take the plural unit. 1 and 0 take the singular.
        tvUsedTime.setText(leftTime + (leftTime > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day)));
        int watesValue = 0;
        float electricityValue = 0;
        // Each type code maps to a device-type string that selects factors in
        // canculateWxEnergyForType. Type codes 4 and 6 share one.
        if (w5Record.getTypeCode() == 1) {
            watesValue = (int) canculateWxEnergyForType(1, "W5", w5Record.getTodayPumpRunTime());
            electricityValue = canculateWxEnergyForType(2, "W5", w5Record.getTodayPumpRunTime());
        } else if (w5Record.getTypeCode() == 2) {
            watesValue = (int) canculateWxEnergyForType(1, "W5C", w5Record.getTodayPumpRunTime());
            electricityValue = canculateWxEnergyForType(2, "W5C", w5Record.getTodayPumpRunTime());
        } else if (w5Record.getTypeCode() == 3) {
            watesValue = (int) canculateWxEnergyForType(1, "W5N", w5Record.getTodayPumpRunTime());
            electricityValue = canculateWxEnergyForType(2, "W5N", w5Record.getTodayPumpRunTime());
        } else if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
            watesValue = (int) canculateWxEnergyForType(1, "W4X", w5Record.getTodayPumpRunTime());
            electricityValue = canculateWxEnergyForType(2, "W4X", w5Record.getTodayPumpRunTime());
        } else if (w5Record.getTypeCode() == 5) {
            watesValue = (int) canculateWxEnergyForType(1, "CTW2", w5Record.getTodayPumpRunTime());
            electricityValue = canculateWxEnergyForType(2, "CTW2", w5Record.getTodayPumpRunTime());
        }

        // While a firmware update is needed, both figures are replaced by a grey prompt instead of
        // numbers.
        if (isNeededUpdate) {
            tvPurifiedWater.setText(getResources().getString(R.string.Watch_after_update));
            tvElectricity.setText(getResources().getString(R.string.Watch_after_update));
            tvPurifiedWater.setTextColor(getResources().getColor(R.color.gray));
            tvElectricity.setTextColor(getResources().getColor(R.color.gray));
        } else {
            // Negative results are shown as 0.
            if (watesValue < 0)
                watesValue = 0;
            if (electricityValue < 0)
                electricityValue = 0;
            tvPurifiedWater.setText(watesValue + (watesValue > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time)));
            // Energy is shown with four decimals using the default locale's separator. A value of
            // 0.001 appears as "0.0010".
            tvElectricity.setText(String.format("%.4f", electricityValue) + getResources().getString(R.string.Unit_electricity));
            tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
            tvElectricity.setTextColor(getResources().getColor(R.color.light_black));

        }
    }

    /**
     * Type 1 returns factor × run time / 60 divided by a per-device divisor; any other type
     * returns factor × run time / 3,600,000. For example, W5 with run time 120 gives 1.5 × 120 /
     * 60 / 2 = 1.5, and measureTime truncates that to 1. With run time 4800, type 2 gives 0.75 ×
     * 4800 / 3,600,000 = 0.001.
     */
    private float canculateWxEnergyForType(int type, String deviceType, int waterUsedTime) {
        float water;
        float waterFactor;
        float electricityFactor;
        if (type == 1) {
            waterFactor = "W5C".equals(deviceType) ? 1.3f : 1.5f;
            electricityFactor = "W5C".equals(deviceType) ? 1f : "W4X".equals(deviceType) ? 1.8f : 2f;

            water = waterFactor * waterUsedTime / 60f;
        } else {
            waterFactor = "W5C".equals(deviceType) ? 0.182f : 0.75f;
            electricityFactor = 3600000f;

            water = waterFactor * waterUsedTime;
        }
        return water / electricityFactor;
    }

    /**
     * Days = ceil(filter fraction × 30 × (sleep + work) / work). 50% in standard mode (1, 0) gives
     * 15. The division is in float, so zero working time gives Infinity, and the int cast turns
     * that into Integer.MAX_VALUE.
     */
    public static int canculateWxFilterLeftDays(float filterPercent, int normalWorkdingTime, int normalSleepingTime) {
        float filterFactor = 30f;
        return (int) Math.ceil(filterPercent * filterFactor * (normalSleepingTime + normalWorkdingTime) / normalWorkdingTime);
    }


    /**
     * 内部设备连接状态
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState state) {
        // The secondary warning line is hidden on every call; only the offline branch below shows
        // it again.
        tv_warn_text2.setVisibility(View.INVISIBLE);
        if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING) {
            tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
            tv_warn_text.setVisibility(View.VISIBLE);
            tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_warn_text.setText(getString(R.string.Ble_device_connecting));
        } else if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {

            // When the presenter reports success, the success text is shown for one second before
            // the screen is re-rendered and the guide is tried. Otherwise both happen at once.
            if (mPresenter.isSuccessFlag()) {
                tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setText(getString(R.string.Ble_device_connect_success));


                // Runs on the main thread after one second and is bound to the activity lifecycle.
                // It is also kept in connectDisposable, which onDestroy disposes.
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tv_warn_text.setVisibility(View.INVISIBLE);
                                setupViews(w5Record);
                                showGuidePage();
                            }
                        });

            } else {
                setupViews(w5Record);
                showGuidePage();
            }
        } else {
            // Without the presenter's device flag, the warning line explains the first failing
            // precondition, in blue. A null state, as sent by linkStatus case 0, also reaches this
            // branch.
            if (!mPresenter.isDeviceFlag()) {
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setTextColor(getResources().getColor(R.color.login_new_blue));
                // From Android 12, scanning and connecting need runtime Bluetooth permissions in
                // addition to fine location. Missing any of the four shows the permission hint and
                // stops here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        tv_warn_text.setText(getString(R.string.Location_permission_prompt) + " >");
                        return;
                    }

                    // Checks run in a fixed order: location service, Bluetooth switched on, device
                    // not found, and otherwise a generic failure. Only the first three messages
                    // get the " >" suffix.
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tv_warn_text.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tv_warn_text.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else if (isDeviceNotFound) {
                        tv_warn_text.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tv_warn_text.setText(getString(R.string.Ble_device_connect_fail));
                    }

                } else {
                    // Before Android 12 only fine location is checked, followed by the same chain
                    // as above.
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tv_warn_text.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tv_warn_text.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tv_warn_text.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else if (isDeviceNotFound) {
                        tv_warn_text.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tv_warn_text.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }

            } else {
                // In the offline case the same diagnosis chain runs without an early return, and
                // the secondary warning line is shown afterwards.
                if (mPresenter.isOfflineFlag()) {
                    tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_warn_text.setVisibility(View.VISIBLE);
                    tv_warn_text.setTextColor(getResources().getColor(R.color.login_new_blue));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                                || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                                || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                            tv_warn_text.setText(getString(R.string.Location_permission_prompt) + " >");
                        } else if (!CommonUtils.checkGPSIsOpened(this)) {
                            tv_warn_text.setText(getString(R.string.Gps_permission_prompt) + " >");
                        } else if (!CommonUtils.checkBlueTooth(this)) {
                            tv_warn_text.setText(getString(R.string.Ble_device_not_open) + " >");
                        } else if (isDeviceNotFound) {
                            tv_warn_text.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tv_warn_text.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    } else {
                        if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            tv_warn_text.setText(getString(R.string.Location_permission_prompt) + " >");
                        } else if (!CommonUtils.checkGPSIsOpened(this)) {
                            tv_warn_text.setText(getString(R.string.Gps_permission_prompt) + " >");
                        } else if (!CommonUtils.checkBlueTooth(this)) {
                            tv_warn_text.setText(getString(R.string.Ble_device_not_open) + " >");
                        } else if (isDeviceNotFound) {
                            tv_warn_text.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tv_warn_text.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                    tv_warn_text2.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise a combined-connection failure prompt is shown. setupViews runs
                    // first and the placeholders are written after it, because the connected
                    // render would refill the statistics.
                    tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tv_warn_text.setVisibility(View.VISIBLE);
                    tv_warn_text.setTextColor(getResources().getColor(R.color.login_new_blue));
                    tv_warn_text.setText(getString(R.string.Ble_combine_connect_failed_prompt));

                    setupViews(w5Record);
                    tvUsedTime.setText("- -");
                    tvPurifiedWater.setText("- -");
                    tvElectricity.setText("- -");
                    rlPowerManagerTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Records the state and resets the warning colour, which the disconnect and failure cases then
     * turn blue. CONNECTED only hides the loading indicator; content arrives through other
     * callbacks.
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        this.state = state;
        tv_warn_text.setTextColor(getResources().getColor(R.color.light_black));
        switch (state) {
            case BLE_STATE_SCAN:
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setText(getString(R.string.Ble_device_scan));
                break;
            case BLE_STATE_CONNECTING:
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setText(getString(R.string.Ble_device_connecting));
                break;
            // setupViews runs before the message is written, so the disconnect text replaces any
            // warning the render set.
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                isDeviceNotFound = false;
                setupViews(w5Record);
                deviceScanResult = null;
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setText(getString(R.string.Ble_device_disconnected));
                tv_warn_text.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                // A failed connection closes the link for this record's MAC address before
                // re-rendering. The second argument is passed through unchanged to the device
                // manager.
                TordaviaBleDeviceManager.getInstance().close(w5Record.getMac(), 12);
                isDeviceNotFound = false;
                setupViews(w5Record);
                deviceScanResult = null;
                tv_warn_text.setVisibility(View.VISIBLE);
                tv_warn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv_warn_text.setText(getString(R.string.Ble_device_connect_fail));
                tv_warn_text.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(W5HomeActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }


    @Override
    public void showBlueTooth() {
        // Asks the system to enable Bluetooth. A RESULT_OK answer with this request code makes
        // onActivityResult restart scanning.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Stores the record and clears the not-found flag without re-rendering. The screen updates on
     * the next setupViews.
     */
    @Override
    public void connectSuccess(W5Record w5Record) {
        this.w5Record = w5Record;
        isDeviceNotFound = false;
    }

    @Override
    public void showErrorWindow(final W5Record w5Record) {
        this.w5Record = w5Record;
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    if (w5Record.getTypeCode() == 1) {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(W5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5_error);
                    } else if (w5Record.getTypeCode() == 2) {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(W5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5_error);
                    } else if (w5Record.getTypeCode() == 3) {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(W5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5n_error);
                    } else if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(W5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w4x_error);
                    } else if (w5Record.getTypeCode() == 5) {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(W5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.ctw2_error);
                    }

                    bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });
    }


    @Override
    public void receiveRemindType(RemindType remindType) {
        launchActivity(AddRemindActivity2_0.newIntent(W5HomeActivity.this, "ALL_DEVICE", remindType, deviceId, 14));
    }

    /**
     * Confirm opens the system location settings; cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * Releases what the activity started itself: both timers, the badge rotation and the filter
     * pulse. The frame animation reference is only dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }
        if (animationDrawable != null) {
            animationDrawable = null;
        }
    }

    private Guide waterGuide;
    private GuideBuilder waterBuilder;

    /**
     * First guide step, highlighting the power button. It gives up and clears guidePageShowing
     * while the video overlay is visible, so a later showGuidePage can start again.
     */
    public void showGuideView() {
        if (rlBleVideo.getVisibility() == View.VISIBLE) {
            guidePageShowing = false;
            return;
        }

        waterBuilder = new GuideBuilder();
        // Dims the screen at alpha 180 and highlights the target with rounded corners and dp-based
        // padding. Outside touches pass through to the highlight logic.
        waterBuilder
                .setTargetView(ivTurnOnOff)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        // Dismissing this step, by the button or otherwise, opens the next one, so the four steps
        // always run in sequence.
        waterBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        // The step label "1/4" and the layout resource select this step's tooltip. The other
        // numbers are passed through unchanged to GuideParam.
        waterBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_water), "1/4", 2,
                16, 11, -5, "", R.layout.layout_w5_guide_tip_btn_line_1), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (waterGuide != null) {
                    waterGuide.dismiss();
                }
            }
        }));

        waterGuide = waterBuilder.createGuide();
        waterGuide.show(this);

    }

    private NormalCenterTipWindow updateWindow;

    /**
     * The update prompt is built once with the application context and reused. Update opens the
     * OTA screen and dismisses the prompt; cancel only dismisses.
     */
    public void openPowerManagerUpdateWindow() {
        if (updateWindow == null) {
            updateWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    launchActivity(W5OtaActivity.newIntent(getApplicationContext(), deviceId));
                    updateWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    updateWindow.dismiss();
                }
            }, null, getResources().getString(R.string.Power_manager_update_tips));
            updateWindow.setSelectText(getResources().getString(R.string.Dont_try), getResources().getString(R.string.Update_right_now));
        }
        if (updateWindow != null) {
            updateWindow.show(getWindow().getDecorView());
        }
    }

    private Guide waterChangeGuide;

    /**
     * Required by the status-window listener; cancelling needs no action here.
     */
    @Override
    public void onClickCancel() {
    }

    private GuideBuilder waterSetModeBuilder;
    private Guide waterSetModeGuide;

    public void showGuideView5() {
    }

    private Guide normalModeGuide;
    private GuideBuilder normalModeBuilder;
    private Guide smartModeGuide;
    private GuideBuilder smartModeBuilder;

    /**
     * Second guide step, highlighting the standard-mode button. Its dismissal opens the smart-mode
     * step.
     */
    public void showGuideView2() {
        normalModeBuilder = new GuideBuilder();
        normalModeBuilder
                .setTargetView(ivStandardMode)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        normalModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        normalModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_normal_mode), "2/4", 2,
                16, -64, -5, "", R.layout.layout_w5_guide_tip_btn_line_2), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (normalModeGuide != null) {
                    normalModeGuide.dismiss();
                }
            }
        }));

        normalModeGuide = normalModeBuilder.createGuide();
        normalModeGuide.show(this);

    }

    /**
     * Third guide step, highlighting the smart-mode button. Its dismissal opens the final step.
     */
    public void showGuideView3() {
        smartModeBuilder = new GuideBuilder();
        smartModeBuilder
                .setTargetView(ivSmartMode)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        smartModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView4();
            }
        });
        smartModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_smart_mode), "3/4", 2,
                16, -178, -5, "", R.layout.layout_w5_guide_tip_btn_line_3), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (smartModeGuide != null) {
                    smartModeGuide.dismiss();
                }
            }
        }));


        smartModeGuide = smartModeBuilder.createGuide();
        smartModeGuide.show(this);
    }

    /**
     * Final guide step, highlighting the work-setting text. Only its dismissal stores
     * W5_HOME_IS_FIRST as true and clears guidePageShowing, so leaving earlier means the guide is
     * offered again.
     */
    public void showGuideView4() {
        waterSetModeBuilder = new GuideBuilder();
        waterSetModeBuilder
                .setTargetView(tvSmartWorkSetting)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 16))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 16))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 10))
                .setOutsideTouchable(true);
        waterSetModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                DataHelper.setBooleanSF(W5HomeActivity.this, "W5_HOME_IS_FIRST", true);
                guidePageShowing = false;
            }
        });
        waterSetModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_water_set), "4/4", 2,
                16, -104, -4, getResources().getString(R.string.Mate_setting_start), R.layout.layout_w5_guide_tip_btn_line_4), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (waterSetModeGuide != null) {
                    waterSetModeGuide.dismiss();
                }
            }
        }));

        waterSetModeGuide = waterSetModeBuilder.createGuide();
        waterSetModeGuide.show(this);
    }

    /**
     * The value is stored as is, so true means the device was not found; localBleStatus reads it.
     */
    @Override
    public void setDeviceNotFound(boolean deviceFound) {
        this.isDeviceNotFound = deviceFound;
    }


    /**
     * Stores the product data that the pump guide, settings and filter screens need. It shows the
     * promotion strip only when there is at least one promotion, treating a null object or list as
     * empty.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);

        this.relatedProductsInfor = relatedProductsInfor;

        List<PromoteData> datas = new ArrayList<>();

        if (relatedProductsInfor != null) {
            if (relatedProductsInfor.getPromote() != null) {
                datas.addAll(relatedProductsInfor.getPromote());
            }
        }

        if (datas.size() > 0) {
            promoteView.setVisibility(View.VISIBLE);
        } else {
            promoteView.setVisibility(View.GONE);
        }

        promoteView.refreshPromoteData(datas);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> values = new HashMap<>();
                values.put("type", promoteData.getShareUrl());
                MallUtils.goToWebOrProductDetail(W5HomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });

    }


    /**
     * Shows the connecting badge and spins its ring once per second, linearly and without end. A
     * running rotation is not restarted. The cached window content is switched to the connecting
     * state and pushed to an open window.
     */
    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connecting));
        ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
        if (rotation == null || !rotation.isRunning()) {
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape, "rotation", 0.0f, 360.0f);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }

        bleWindowContent = getResources().getString(R.string.Cozy_wifi_mention);
        bleWindowVisibility = View.VISIBLE;
        bleWindowRes = R.drawable.ble_connect_icon;

        if (w5ConnectStatusWindow != null && w5ConnectStatusWindow.isShowing()) {
            w5ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
        }

    }

    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    /**
     * Maps presenter link codes to badge and warning updates: 0 timed out, 1 connecting, 2
     * Bluetooth connected, 3 remote connected. Both branches of each device check call the same
     * method.
     */
    @Override
    public void linkStatus(int status) {
        boolean isDevice = mPresenter.isDeviceFlag();
        switch (status) {
            case 0:
                if (isDevice) {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.connect_timeout);
                }
                // Passing null sends localBleStatus into its failure branch, which picks the
                // failure message from permissions and device flags.
                localBleStatus(null);
                break;
            case 1:
                if (isDevice) {
                    startBleConnectWorkingAnimation();
                } else {
                    startBleConnectWorkingAnimation();
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                break;
            case 2:
                if (isDevice) {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.ble_connect_success);
                } else {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.ble_connect_success);
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            case 3:
                bleStatus(W5BleStateUtils.RemoteBleStatus.connect_success);
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);

                // After a remote connection, type codes 2 to 6 at or above their firmware
                // threshold are sent two messages with empty payloads. Thresholds: 1.26 for type
                // code 2, 2.43 for the others.
                if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6 || w5Record.getTypeCode() == 3 || w5Record.getTypeCode() == 2 || w5Record.getTypeCode() == 5) {
                    if (w5Record.getTypeCode() == 2) {
                        double firmware = w5Record.getHardware() + ((float) w5Record.getFirmware()) / 100;
                        BigDecimal bigDecimal = new BigDecimal(firmware);
                        double firmwareNum = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();

                        if (firmwareNum >= 1.26) {
                            mPresenter.postBleMsg(new TordaviaBleData(new TordaviaBleMsg(215, new byte[0])));
                            mPresenter.postBleMsg(new TordaviaBleData(new TordaviaBleMsg(216, new byte[0])));
                        }
                    } else {
                        double firmware = w5Record.getHardware() + ((float) w5Record.getFirmware()) / 100;
                        BigDecimal bigDecimal = new BigDecimal(firmware);
                        double firmwareNum = bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();

                        if (firmwareNum >= 2.43) {
                            mPresenter.postBleMsg(new TordaviaBleData(new TordaviaBleMsg(215, new byte[0])));
                            mPresenter.postBleMsg(new TordaviaBleData(new TordaviaBleMsg(216, new byte[0])));
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void setAddWaterRecord(AddWaterRecord addWaterRecord) {
        if (addWaterRecord.getTotal() == 0) {
            tv_add_water_record.setText(getResources().getString(R.string.The_latest_add_water) + "--");
        } else {
            tv_add_water_record.setText(getResources().getString(R.string.The_latest_add_water) + addWaterRecord.getLastRecordDate().substring(5));
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tv_add_water_record.setText(getResources().getString(R.string.The_latest_add_water) + "--");
    }

    /**
     * Each status sets the badge icon and text, the two connection-kind flags and the cached
     * window content. The two success states re-render the screen. Success and timeout states also
     * update an open status window, while prepare and no-device only change the cache.
     */
    @Override
    public void bleStatus(W5BleStateUtils.RemoteBleStatus bleStatus) {
        switch (bleStatus) {
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.W5_remote_connect_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_success:
                ivBleConnect.setImageResource(R.drawable.home_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));

                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                isBleconnect = false;

                setupViews(w5Record);

                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_03);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.connect_success_icon;


                if (w5ConnectStatusWindow != null && w5ConnectStatusWindow.isShowing()) {
                    w5ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }

                break;
            case ble_connect_success:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = true;

                setupViews(w5Record);

                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_04);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_success_icon;


                if (w5ConnectStatusWindow != null && w5ConnectStatusWindow.isShowing()) {
                    w5ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent, isBleconnect);
                }
                break;
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Have_not_main_device_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_timeout_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_05));

                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_05);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_timeout_icon;

                if (w5ConnectStatusWindow != null && w5ConnectStatusWindow.isShowing()) {
                    w5ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
        }
    }

    /**
     * Hides the spinning ring and drops the animator, so the next connecting state builds a fresh
     * one.
     */
    public void stopBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    @Override
    public void goToBleHelperPage() {
        if (DataHelper.getBooleanSF(W5HomeActivity.this, "BLE_CONNECT_GUID" + deviceId)) {
            launchActivity(BleConnectGuideActivity.newIntent(W5HomeActivity.this, deviceId, !mPresenter.isDeviceFlag(), true, true));
        } else {
            launchActivity(BleConnectGuideActivity.newIntent(W5HomeActivity.this, deviceId, !mPresenter.isDeviceFlag(), false, true));
        }
    }

    @Override
    public void bleWindow(String videoUrl) {
        if (rlBleVideo.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!videoUrl.contains("https")) {
            videoUrl = CommonUtils.getHttpsString(videoUrl);
        }

        rlBleVideo.setVisibility(View.VISIBLE);

        String bleGuideUrl;
        if (videoUrl.startsWith("http://")) {
            bleGuideUrl = CommonUtils.getHttpsString(videoUrl);
        } else {
            bleGuideUrl = videoUrl;
        }

        videoPlayerView.bind(bleGuideUrl, "");

        DataHelper.setBooleanSF(W5HomeActivity.this, "W5_BLE_CONNECT_GUIDE_SHOWED", true);
    }


    /**
     * Shows the low filter state and pulses its icon from invisible to visible and back every two
     * seconds. A delayed task cancels the pulse after seven seconds, about three and a half
     * cycles. A running pulse is not restarted.
     */
    private void filterElementStateLow() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + w5Record.getFilterPercent() + "%");
        tvUsedTime.setTextColor(getResources().getColor(R.color.red));
        tvFilterElementState.setBackground(getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);

        if (boxAlphaAnimator == null || !boxAlphaAnimator.isRunning()) {
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0.0f, 1f, 0.0f);
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            boxAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            boxAlphaAnimator.start();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task reads the field when it runs, so it stops whichever
                    // animator is current then. If filterElementStateFull has already cleared it,
                    // the task does nothing.
                    if (boxAlphaAnimator != null) {
                        boxAlphaAnimator.cancel();
                    }
                }
            }, 7000);
        }
    }

    /**
     * Shows the normal filter state, then cancels and drops any running pulse.
     */
    private void filterElementStateFull() {
        tvUsedTime.setTextColor(getResources().getColor(R.color.light_black));
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + w5Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_blue_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);

        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }
    }


    @Override
    public void onClickKnowMore() {
        if (!isBleconnect) {
            mPresenter.goToBleHelperPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                mPresenter.startScan();
            }
        } else if (resultCode == 9) {
            if (data == null) return;
            showCleanWindow = data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            if (showCleanWindow) {
                showCleanTipWindow();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && rlBleVideo.getVisibility() == View.VISIBLE) {
            PlayerManager.getInstance().pause();
            PlayerManager.getInstance().release();
            rlBleVideo.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickTip() {
        mPresenter.goToBleHelperPage();
    }

    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(W5HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(W5OtaActivity.newIntent(W5HomeActivity.this, deviceId));
                                    killMyself();
                                }

                                @Override
                                public void onBack() {
                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });
    }

    @Override
    public void showRecommendUpgradeWindow(final FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(W5HomeActivity.this, String.valueOf(14) + deviceId + result.getVersion())) {
            initWindow();
            return;
        }
        if (isShowRecommendUpgradeWindow) {
            if (DataHelper.getBooleanSF(this, "com.tordavia.android.W5_SHOW_CLEAN")) {

                mPresenter.addCleanReminder(true);
            }
            return;
        }
        if (isFirstRecommend) {
            isFirstRecommend = false;
            isShowRecommendUpgradeWindow = true;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(W5HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        // With the checkbox ticked, this version is remembered as
                                        // skipped. Cancel then continues to initWindow, while
                                        // confirm opens the OTA screen instead.
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(W5HomeActivity.this, String.valueOf(14) + deviceId + result.getVersion(), true);
                                        }

                                        initWindow();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(W5HomeActivity.this, String.valueOf(14) + deviceId + result.getVersion(), true);
                                        }
                                        launchActivity(W5OtaActivity.newIntent(W5HomeActivity.this, deviceId));
                                    }

                                    @Override
                                    public void onBack() {

                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);

                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    });
        } else {
            initWindow();
        }
    }

    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    /**
     * isShowRecommendUpgradeWindow and isFirstRecommend are changed together when the
     * recommendation is first shown, which keeps it to once per activity.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    private boolean isFirstRecommend = true;

    /**
     * Main-looper handler used only for delayed posts. It is static and holds its context through
     * a WeakReference, so it keeps no strong reference to the activity itself.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

    /**
     * Maps type codes to tip types: 1 and 2 give 1, 3 to 5 give 2, and 6 gives 3. Any other code
     * gives 0, and then no window is created.
     */
    private void setCleanTipWindow(int typeCode) {
        int type = 0;
        switch (typeCode) {
            case 1:
            case 2:
                type = 1;
                break;
            case 3:
            case 4:
            case 5:
                type = 2;
                break;
            case 6:
                type = 3;
        }
        if (cleanTipWindow == null && type > 0) {
            cleanTipWindow = new NewIKnowCleanTipWindow(this, type);
        }
    }

    /**
     * Shows the tip window only if it was created and is not already showing.
     */
    private void showCleanTipWindow() {
        if (cleanTipWindow != null && !cleanTipWindow.isShowing()) {
            cleanTipWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * True only when the record exists, night do-not-disturb is active and its switch is on. With
     * no record it returns false.
     */
    private boolean isNotDisturb() {
        boolean notDisturb = false;
        if (w5Record == null) {
            return notDisturb;
        }
        if (w5Record.getIsNightNoDisturbing() == 1 && w5Record.getSettings().getNoDisturbingSwitch() == 1) {
            notDisturb = true;
        }
        return notDisturb;
    }

    ValueAnimator expandValueAnimator;
    ValueAnimator reduceValueAnimator;

    private void startExpandAni(int startValue, int endValue) {
    }

    private void startReduceAni(int startValue, int endValue) {
    }
}
