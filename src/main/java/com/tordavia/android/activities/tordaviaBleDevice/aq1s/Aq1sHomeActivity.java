/*
 * Home screen for one Bluetooth LE device. It draws the device's stored record (power, light mode
 * 1 white, 2 colour or 3 streamer, brightness, colour, sterilisation, errors) and turns taps and
 * swipes into setting updates sent through the presenter. New records and connection states come
 * in through the view-contract methods and event-bus subscribers, and full redraws go through
 * setupViews, which posts onto a main-looper handler. While offline, the warning line names the
 * first unmet precondition, and tapping it works through the same chain. The answer to each
 * resume's upgrade check leads to an update prompt or the one-time swipe guide.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.AqPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.HorizontalProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.StreamerView;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.TouchRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.VerticalProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceOtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the view contract for its presenter and is itself the listener for view clicks,
 * background-panel swipe gestures and the buttons of the firmware prompt window opened by
 * showOtaWindow.
 */
public class Aq1sHomeActivity extends BaseActivity<Aq1sHomePresenter> implements Aq1sHomeContract.View,
        View.OnClickListener, TouchRelativeLayout.TouchOrientationListener, DeviceOtaPromptWindow.OnClickListener {

    /**
     * Request codes for the enable-Bluetooth and location-settings screens. onActivityResult only
     * forwards to super, so neither result is read here; the screen catches up when onResume
     * reloads the record and redraws.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * View references filled in by initViews from the layout. They stay null until initData has
     * run, which is why some posted runnables null-check mTitle, toolbarSetting or tvWarnText
     * before touching them.
     */
    StreamerView streamerView;
    View colorViewWhite;
    View viewWhite;
    View viewBlack;
    View viewYellow;
    ImageView toolbarBack;
    TextView mTitle;
    ImageView toolbarSetting;
    PromoteView promoteView;
    ImageView imgAqRecord;
    AutoToolbar toolbar;
    TextView tvTitleStatus;
    RelativeLayout rlTitleStatus;
    ImageView ivLeftIcon;
    ImageView ivRightIcon;
    HorizontalProgressBar progressBar;
    RelativeLayout llProgressPanel;
    TextView tvSpotlight;
    CheckBox aqSpotlightCheckbox;
    RelativeLayout rlSpotlightMode;
    VerticalProgressBar verticalProgressBar;
    LinearLayout llVerticalProgress;
    TextView tvWarnText;
    ImageView ivPower;
    TextView tvPower;
    LinearLayout llPower;
    ImageView ivWhiteLight;
    TextView tvWhiteMode;
    LinearLayout llWhiteLight;
    ImageView ivColorLight;
    TextView tvColorMode;
    LinearLayout llColorLight;
    ImageView ivStreamLight;
    TextView tvStreamerMode;
    LinearLayout llStreamLight;
    LinearLayout llMenu;
    TouchRelativeLayout rlBgPanel;
    View viewHorizontal;
    ImageView ivTouchHorizontal;
    LinearLayout llHorizontalPanel;
    ImageView ivTouchVertical;
    View viewLine;
    RelativeLayout llVerticalPanel;
    LinearLayout llGuide;
    FrameLayout flT3RootView;
    LinearLayout llBtnMenu;
    TextView tvTip;
    TextView tvSterilize;
    /**
     * One slot shared by the forced and recommended upgrade prompts; the timer callbacks check it
     * only to avoid opening a second window while one is already showing.
     */
    OtaPromptWindow otaPromptWindow;
    ImageView ivDeviceIcon;
    /**
     * Latest device record. It is replaced by onResume, setupViews and refreshAq, and read by the
     * click and gesture handlers for mode, power, MAC, type code and error state.
     */
    private AqRecord aqRecord;
    private AqPromptWindow aqPromptWindow;
    /**
     * Peak alpha of the white, black and yellow overlays used by changeLight and
     * changeColorTempMask. setupViews rewrites maxWhiteAlpha for each mode, while the black and
     * yellow ceilings are never changed.
     */
    private float maxWhiteAlpha = 0.27572444f;
    private float maxBlackAlpha = 0.32182083f;
    private float maxYellowAlpha = 0.27049083f;
    /**
     * Device id from saved state or the launch intent, 0 when neither carries it. It keys the
     * record lookup, the settings, sterilise and OTA screens, and the recommended-upgrade skip
     * flag.
     */
    private long mDeviceId;
    /**
     * Set to this activity's toString() in initData and handed to the presenter and the permission
     * dialog as the identifier of this screen instance.
     */
    private String tag;
    private DeviceOtaPromptWindow devicePromptWindow;
    private DevicePromptWindow gpsPromptWindow;
    private ObjectAnimator animator;
    private ObjectAnimator verticalAnimator;
    private ObjectAnimator horizontalAnimator;
    /**
     * Scan result currently being connected. While non-null it stops reviceBLEScanResult from
     * starting a second connection; it is cleared whenever the offline layout is drawn and when
     * the link drops or fails.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Created in initData, so setupViews, refreshBluetoothState and the delayed prompts must not
     * run before it exists.
     */
    private MainHandler mainHandler;
    /**
     * Collects the delayed prompt timers so onDestroy can dispose of any that are still pending.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();
    /**
     * True only after a scan finished without accepting a device. In the offline layout it picks
     * the not-found text over the connect-failed text, and it is reset on resume, on each new
     * record and on link loss or failure.
     */
    private boolean isDeviceNotFound = false;
    /**
     * Last connection state passed to refreshBluetoothState; the posted runnable there works from
     * its own parameter, not this field.
     */
    private TordaviaBLEConsts.ConnectState state;
    /**
     * Axis the current drag locked onto at its first non-zero move; null between gestures and
     * until that first move.
     */
    TouchRelativeLayout.Orientation thisOrientation = null;
    RelatedProductsInfor relatedProductsInfor;
    /**
     * Set true by showForceUpgradeWindow and false by the recommended-upgrade and no-upgrade
     * answers.
     */
    private boolean isForceUpgrade;
    /**
     * Once true, further recommended-upgrade answers during this activity's lifetime open no
     * prompt; nothing in this class sets it back.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    /**
     * Time of the last throttled setting send during a drag. It is reset to 0 on ACTION_DOWN, so
     * the first move of every drag passes the 200 ms check and sends.
     */
    long lastTime = 0;
    /**
     * Guide-overlay touch start point, recorded on ACTION_DOWN and compared against the position
     * at ACTION_UP or ACTION_CANCEL.
     */
    float lastX;
    float lastY;
    /**
     * Minimum travel, in the touch event's pixel coordinates, for a guide swipe to count; a 150 px
     * swipe passes, an 80 px one does not.
     */
    float initMinDistance = 100.0f;

    /**
     * Builds the launch intent. The extra key has to match the one initData reads, or the screen
     * falls back to device id 0.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, Aq1sHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // Reloads the record every time the screen comes back, so returning from any screen
        // launched here shows the stored state; when no record exists for the id, the views keep
        // whatever they last showed.
        aqRecord = AqUtils.getAqRecordByDeviceId(mDeviceId);
        if (aqRecord != null) {
            TordaviaLog.d("aq1s:name=" + aqRecord.getName());
            // Cleared before the redraw so a stale not-found result from an earlier scan does not
            // pick the offline warning text.
            isDeviceNotFound = false;
            setupViews(aqRecord);
        }
        // Runs on every resume, even when no record was found for the id.
        mPresenter.upgradeCheck();
    }


    /**
     * Binds every view field and wires the tip, sterilise, spotlight, settings, power, three mode
     * buttons and warning line to onClick; it must run before anything reads the view fields.
     */
    private void initViews() {
        streamerView = (StreamerView) findViewById(R.id.streamer_view);
        colorViewWhite = (View) findViewById(R.id.color_view_white);
        viewWhite = (View) findViewById(R.id.view_white);
        viewBlack = (View) findViewById(R.id.view_black);
        viewYellow = (View) findViewById(R.id.view_yellow);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgAqRecord = (ImageView) findViewById(R.id.img_aq_record);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitleStatus = (TextView) findViewById(R.id.tv_title_status);
        rlTitleStatus = (RelativeLayout) findViewById(R.id.rl_title_status);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        progressBar = (HorizontalProgressBar) findViewById(R.id.progress_bar);
        llProgressPanel = (RelativeLayout) findViewById(R.id.ll_progress_panel);
        tvSpotlight = (TextView) findViewById(R.id.tv_spotlight);
        aqSpotlightCheckbox = (CheckBox) findViewById(R.id.aq_spotlight_checkbox);
        rlSpotlightMode = (RelativeLayout) findViewById(R.id.rl_spotlight_mode);
        verticalProgressBar = (VerticalProgressBar) findViewById(R.id.vertical_progress_bar);
        llVerticalProgress = (LinearLayout) findViewById(R.id.ll_vertical_progress);
        tvWarnText = (TextView) findViewById(R.id.tv_warn_text);
        ivPower = (ImageView) findViewById(R.id.iv_power);
        tvPower = (TextView) findViewById(R.id.tv_power);
        llPower = (LinearLayout) findViewById(R.id.ll_power);
        ivWhiteLight = (ImageView) findViewById(R.id.iv_white_light);
        tvWhiteMode = (TextView) findViewById(R.id.tv_white_mode);
        llWhiteLight = (LinearLayout) findViewById(R.id.ll_white_light);
        ivColorLight = (ImageView) findViewById(R.id.iv_color_light);
        tvColorMode = (TextView) findViewById(R.id.tv_color_mode);
        llColorLight = (LinearLayout) findViewById(R.id.ll_color_light);
        ivStreamLight = (ImageView) findViewById(R.id.iv_stream_light);
        tvStreamerMode = (TextView) findViewById(R.id.tv_streamer_mode);
        llStreamLight = (LinearLayout) findViewById(R.id.ll_stream_light);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        rlBgPanel = (TouchRelativeLayout) findViewById(R.id.rl_bg_panel);
        viewHorizontal = (View) findViewById(R.id.view_horizontal);
        ivTouchHorizontal = (ImageView) findViewById(R.id.iv_touch_horizontal);
        llHorizontalPanel = (LinearLayout) findViewById(R.id.ll_horizontal_panel);
        ivTouchVertical = (ImageView) findViewById(R.id.iv_touch_vertical);
        viewLine = (View) findViewById(R.id.view_line);
        llVerticalPanel = (RelativeLayout) findViewById(R.id.ll_vertical_panel);
        llGuide = (LinearLayout) findViewById(R.id.ll_guide);
        flT3RootView = (FrameLayout) findViewById(R.id.fl_t3_root_view);
        llBtnMenu = (LinearLayout) findViewById(R.id.ll_btn_menu);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvSterilize = (TextView) findViewById(R.id.tv_sterilize);
        ivDeviceIcon = findViewById(R.id.iv_device_icon);

        tvTip.setOnClickListener(this);
        tvSterilize.setOnClickListener(this);
        aqSpotlightCheckbox.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        llPower.setOnClickListener(this);
        llWhiteLight.setOnClickListener(this);
        llColorLight.setOnClickListener(this);
        llStreamLight.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
    }

    /**
     * Shows the swipe guide until it has been completed once. Its only callers are the
     * recommended-upgrade and no-upgrade paths, so the guide never appears alongside the
     * forced-upgrade prompt.
     */
    private void initWindow() {
        if (!DataHelper.getBooleanSF(this, "AQ_HOME_IS_FIRST")) {
            initTipPanel();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection component with this activity as the view and injects mPresenter.
        DaggerAq1sHomeComponent.builder()
                .appComponent(appComponent)
                .aq1sHomeModule(new Aq1sHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout id only; the views are bound later in initData through initViews.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq1s_home;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound first, since rlBgPanel gets its gesture listener a few lines below.
        initViews();
        if (savedInstanceState != null) {
            // Uses the same key as newIntent. A missing id falls back to the intent extra.
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = this.toString();
        rlBgPanel.setTouchOrientationListener(this);
        // Created before the presenter gets its parameters, because setupViews and
        // refreshBluetoothState post through it.
        mainHandler = new MainHandler(this);
        mPresenter.initParams(mDeviceId, tag, this);
    }

    /**
     * Routes each wired view to an action. The mode buttons send codes 1, 2 and 3, matching the
     * white, colour and streamer branches of setupViews, and they only react while setupViews
     * leaves them clickable, which is when the device is linked and powered on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tip) {
            // The tip line opens sterilisation settings only for type code 3 while not
            // sterilising; during sterilisation the separate tvSterilize link does that instead.
            if (aqRecord.getTypeCode() == 3 && aqRecord.getIsSterilizing() == 0) {
                launchActivity(Aq1sSterilizeSettingActivity.newIntent(Aq1sHomeActivity.this, mDeviceId));
            }
        } else if (id == R.id.tv_sterilize) {
            launchActivity(Aq1sSterilizeSettingActivity.newIntent(Aq1sHomeActivity.this, mDeviceId));
        } else if (id == R.id.toolbar_setting) {
            launchActivity(Aq1sSettingActivity.newIntent(Aq1sHomeActivity.this, mDeviceId, deviceScanResult));
        } else if (id == R.id.ll_power) {
            // Toggles power: a current value of 1 sends 0, and any other value, 0 included, sends
            // 1.
            mPresenter.updateDeviceSettings("power", aqRecord.getPower() == 1 ? 0 : 1);
        } else if (id == R.id.ll_white_light) {
            mPresenter.updateDeviceSettings("mode", 1);
        } else if (id == R.id.ll_color_light) {
            mPresenter.updateDeviceSettings("mode", 2);
        } else if (id == R.id.ll_stream_light) {
            mPresenter.updateDeviceSettings("mode", 3);
        } else if (id == R.id.aq_spotlight_checkbox) {
            // The checkbox has already flipped by the time onClick runs, so isChecked gives the
            // new state: checked sends 1, unchecked sends 0.
            mPresenter.changeSpotLightMode(aqSpotlightCheckbox.isChecked() ? 1 : 0);
        } else if (id == R.id.tv_warn_text) {
            //判断安卓版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API level S the Bluetooth scan, connect and advertise runtime permissions
                // are needed together with fine location; if any of the four is missing, the
                // permission screen is opened asking for all of them.
                if (CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    // Checks run in a fixed order and each tap handles only the first failure:
                    // location services, then Bluetooth on, then the device link. Example: GPS on
                    // and Bluetooth off gives the enable-Bluetooth request; the next tap after
                    // enabling finds no link and starts a scan.
                    if (!CommonUtils.checkGPSIsOpened(Aq1sHomeActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    } else if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                        mPresenter.startScan();
                    } else {
                        if (AqUtils.getAqErrorState(aqRecord.getErrState()) != 0) {
                            showErrorWindow();
                        }
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sHomeActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                // Below API level S only fine location is requested; the rest of the chain is the
                // same as above.
                if (!CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sHomeActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(Aq1sHomeActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    } else if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                        mPresenter.startScan();
                    } else {
                        if (AqUtils.getAqErrorState(aqRecord.getErrState()) != 0) {
                            showErrorWindow();
                        }
                    }
                }
            }
        }
    }

    /**
     * Gesture callback from the background panel. Horizontal drags move the mode's bar (colour
     * temperature, colour or streamer speed) and vertical drags move brightness; each move
     * previews the effect locally and both values go to the presenter at most every 200 ms, plus
     * once on release.
     */
    @Override
    public void onTouchOrientation(TouchRelativeLayout.Orientation orientation, float value, int motionEventState) {
        TordaviaLog.d("Orientation", "Orientation:" + orientation + " motionEventState:" + motionEventState + "  :" + value);
        // Gestures are ignored unless the device is linked and power is 1; the early return also
        // skips the promote-strip slide.
        if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac()) || aqRecord.getPower() != 1) {
            return;
        }
        if (1 == aqRecord.getMode() && 1 == aqRecord.getSettings().getWhiteMode().getChasingLight()) {
            //有追逐灯时禁用手势
            return;
        }
        switch (motionEventState) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch clears the axis lock and the throttle clock.
                thisOrientation = null;
                lastTime = 0;
                expandPromoteViewAni();
                break;
            case MotionEvent.ACTION_MOVE:
                if (TouchRelativeLayout.Orientation.Horizontal.equals(orientation)) {

                    // Axis lock: the first non-zero move sets the axis. Before that, zero-delta
                    // moves reach the else branch (null differs from the axis) and are skipped;
                    // afterwards, moves on the other axis are skipped. A skip leaves the switch,
                    // so that move sends nothing.
                    if (thisOrientation == null && value != 0) {
                        thisOrientation = orientation;
                    } else if (thisOrientation != orientation) {
                        break;
                    }
                    llProgressPanel.setVisibility(View.VISIBLE);
                    // Placeholder that every branch below overwrites.
                    float currentPosition = 100;
                    if (2 == aqRecord.getMode()) {
                        // In colour mode the indicator wraps around the bar. Java's float
                        // remainder keeps the sign of the dividend, so a negative result is
                        // shifted up by one maximum. With a maximum of 100: 98 + 5 = 103 gives 3,
                        // and 2 - 5 = -3 gives 97.
                        float tempStartPointDegree = (progressBar.getIndicatorProgress() + value) % progressBar.getMaxProgress();
                        if (tempStartPointDegree < 0) {
                            tempStartPointDegree += progressBar.getMaxProgress();
                        }
                        currentPosition = tempStartPointDegree;
                    } else if (3 == aqRecord.getMode()) {
                        // Streamer mode moves the filled progress (the speed), not the indicator,
                        // and clamps it to 1..100: 99 + 4 gives 100, 2 - 5 gives 1.
                        currentPosition = progressBar.getProgress() + value;
                        if (currentPosition < 1) {
                            currentPosition = 1;
                        }
                        if (currentPosition > 100) {
                            currentPosition = 100;
                        }
                    } else {
                        // White mode, and any mode other than 2 or 3, clamps the indicator to
                        // 0..100: 3 - 7 gives 0, 98 + 5 gives 100.
                        currentPosition = progressBar.getIndicatorProgress() + value;
                        if (currentPosition < 0) {
                            currentPosition = 0;
                        }
                        if (currentPosition > 100) {
                            currentPosition = 100;
                        }
                    }
                    // The indicator is set in every mode, so the value sent below follows the drag
                    // in streamer mode as well.
                    progressBar.setIndicatorProgress(currentPosition);
                    // Fraction of the bar for the local preview. With a maximum of 100, a position
                    // of 75 gives 0.75, which in white mode shows the white colour-temperature
                    // overlay at half of maxWhiteAlpha.
                    float progressPercent = currentPosition / progressBar.getMaxProgress();
                    TordaviaLog.d("Alpha", "progressPercent:" + progressPercent);

                    switch (aqRecord.getMode()) {
                        case 1:
                            changeColorTempMask(progressPercent);
                            break;
                        case 2:
                            // The background takes the colour under the indicator that was just
                            // set.
                            flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                            break;
                        case 3:
                            progressBar.setProgress(currentPosition);
                            break;
                    }
                } else {
                    if (3 == aqRecord.getMode()) {
                        //流光模式亮度不可调节
                        return;
                    }
                    if (thisOrientation == null && value != 0) {
                        thisOrientation = orientation;
                    } else if (thisOrientation != orientation) {
                        break;
                    }
                    llVerticalProgress.setVisibility(View.VISIBLE);
                    float currentPosition = verticalProgressBar.getProgress() + value;
                    // Brightness has a floor of 5 and a cap of 100: 8 - 10 gives 5, and 5 previews
                    // as the black overlay at (0.5 - 0.05) / 0.5 = 0.9 of maxBlackAlpha.
                    if (currentPosition < 5) {
                        currentPosition = 5;
                    }
                    if (currentPosition > 100) {
                        currentPosition = 100;
                    }
                    verticalProgressBar.setProgress(currentPosition);
                    float progressPercent = currentPosition / verticalProgressBar.getMaxProgress();
                    TordaviaLog.d("Alpha", "verticalProgressBar progressPercent:" + progressPercent);
                    // All three modes preview brightness the same way; any other mode value gets
                    // no preview.
                    switch (aqRecord.getMode()) {
                        case 1:
                        case 2:
                        case 3:
                            changeLight(progressPercent);
                            break;
                    }
                }

                // Throttle: a move less than 200 ms after the last send only updates the preview.
                // With moves at 0, 120 and 250 ms after the drag starts, the first and third send.
                long now = System.currentTimeMillis();
                if (now - lastTime > 200) {
                    // Both axes always go together with the bar maximum; false marks an
                    // intermediate value.
                    mPresenter.updateDeviceSettings(progressBar.getIndicatorProgress(), verticalProgressBar.getProgress(), progressBar.getMaxProgress(), false);
                    lastTime = now;
                }
                break;
            // Release or cancel hides both readouts and sends the final position with true
            // regardless of the throttle, so a last move that was throttled still reaches the
            // presenter.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                llProgressPanel.setVisibility(View.INVISIBLE);
                llVerticalProgress.setVisibility(View.INVISIBLE);
                mPresenter.updateDeviceSettings(progressBar.getIndicatorProgress(), verticalProgressBar.getProgress(), progressBar.getMaxProgress(), true);
                thisOrientation = null;
                closePromoteViewAni();
                break;
        }
    }

    /**
     * Brightness preview from a 0..1 fraction. Below 0.5 the black overlay darkens and above 0.5
     * the white overlay lightens, both scaling linearly to full strength at 0 and at 1. Examples:
     * 0.25 gives black at half maxBlackAlpha, 0.75 gives white at half maxWhiteAlpha, and exactly
     * 0.5 hides both and zeroes their alpha.
     */
    private void changeLight(float progress) {
        if (progress < 0.5) {
            viewBlack.setVisibility(View.VISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            float alpha = (0.5f - progress) / 0.5f * maxBlackAlpha;
            viewBlack.setAlpha(alpha);
        } else if (progress > 0.5) {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.VISIBLE);
            float alpha = (progress - 0.5f) / 0.5f * maxWhiteAlpha;
            viewWhite.setAlpha(alpha);
        } else {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            viewBlack.setAlpha(0);
            viewWhite.setAlpha(0);
        }
    }

    /**
     * Colour-temperature preview for white mode, built like changeLight but with the yellow
     * overlay below 0.5 and colorViewWhite above it; it reads the same maxWhiteAlpha as
     * changeLight. At exactly 0.5 both overlays are only hidden.
     */
    private void changeColorTempMask(float progress) {
        if (progress < 0.5) {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.VISIBLE);
            float alpha = (0.5f - progress) / 0.5f * maxYellowAlpha;
            viewYellow.setAlpha(alpha);
        } else if (progress > 0.5) {
            colorViewWhite.setVisibility(View.VISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
            float alpha = (progress - 0.5f) / 0.5f * maxWhiteAlpha;
            colorViewWhite.setAlpha(alpha);
        } else {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Full redraw from a record. The field is updated at once, but the view work is posted to the
     * main looper, so it runs on the UI thread after whatever is already queued. The runnable
     * reads the aqRecord parameter, not the field, so a newer record stored in the meantime does
     * not change this redraw.
     */
    @Override
    public void setupViews(AqRecord aqRecord) {
        TordaviaLog.d("aqSetupViews", "mode:" + aqRecord.getMode() + " power:" + aqRecord.getPower() + " isConnected:" + TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac()));
        this.aqRecord = aqRecord;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden even when the activity is finishing; everything after that
                // check is skipped then.
                hideLoading();
                if (isFinishing()) {
                    return;
                }
                if (mTitle != null) {
                    mTitle.setText(aqRecord.getName());
                }
                if (toolbarSetting != null) {
                    // The settings icon shows a dot while this device id needs an OTA update.
                    toolbarSetting.setImageResource(DeviceCenterUtils.isAqNeedOtaById(mDeviceId) ? R.drawable.white_setting_with_point_icon : R.drawable.white_setting_icon);
                }

                // Type code 3 gets its own device image and the sterilisation lines; any other
                // type code hides both lines.
                if (aqRecord.getTypeCode() == 3) {
                    //t3
                    ivDeviceIcon.setImageResource(R.drawable.aq2_home_device);
                    tvTip.setVisibility(View.VISIBLE);
                    if (aqRecord.getIsSterilizing() == 0) {
                        //没有消毒
                        tvSterilize.setVisibility(View.GONE);
                        // Not sterilising: tvTip alone shows the cumulative time with a trailing
                        // '>' as its tap hint (see onClick). While sterilising, tvSterilize is the
                        // link and tvTip shows the time in full-width parentheses.
                        tvTip.setText(getString(R.string.Aq_cumulative_sterilization_time, TimeUtils.formatSeconds(Aq1sHomeActivity.this, aqRecord.getSterilizationTime(), false)) + " >");
                    } else {
                        //消毒开启
                        tvSterilize.setVisibility(View.VISIBLE);
                        tvSterilize.setText(getString(R.string.Aq_sterilizing) + " >");
                        tvTip.setText("（" + getString(R.string.Aq_cumulative_sterilization_time, TimeUtils.formatSeconds(Aq1sHomeActivity.this, aqRecord.getSterilizationTime(), false)) + "）");
                    }
                } else {
                    ivDeviceIcon.setImageResource(R.drawable.aq1s_home_device);
                    tvSterilize.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                }
                //是否联网
                if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                    // Connected layout: full-opacity menu, then one branch for power off or for
                    // mode 1, 2 or 3. A powered-on record with any other mode value gets none of
                    // these branches but still runs the icon and error steps below.
                    llBtnMenu.setAlpha(1.0f);
                    //关机
                    if (aqRecord.getPower() == 0) {
                        tvPower.setText(getResources().getString(R.string.AQ1S_turn_on_light));
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));

                        ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                        ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_not_connected_icon);
                        ivColorLight.setImageResource(R.drawable.aq1s_color_light_not_connected_icon);
                        ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_not_connected_icon);
                        // Powered off but linked: only the power button reacts, the mode buttons
                        // are disabled, and every overlay and the streamer animation are removed.
                        llPower.setClickable(true);
                        llWhiteLight.setClickable(false);
                        llColorLight.setClickable(false);
                        llStreamLight.setClickable(false);
                        rlSpotlightMode.setVisibility(View.INVISIBLE);
                        rlTitleStatus.setVisibility(View.VISIBLE);
                        tvTitleStatus.setText(getResources().getString(R.string.AQ1S_already_turn_off_light));
                        flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));
                        viewWhite.setVisibility(View.INVISIBLE);
                        viewYellow.setVisibility(View.INVISIBLE);
                        viewBlack.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                    }
                    //白光
                    else if (aqRecord.getMode() == 1) {
                        // White mode halves the white overlay ceiling (0.13786222 is half of
                        // 0.27572444), and modes 2 and 3 restore the full value. It must be set
                        // before changeLight and changeColorTempMask run below, since both read
                        // it.
                        maxWhiteAlpha = 0.13786222f;
                        tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.white));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.white));

                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                        ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                        ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_selected_icon);
                        ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                        ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                        llPower.setClickable(true);
                        llWhiteLight.setClickable(true);
                        llColorLight.setClickable(true);
                        llStreamLight.setClickable(true);
                        rlTitleStatus.setVisibility(View.VISIBLE);
                        tvTitleStatus.setText(getString(R.string.Brightness_value, String.valueOf(aqRecord.getSettings().getWhiteMode().getLight() + "% ")) + getString(R.string.Color_temperature_value, String.valueOf(aqRecord.getSettings().getWhiteMode().getColorTemp() + "k")));
                        rlSpotlightMode.setVisibility(View.VISIBLE);
                        flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                        progressBar.setHasIndicator(true);
                        progressBar.setRoundCorner(false);
                        // The bar is filled to its maximum because in modes 1 and 2 the drag
                        // position lives in the indicator progress; only streamer mode uses the
                        // progress value itself.
                        progressBar.setProgress(progressBar.getMaxProgress());
                        progressBar.setColorsAndPositions(AqUtils.whiteModeColors, AqUtils.whiteModePositions);

                        // Chasing light on: the checkbox is ticked and the one-time spotlight
                        // explanation is scheduled.
                        if (1 == aqRecord.getSettings().getWhiteMode().getChasingLight()) {
                            aqSpotlightCheckbox.setChecked(true);
                            showSpotLightWindow();
                        } else {
                            aqSpotlightCheckbox.setChecked(false);
                        }

                        verticalProgressBar.setProgress(aqRecord.getSettings().getWhiteMode().getLight());
                        changeLight(aqRecord.getSettings().getWhiteMode().getLight() * 1.0f / 100);
                        // Colour temperature is converted against the record's configured maximum
                        // and minimum into an indicator position; dividing that same value by 100
                        // gives the mask fraction, matching the 0..100 scale the white-mode drag
                        // clamps to.
                        float result = AqUtils.aqColorTemp2ColorProgress(aqRecord.getSettings().getWhiteMode().getColorTemp(), aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp());
                        progressBar.setIndicatorProgress(result);
                        changeColorTempMask(result * 1.0f / 100);
                    }
                    //色彩模式
                    else if (aqRecord.getMode() == 2) {
                        maxWhiteAlpha = 0.27572444f;
                        tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.white));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.white));

                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                        ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                        ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                        ivColorLight.setImageResource(R.drawable.aq1s_color_light_selected_icon);
                        ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                        llPower.setClickable(true);

                        llWhiteLight.setClickable(true);
                        llColorLight.setClickable(true);
                        llStreamLight.setClickable(true);
                        rlTitleStatus.setVisibility(View.VISIBLE);
                        tvTitleStatus.setText(getResources().getString(R.string.Brightness_value, String.valueOf(aqRecord.getSettings().getColorfulMode().getLight() + "%")));
                        rlSpotlightMode.setVisibility(View.INVISIBLE);
                        progressBar.setProgress(progressBar.getMaxProgress());
                        progressBar.setHasIndicator(true);
                        progressBar.setRoundCorner(false);
                        progressBar.setColorsAndPositions(AqUtils.colorModeColors, AqUtils.colorModePositions);

                        verticalProgressBar.setProgress(aqRecord.getSettings().getColorfulMode().getLight());
                        // The stored RGB colour becomes an indicator position on a bar of the
                        // current maximum. The background then reads the colour at that indicator,
                        // so setIndicatorProgress must come first.
                        float colorProgress = AqUtils.getAqProgressByColors(aqRecord.getSettings().getColorfulMode().getRgbColor(), (int) progressBar.getMaxProgress());
                        progressBar.setIndicatorProgress(colorProgress);
                        flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                        changeLight(aqRecord.getSettings().getColorfulMode().getLight() * 1.0f / 100);
                        viewYellow.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                    }
                    //流光模式
                    else if (aqRecord.getMode() == 3) {
                        maxWhiteAlpha = 0.27572444f;
                        tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.white));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.white));

                        // Streamer mode shows the animated view; the bar becomes a rounded plain
                        // fill of the stored speed with no indicator, and the title status is
                        // cleared.
                        streamerView.setVisibility(View.VISIBLE);
                        streamerView.startAnimation();
                        ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                        ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                        ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                        ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_selected_icon);
                        llPower.setClickable(true);
                        llWhiteLight.setClickable(true);
                        llColorLight.setClickable(true);
                        llStreamLight.setClickable(true);
                        rlSpotlightMode.setVisibility(View.INVISIBLE);
                        progressBar.setHasIndicator(false);
                        progressBar.setRoundCorner(true);
                        progressBar.setProgressColor(R.color.white);
                        progressBar.setProgress(aqRecord.getSettings().getStreamerMode().getSpeed());
                        progressBar.setBgColor(R.color.aq_home_vertical_white);
                        rlTitleStatus.setVisibility(View.INVISIBLE);
                        tvTitleStatus.setText("");
                        verticalProgressBar.setProgress(aqRecord.getSettings().getStreamerMode().getLight());
                        viewYellow.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                        changeLight(aqRecord.getSettings().getStreamerMode().getLight() * 1.0f / 100);
                    }
                    // Icon placement follows the record's mode even when powered off, since the
                    // mode is still present in the record.
                    restoreProgressBarIcon(aqRecord.getMode());

                    // Error text runs only in the connected layout: AqUtils maps the raw error
                    // state to a code, 1 to 4 each get their own message, and any other result
                    // hides the warning line.
                    int errorState = AqUtils.getAqErrorState(aqRecord.getErrState());
                    switch (errorState) {
                        //错误状态优先展示
                        case 1:
                            //电源故障
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                            break;
                        case 2:
                            //按键故障
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_key_error));
                            break;
                        case 3:
                            //加水泵故障
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_pump_error));
                            break;
                        case 4:
                            //灯光故障
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_lamp_error));
                            break;
                        default:
                            //正常状态
                            tvWarnText.setVisibility(View.INVISIBLE);
                            break;
                    }

                } else {//设备不在线
                    // Offline layout: all four menu buttons grey and disabled, the background
                    // dark, and the warning line visible with the reason below.
                    tvPower.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                    tvColorMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                    tvWhiteMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                    tvStreamerMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));

                    ivPower.setImageResource(R.drawable.aq1s_switch_not_connected_icon);
                    ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_not_connected_icon);
                    ivColorLight.setImageResource(R.drawable.aq1s_color_light_not_connected_icon);
                    ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_not_connected_icon);
                    flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));
                    llPower.setClickable(false);
                    llWhiteLight.setClickable(false);
                    llColorLight.setClickable(false);
                    llStreamLight.setClickable(false);
                    // Cleared so reviceBLEScanResult will accept the next matching scan result.
                    deviceScanResult = null;
                    tvWarnText.setVisibility(View.VISIBLE);
                    tvSterilize.setVisibility(View.GONE);
                    tvTitleStatus.setText(getResources().getString(R.string.Disconnect));
                    //提示未连接的原因
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Mirrors the tvWarnText tap handling in onClick in the same order, so the
                        // text names what the next tap deals with. Example: permissions granted,
                        // GPS on, Bluetooth on and the last scan ended with no match gives the
                        // not-found text; the same without a finished scan gives connect-failed.
                        if (CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                            if (!CommonUtils.checkGPSIsOpened(Aq1sHomeActivity.this)) {
                                tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                            } else if (!mPresenter.checkBlueTooth()) {
                                tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                            } else if (isDeviceNotFound) {
                                tvWarnText.setText(getString(R.string.Ble_device_not_found) + " >");
                            } else {
                                tvWarnText.setText(getString(R.string.Ble_device_connect_fail) + " >");
                            }
                        } else {
                            tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                        }
                    } else if (!CommonUtils.checkPermission(Aq1sHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(Aq1sHomeActivity.this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!mPresenter.checkBlueTooth()) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else if (isDeviceNotFound) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_found) + " >");
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail) + " >");
                    }

                    // Offline and off: the power label reads Turn_on, and every overlay and the
                    // streamer animation are removed; the buttons stay disabled from above.
                    if (aqRecord.getPower() == 0) {
                        tvPower.setText(getResources().getString(R.string.Turn_on));
                        rlSpotlightMode.setVisibility(View.INVISIBLE);
                        flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));
                        viewWhite.setVisibility(View.INVISIBLE);
                        viewYellow.setVisibility(View.INVISIBLE);
                        viewBlack.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                    } else {
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.white));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
                        // Offline but on: labels turn white and the last known mode is drawn much
                        // as in the connected layout, with the menu dimmed to 0.6 while its
                        // buttons stay disabled.
                        llBtnMenu.setAlpha(0.6f);
                        tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                        //白光模式
                        if (aqRecord.getMode() == 1) {
                            maxWhiteAlpha = 0.13786222f;
                            rlSpotlightMode.setVisibility(View.VISIBLE);
                            streamerView.setVisibility(View.GONE);
                            streamerView.closeAnimation();
                            flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                            progressBar.setHasIndicator(true);
                            progressBar.setRoundCorner(false);
                            progressBar.setProgress(progressBar.getMaxProgress());
                            progressBar.setColorsAndPositions(AqUtils.whiteModeColors, AqUtils.whiteModePositions);
                            verticalProgressBar.setProgress(aqRecord.getSettings().getWhiteMode().getLight());
                            if (1 == aqRecord.getSettings().getWhiteMode().getChasingLight()) {
                                aqSpotlightCheckbox.setChecked(true);
                                showSpotLightWindow();
                            } else {
                                aqSpotlightCheckbox.setChecked(false);
                            }
                            ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                            ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_selected_icon);
                            ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                            ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);

                            verticalProgressBar.setProgress(aqRecord.getSettings().getWhiteMode().getLight());
                            changeLight(aqRecord.getSettings().getWhiteMode().getLight() * 1.0f / 100);
                            // The colour temperature is turned into the colour-temperature mask
                            // fraction the same way as in the connected branch.
                            float result = AqUtils.aqColorTemp2ColorProgress(aqRecord.getSettings().getWhiteMode().getColorTemp(), aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp());
                            changeColorTempMask(result * 1.0f / 100);
                        }
                        //色彩模式
                        else if (aqRecord.getMode() == 2) {
                            maxWhiteAlpha = 0.27572444f;
                            rlSpotlightMode.setVisibility(View.INVISIBLE);
                            streamerView.setVisibility(View.GONE);
                            streamerView.closeAnimation();
                            progressBar.setProgress(progressBar.getMaxProgress());
                            progressBar.setHasIndicator(true);
                            progressBar.setRoundCorner(false);
                            progressBar.setColorsAndPositions(AqUtils.colorModeColors, AqUtils.colorModePositions);
                            ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                            ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                            ivColorLight.setImageResource(R.drawable.aq1s_color_light_selected_icon);
                            ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                            viewYellow.setVisibility(View.INVISIBLE);
                            colorViewWhite.setVisibility(View.INVISIBLE);

                            verticalProgressBar.setProgress(aqRecord.getSettings().getColorfulMode().getLight());
                            float colorProgress = AqUtils.getAqProgressByColors(aqRecord.getSettings().getColorfulMode().getRgbColor(), (int) progressBar.getMaxProgress());
                            progressBar.setIndicatorProgress(colorProgress);
                            flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                            changeLight(aqRecord.getSettings().getColorfulMode().getLight() * 1.0f / 100);
                        }
                        //流光模式
                        else if (aqRecord.getMode() == 3) {
                            maxWhiteAlpha = 0.27572444f;
                            rlSpotlightMode.setVisibility(View.INVISIBLE);
                            streamerView.startAnimation();
                            streamerView.setVisibility(View.VISIBLE);
                            progressBar.setHasIndicator(false);
                            progressBar.setRoundCorner(true);
                            progressBar.setProgressColor(R.color.white);
                            progressBar.setProgress(aqRecord.getSettings().getStreamerMode().getSpeed());
                            progressBar.setBgColor(R.color.aq_home_vertical_white);
                            verticalProgressBar.setProgress(aqRecord.getSettings().getStreamerMode().getLight());
                            ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                            ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                            ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                            ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_selected_icon);
                            viewYellow.setVisibility(View.INVISIBLE);
                            colorViewWhite.setVisibility(View.INVISIBLE);
                            changeLight(aqRecord.getSettings().getStreamerMode().getLight() * 1.0f / 100);
                        }

                        restoreProgressBarIcon(aqRecord.getMode());
                    }
                }
            }
        });
    }

    /**
     * Places the speed icons around the bar for streamer mode and removes them for modes 1 and 2;
     * any other value leaves the layout as it is.
     */
    private void restoreProgressBarIcon(int mode) {
        switch (mode) {
            case 1:
            case 2:
                ivLeftIcon.setVisibility(View.GONE);
                ivRightIcon.setVisibility(View.GONE);
                // Modes 1 and 2 reset the bar's top margin to 0, undoing the offset that mode 3
                // applies.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
                progressBar.setLayoutParams(layoutParams);
                break;
            case 3:
                ivLeftIcon.setVisibility(View.VISIBLE);
                ivRightIcon.setVisibility(View.VISIBLE);
                // The icon height is known only after layout, so the margin is set from a
                // global-layout listener. Top margin = height / 2 - 6 px: a 40 px icon gives 14
                // px.
                ivRightIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = ivRightIcon.getHeight();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, (height / 2) - 6, layoutParams.rightMargin, layoutParams.bottomMargin);
                        progressBar.setLayoutParams(layoutParams);
                        // only needed once, after the first layout pass
                        ivRightIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
        }
    }

    /**
     * Shows the chasing-light explanation once: only while AQ_SPOTLIGHT_IS_FIRST is not yet saved
     * as true, after an 800 ms timer on the main thread, and the flag is saved as soon as the
     * window appears. Redraws before that can schedule several timers; the isShowing check keeps a
     * second window from opening.
     */
    private void showSpotLightWindow() {
        if (!DataHelper.getBooleanSF(Aq1sHomeActivity.this, "AQ_SPOTLIGHT_IS_FIRST")) {
            timerDisposables.add(Observable.timer(800, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (aqPromptWindow == null || !aqPromptWindow.isShowing()) {
                                aqPromptWindow = new AqPromptWindow(Aq1sHomeActivity.this, getString(R.string.Aq_spotlight_mode), "\t\t\t\t" + getString(R.string.Aq_spotlight_mode_des), true);
                                aqPromptWindow.showAtLocation(Aq1sHomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                DataHelper.setBooleanSF(Aq1sHomeActivity.this, "AQ_SPOTLIGHT_IS_FIRST", true);
                            }
                        }
                    }));
        }
    }

    /**
     * Reports a connection state. The field keeps the last one, and the posted runnable shows scan
     * and connect progress in the warning line and hides loading once the state settles.
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        TordaviaLog.d("refreshBluetoothState", "refreshBluetoothState:" + state);
        this.state = state;
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (tvWarnText != null) {
                            tvWarnText.setVisibility(View.VISIBLE);
                            // The warning line is made visible for every state, connected
                            // included.
                            switch (state) {
                                case BLE_STATE_SCAN:
                                    tvTitleStatus.setText(getResources().getString(R.string.Disconnect));
                                    tvWarnText.setText(getString(R.string.Ble_device_scan));
                                    break;
                                case BLE_STATE_CONNECTING:
                                    tvWarnText.setText(getString(R.string.Ble_device_connecting));
                                    tvTitleStatus.setText(getResources().getString(R.string.Disconnect));
                                    break;
                                case BLE_STATE_CONNECTED:
                                    hideLoading();
                                    break;
                                case BLE_STATE_DISCONNECTED:
                                    hideLoading();
                                    isDeviceNotFound = false;
                                    // Link lost: redraw from the current record. setupViews posts
                                    // its own runnable behind this one, so its offline layout,
                                    // which writes the reason into tvWarnText, runs after the text
                                    // set two lines down.
                                    setupViews(aqRecord);
                                    deviceScanResult = null;
                                    tvWarnText.setText(R.string.Ble_device_disconnected);
                                    break;
                                case BLE_STATE_CONNECT_FAILED:
                                    hideLoading();
                                    // A failed connection first asks the device manager to close
                                    // this MAC, then redraws the same way as a lost link.
                                    TordaviaBleDeviceManager.getInstance().close(aqRecord.getMac(), 10);
                                    isDeviceNotFound = false;
                                    setupViews(aqRecord);
                                    deviceScanResult = null;
                                    tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Event-bus subscriber for scan results; it connects to the first acceptable match only.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                if (aqRecord.getTypeCode() == 3) {
                    // A match needs the screen in the foreground, no connection already in
                    // progress (this.deviceScanResult null), an address equal to the record's
                    // formatted MAC ignoring case, and exactly the advertised name this branch
                    // expects for type code 3 (the else branch expects another name for all other
                    // codes).
                    if (CommonUtil.isForeground(this) && this.deviceScanResult == null && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac())) && deviceScanResult.getDevice().getName().equals("Tordavia_AQ_2")) {
                        // Stops the scan on the first match and stores the result before
                        // connecting, so further results for the same device are ignored.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        mPresenter.connectDevice(deviceScanResult);
                    }
                } else {
                    if (CommonUtil.isForeground(this) && this.deviceScanResult == null && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac())) && deviceScanResult.getDevice().getName().equals("Tordavia_AQ1S")) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        mPresenter.connectDevice(deviceScanResult);
                    }
                }
                break;
            // Scan ended with nothing accepted: mark not found and redraw, so the offline warning
            // says the device was not found once permissions, GPS and Bluetooth all pass.
            case SCAN_FINISH:
                if (this.deviceScanResult == null) {
                    isDeviceNotFound = true;
                    hideLoading();
                    setupViews(aqRecord);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Event-bus subscriber carrying a fresh record: it replaces the field, clears the not-found
     * flag and redraws.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg msg) {
        TordaviaLog.d("refreshAq:" + msg.toString());
        aqRecord = msg.getAqRecord();
        isDeviceNotFound = false;
        setupViews(aqRecord);
        // Unless the message is flagged as a notify update, the connect-success text is set and,
        // one second later, hidden if the record held in the field at that moment has raw error
        // state 0.
        if (!msg.isNotifyUpdateMsg()) {
            tvWarnText.setText(getString(R.string.Ble_device_connect_success));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvWarnText != null && aqRecord.getErrState() == 0) {
                        tvWarnText.setVisibility(View.INVISIBLE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Only forwards to super; the enable-Bluetooth and location-settings results show up when
     * onResume redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the user to turn on location services; a visible prompt is left as is instead of
     * opening a second one.
     */
    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(
                    this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener,
                    false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(this.getWindow().getDecorView());
        }
    }

    /**
     * OK opens the system location settings under REQUEST_ENABLE_GPS; cancel takes no action here.
     */
    DevicePromptWindow.OnClickListener gpsListener =
            new DevicePromptWindow.OnClickListener() {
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
     * Rewrites only the title status from the record's mode: brightness and colour temperature for
     * 1, brightness for 2, empty for 3, unchanged for anything else. Unlike setupViews it runs on
     * the caller's thread.
     */
    @Override
    public void refreshTitleState(AqRecord aqRecord) {
        switch (aqRecord.getMode()) {
            case 1:
                tvTitleStatus.setText(getString(R.string.Brightness_value, String.valueOf(aqRecord.getSettings().getWhiteMode().getLight() + "% ")) + getString(R.string.Color_temperature_value, String.valueOf(aqRecord.getSettings().getWhiteMode().getColorTemp() + "k")));
                break;
            case 2:
                tvTitleStatus.setText(getResources().getString(R.string.Brightness_value, String.valueOf(aqRecord.getSettings().getColorfulMode().getLight() + "%")));
                break;
            case 3:
                tvTitleStatus.setText("");
                break;
        }
    }

    /**
     * Firmware-update prompt with this activity as its listener: onConfirm opens the OTA screen
     * and onCancel does nothing. It is not reopened while already showing.
     */
    @Override
    public void showOtaWindow(String v3Version) {
        if (this.devicePromptWindow == null || !this.devicePromptWindow.isShowing()) {
            this.devicePromptWindow = new DeviceOtaPromptWindow(this, getResources().getString(R.string.Hint_mate_need_upgrade), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel),
                    this, false);
            devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void updateConnectSuccessPrompt(AqRecord aqRecord) {
        // Made visible first, since a connected redraw with no error hides the warning line.
        tvWarnText.setVisibility(View.VISIBLE);
        tvWarnText.setText(getString(R.string.Ble_device_connect_success));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Here the parameter shadows the field, so the error check uses the record passed
                // in, while the redraw uses whichever record is current.
                if (tvWarnText != null && aqRecord.getErrState() == 0) {
                    tvWarnText.setVisibility(View.INVISIBLE);
                }
                setupViews(Aq1sHomeActivity.this.aqRecord);
            }
        }, 1000);
    }

    /**
     * Opens a fault window for the current record. A raw error state of 0 returns early; otherwise
     * AqUtils maps it to 1 (power), 2 (key), 3 (pump) or 4 (lamp), and any other result shows
     * nothing.
     */
    private void showErrorWindow() {
        if (aqRecord == null) {
            return;
        }
        if (aqRecord.getErrState() == 0) {
            return;
        }
        int errorState = AqUtils.getAqErrorState(aqRecord.getErrState());

        switch (errorState) {
            case 1: {
                //电源故障
                BaseTordaviaWindow window = null;
                // Type code 3 gets its own fault image; every other type code shares the generic
                // one.
                window = new BleDeviceHomeTroubleWarnWindow(this,
                        10, getString(R.string.Failure_remind),
                        getResources().getString(R.string.Aq_power_error_prompt),
                        (aqRecord.getTypeCode() == 3) ? R.drawable.aq2_power_error_icon : R.drawable.aq_power_error_icon);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            }
            case 2: {
                //按键故障
                BaseTordaviaWindow window = null;
                window = new BleDeviceHomeTroubleWarnWindow(this,
                        10, getString(R.string.Failure_remind),
                        getResources().getString(R.string.Aq_key_error_prompt),
                        (aqRecord.getTypeCode() == 3) ? R.drawable.aq2_key_error_icon : R.drawable.aq_key_error_icon);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }
            case 3: {
                //加水泵故障
                BaseTordaviaWindow window = null;
                window = new BleDeviceHomeTroubleWarnWindow(this,
                        10, getString(R.string.Failure_remind),
                        getResources().getString(R.string.Aq_pump_error_prompt),
                        (aqRecord.getTypeCode() == 3) ? R.drawable.aq2_pump_error_icon : R.drawable.aq_pump_error_icon);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }
            case 4: {
                //灯光故障
                BaseTordaviaWindow window = null;
                // The lamp fault uses one image for all types, the Prompt title instead of
                // Failure_remind, and turns off the contact-service option.
                window = new BleDeviceHomeTroubleWarnWindow(this,
                        10, getString(R.string.Prompt),
                        getResources().getString(R.string.Aq_lamp_error_prompt),
                        R.drawable.aq_lamp_panel_error_icon);
                ((BleDeviceHomeTroubleWarnWindow) window).setNeedContactService(false);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }
        }
    }

    /**
     * Two-step swipe guide over the screen: first a horizontal swipe demo, then a vertical one.
     * Finishing both saves AQ_HOME_IS_FIRST, after which initWindow no longer shows it.
     */
    private void initTipPanel() {
        llGuide.setVisibility(View.VISIBLE);
        llHorizontalPanel.setVisibility(View.VISIBLE);
        llVerticalPanel.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHorizontal.getLayoutParams();
        layoutParams.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.6);
        viewHorizontal.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lineLayoutParams = viewLine.getLayoutParams();
        lineLayoutParams.height = (int) (BaseApplication.displayMetrics.heightPixels * 0.25);
        viewLine.setLayoutParams(lineLayoutParams);

        startHorizontalAnimation();
        // A swipe is judged between touch-down and up or cancel, by its dominant axis and its
        // length.
        llGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;
                        // Step 1 needs a mostly horizontal swipe longer than initMinDistance: dx
                        // 150 with dy 40 advances, dx 60 does not. A vertical swipe during step 1
                        // does nothing, because the second branch needs the vertical panel to be
                        // visible.
                        if (llHorizontalPanel.getVisibility() == View.VISIBLE
                                && Math.abs(dx) > Math.abs(dy)) {
                            if (Math.abs(dx) > initMinDistance) {
                                llHorizontalPanel.setVisibility(View.GONE);
                                llVerticalPanel.setVisibility(View.VISIBLE);
                                if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
                                    horizontalAnimator.cancel();
                                }
                                startVerticalAnimation();
                            }
                        } else if (llVerticalPanel.getVisibility() == View.VISIBLE
                                && Math.abs(dx) < Math.abs(dy)) {
                            // Step 2 needs a mostly vertical swipe over the same distance; only
                            // then is the guide hidden and the flag saved.
                            if (Math.abs(dy) > initMinDistance) {
                                if (verticalAnimator != null && verticalAnimator.isRunning()) {
                                    verticalAnimator.cancel();
                                }
                                llGuide.setVisibility(View.GONE);
                                DataHelper.setBooleanSF(Aq1sHomeActivity.this, "AQ_HOME_IS_FIRST", true);
                            }
                        }
                        break;
                    }
                }
                // Consuming every event, ACTION_DOWN included, is what lets the view receive the
                // later ACTION_UP, and it keeps touches from reaching the panel underneath while
                // the guide is up.
                return true;
            }
        });
    }

    /**
     * Slides the vertical touch icon down by 25% of screen height less 135 px over 3 s: a 2400 px
     * tall screen gives 600 - 135 = 465 px.
     */
    private void startVerticalAnimation() {
        //初始化遮挡层动画
        verticalAnimator =
                ObjectAnimator.ofFloat(
                        ivTouchVertical, "translationY", 0.0F, (float) (BaseApplication.displayMetrics.heightPixels * 0.25 - 135));
        verticalAnimator.setDuration(3000);
        // Repeats forever. The animation stops when the guide is
        // completed or the screen is destroyed.
        verticalAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        verticalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        verticalAnimator.setRepeatMode(ObjectAnimator.RESTART);

        verticalAnimator.start();
    }

    /**
     * Slides the horizontal touch icon right by 60% of screen width less 120 px over 3 s: a 1080
     * px wide screen gives 648 - 120 = 528 px.
     */
    private void startHorizontalAnimation() {
        //初始化遮挡层动画
        horizontalAnimator =
                ObjectAnimator.ofFloat(
                        ivTouchHorizontal, "translationX", 0.0F, (float) (BaseApplication.displayMetrics.widthPixels * 0.6 - 120));
        horizontalAnimator.setDuration(3000);
        horizontalAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Repeats forever until the user finishes the horizontal step or the screen is destroyed.
        horizontalAnimator.setRepeatMode(ObjectAnimator.RESTART);
        horizontalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        horizontalAnimator.start();
    }

    /**
     * Confirm on the firmware prompt opened by showOtaWindow launches the OTA screen for this
     * device.
     */
    @Override
    public void onConfirm() {
        launchActivity(Aq1sOtaActivity.newIntent(Aq1sHomeActivity.this, mDeviceId));
    }

    /**
     * Cancel on that same prompt takes no action here.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Shows the promote strip with the related products, or with an empty list when the info or
     * its list is null; a tapped item's share URL and URL type go to the mall helper.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> promoteDataList = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(promoteDataList);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> params = new HashMap<>();
                params.put("contentId", promoteData.getContentId() + "");

                MallUtils.goToWebOrProductDetail(Aq1sHomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });
    }

    /**
     * Slides the promote strip back from 70 dp to 0 over 100 ms when a panel gesture ends, only
     * while the strip is visible.
     */
    private void closePromoteViewAni() {
        if (promoteView.getVisibility() == View.VISIBLE) {
            int dx = ArmsUtils.dip2px(this, 70);
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", dx, 0f);
            animator.setDuration(100); // 移动动画的时间
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Moves the promote strip 70 dp to the right over 100 ms when a panel gesture starts. Both
     * slides store their animator in the same field, so onDestroy cancels only the most recent
     * one.
     */
    private void expandPromoteViewAni() {
        if (promoteView.getVisibility() == View.VISIBLE) {
            int dx = ArmsUtils.dip2px(this, 70);
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", 0f, dx);
            animator.setDuration(100); // 移动动画的时间
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the promote and guide animations and pending prompt timers before teardown so
        // they do not keep working on a destroyed view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
        }
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
        }
        // clear() disposes every pending prompt timer but leaves the container itself usable.
        timerDisposables.clear();
        super.onDestroy();
    }

    /**
     * Adds nothing to the base class; this screen's setup is in initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Mandatory update: after 500 ms, a prompt that cannot be dismissed by touching outside and
     * has no checkbox. Every way out closes this screen, confirm first opening the OTA screen, so
     * the home screen cannot be used without updating.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(Aq1sHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    launchActivity(Aq1sOtaActivity.newIntent(Aq1sHomeActivity.this, mDeviceId));
                                    killMyself();
                                }

                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onBack() {
                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(Aq1sHomeActivity.this.getWindow().getDecorView());
                        }
                    }
                }));
    }

    /**
     * Optional update. The skip-flag key joins 10, the device id and the firmware version: device
     * 42 with version 1.2.0 gives "10421.2.0". If that flag is saved, it goes straight on to the
     * guide.
     */
    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(Aq1sHomeActivity.this, String.valueOf(10) + mDeviceId + result.getVersion())) {
            initWindow();
        } else if (!isShowRecommendUpgradeWindow) {
            isShowRecommendUpgradeWindow = true;
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(Aq1sHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // With the checkbox ticked, either button saves the skip
                                        // flag for this version. Cancel then moves on to the
                                        // guide, while confirm goes to the OTA screen and the
                                        // guide waits for a later answer.
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(Aq1sHomeActivity.this, String.valueOf(10) + mDeviceId + result.getVersion(), true);
                                        }
                                        launchActivity(Aq1sOtaActivity.newIntent(Aq1sHomeActivity.this, mDeviceId));
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(Aq1sHomeActivity.this, String.valueOf(10) + mDeviceId + result.getVersion(), true);
                                        }
                                        initWindow();
                                    }

                                    // Back does nothing here; this prompt can still be closed by
                                    // touching outside it.
                                    @Override
                                    public void onBack() {
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(Aq1sHomeActivity.this.getWindow().getDecorView());
                            }
                        }
                    }));
        }
    }

    /**
     * No update: clears the force flag and moves on to the guide.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    /**
     * Handler bound to the main looper, so posted runnables run on the UI thread whichever thread
     * posts them; being a static class it holds no implicit reference to the activity, and it
     * keeps the context only through a weak reference.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
