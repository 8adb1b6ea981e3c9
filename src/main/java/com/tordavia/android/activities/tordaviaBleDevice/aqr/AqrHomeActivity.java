/*
 * Drives the home screen of one Bluetooth LE light device, chosen by mDeviceId, showing its power
 * state, one of three modes (1, 2 and 3, bound to the white, color and streamer buttons) and its
 * brightness as tinted overlays. Each resume asks the presenter for an upgrade check. Its answer
 * arrives at noUpgrade, showRecommendUpgradeWindow or showForceUpgradeWindow, and the first two
 * lead to initWindow unless the user goes on to upgrade; initWindow shows a one-time swipe guide
 * or loads the cached record and draws it with setupViews. Menu taps and swipes over the
 * background go to the presenter as device settings, and swipe updates are throttled. EventBus
 * subscribers receive record refreshes and scan results, and a scan result carrying the record's
 * MAC starts a connection. The fields aqrRecord, deviceScanResult and isDeviceNotFound carry
 * connection state between these paths, and view work from presenter callbacks is posted to a
 * main-looper handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.HorizontalProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.StreamerView;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.TouchRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.component.DaggerAqrHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.RefreshAqrMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.widget.AqrVerticalProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The screen plays four roles at once: it is the click listener for the menu and warning text, the
 * contract view that the presenter calls back, the swipe listener registered on rlBgPanel, and the
 * listener of the OTA prompt window created in showOtaWindow.
 */
public class AqrHomeActivity extends BaseActivity<AqrHomePresenter> implements View.OnClickListener, AqrHomeContract.View, TouchRelativeLayout.TouchOrientationListener, DeviceOtaPromptWindow.OnClickListener{


    /**
     * changeLight shows at most one of viewWhite and viewBlack, and sets its alpha from the
     * brightness ratio. changeColorTempMask does the same for viewYellow and colorViewWhite. Every
     * power-off branch of setupViews hides all four.
     */
    View viewWhite;//白光色彩遮罩
    View viewBlack;//黑暗遮罩
    View viewYellow;//暖光色彩遮罩
    View colorViewWhite;//冷光遮罩
    /**
     * The streamer animation runs only while the record is powered on in mode 3. Every other
     * branch of setupViews stops it and sets the view to GONE.
     */
    StreamerView streamerView;//背景水流
    ImageView imgAqRecord;//记录按钮
    ImageView toolbarBack;//返回按钮
    TextView mTitle;//标题
    ImageView toolbarSetting;//设置按钮
    AutoToolbar toolbar;//标题背景
    TextView tvTitleStatus;//标题状态内容
    RelativeLayout rlTitleStatus;//标题状态区域

    ImageView ivLeftIcon;//进度条左侧icon
    ImageView ivRightIcon;//进度条右侧icon
    /**
     * In modes 1 and 2 this bar is held at full progress and drawn as a color gradient, and its
     * indicator position selects the color. In mode 3 it has no indicator and shows the streamer
     * speed as plain progress, limited to 1 to 100 while swiping.
     */
    HorizontalProgressBar progressBar;//水平进度条（底部）
    RelativeLayout llProgressPanel;//水平进度条所在区域

    /**
     * Holds the brightness percentage of the current mode. Vertical swipes keep it between 5 and
     * 100, and its ratio to its maximum feeds changeLight.
     */
    AqrVerticalProgressBar verticalProgressBar;//垂直进度条（右侧）
    LinearLayout llVerticalProgress;//垂直进度条所在区域

    TextView tvWarnText;//警告文字
    ImageView ivPower;//开关背景
    TextView tvPower;//开关文字
    LinearLayout llPower;//开关所在区域
    ImageView ivWhiteLight;//白光背景
    TextView tvWhiteMode;//白光文字
    LinearLayout llWhiteLight;//白光所在区域
    ImageView ivColorLight;//色彩背景
    TextView tvColorMode;//色彩文字
    LinearLayout llColorLight;//色彩所在区域
    ImageView ivStreamLight;//水流背景
    TextView tvStreamerMode;//水流文字
    LinearLayout llStreamLight;//水流所在区域

    LinearLayout llMenu;//底部菜单区域
    /**
     * Reports each swipe to onTouchOrientation as a direction, a movement amount and the
     * MotionEvent action.
     */
    TouchRelativeLayout rlBgPanel;//最外面的背景区域，用来检测滑动

    View viewHorizontal;//底部引导进度条
    ImageView ivTouchHorizontal;//底部引导指示
    LinearLayout llHorizontalPanel;//底部引导界面，包含背景色，滑动进度条，指示手指
    ImageView ivTouchVertical;//右侧引导指示
    View viewLine;//右侧引导背景
    RelativeLayout llVerticalPanel;  //垂直引导区域
    /**
     * While the guide is visible its own touch listener, set in initTipPanel, consumes every event
     * it receives.
     */
    LinearLayout llGuide;//滑动引导区域
    FrameLayout flT3RootView;//顶部区域
    LinearLayout llBtnMenu;//按钮所在的背景区域
    ImageView ivAqrDevice;//设备图标

    /**
     * promoteView starts hidden from the shown code's point of view. passRelatedProductsInfor
     * makes it visible, and the swipe handler then slides it 70 dp aside while a finger is down.
     */
    PromoteView promoteView;
    RelatedProductsInfor relatedProductsInfor;

    /**
     * Set on ACTION_DOWN in the guide's touch listener and read on release to measure how far the
     * guide swipe travelled.
     */
    float lastX;
    float lastY;

    /**
     * Set to true only when a scan finishes without a matching device. Every other redraw path
     * resets it first. While it is true, the disconnected branch of setupViews shows the "not
     * found" text instead of the "connect failed" text.
     */
    private boolean isDeviceNotFound = false;
    /**
     * setupViews reassigns maxWhiteAlpha for each powered-on mode. Mode 1 uses 0.13786222, which
     * is exactly half of this starting value, so the white overlay there reaches only half the
     * strength used in modes 2 and 3.
     */
    private float maxWhiteAlpha = 0.27572444f;//遮罩最大透明度
    private float maxBlackAlpha = 0.32182083f;//遮罩最大透明度
    private float maxYellowAlpha = 0.27049083f;//遮罩最大透明度
    /**
     * Minimum travel in pixels along the dominant axis for a guide swipe to count. For example, a
     * horizontal swipe of 90 px is ignored and one of 120 px advances the guide.
     */
    float initMinDistance = 100;
    /**
     * Shared by expandPromoteViewAni and closePromoteViewAni. Each call replaces the reference
     * with a new animator, and onDestroy cancels whichever one it holds last.
     */
    private ObjectAnimator animator;
    private ObjectAnimator verticalAnimator;
    private ObjectAnimator horizontalAnimator;

    /**
     * Request codes passed to startActivityForResult for the system Bluetooth-enable screen and
     * the location-settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;


    /**
     * Recreated only when no earlier window is showing, so repeated OTA callbacks do not stack
     * windows.
     */
    private DeviceOtaPromptWindow devicePromptWindow;

    private DevicePromptWindow gpsPromptWindow;
    /**
     * Read from the saved state or the launch intent, with 0 when the extra is missing. It keys
     * the cached record lookup, the OTA checks and the "don't remind again" upgrade flag.
     */
    private long mDeviceId;
    /**
     * Non-null from the moment a matching scan result starts a connection until a disconnect, a
     * failure or an unconnected redraw clears it. While it is set, further matching scan results
     * are ignored and a finished scan is not treated as "not found". It is also handed to the
     * settings screen.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * The handler is bound to the main looper, so setupViews and refreshBluetoothState can be
     * called from any thread and their view changes still run on the main thread, in the order
     * they were posted.
     */
    private MainHandler mainHandler;
    /**
     * thisOrientation locks one swipe gesture to the first direction that reports a non-zero
     * movement. lastTime limits live setting updates to one per 200 ms. Both are reset on
     * ACTION_DOWN.
     */
    TouchRelativeLayout.Orientation thisOrientation = null;
    long lastTime = 0;
    /**
     * The record currently drawn. setupViews, refreshAqr and initWindow replace it, and the click
     * and swipe handlers read its MAC, power, mode and error state.
     */
    private AqrRecord aqrRecord;

    private boolean isFirstInto;

    /**
     * The instance's own toString, passed to the presenter and to the permission dialog so that
     * their replies can be matched to this screen.
     */
    private String tag;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAqrHomeComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aqrHomeModule(new AqrHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqr_home;//如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Binds every view. The four menu areas are given click listeners here, but setupViews later
     * turns their clickability on and off according to connection and power state.
     */
    private void initViews() {
        streamerView = findViewById(R.id.streamer_view);
        colorViewWhite = findViewById(R.id.color_view_white);
        viewWhite = findViewById(R.id.view_white);
        viewBlack = findViewById(R.id.view_black);
        viewYellow = findViewById(R.id.view_yellow);
        toolbarBack = findViewById(R.id.toolbar_back);
        mTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        imgAqRecord = findViewById(R.id.img_aq_record);
        toolbar = findViewById(R.id.toolbar);
        tvTitleStatus = findViewById(R.id.tv_title_status);
        rlTitleStatus = findViewById(R.id.rl_title_status);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        progressBar = findViewById(R.id.progress_bar);
        llProgressPanel = findViewById(R.id.ll_progress_panel);
        verticalProgressBar = findViewById(R.id.vertical_progress_bar);
        llVerticalProgress = findViewById(R.id.ll_vertical_progress);
        tvWarnText = findViewById(R.id.tv_warn_text);
        ivPower = findViewById(R.id.iv_power);
        tvPower = findViewById(R.id.tv_power);
        llPower = findViewById(R.id.ll_power);
        ivWhiteLight = findViewById(R.id.iv_white_light);
        tvWhiteMode = findViewById(R.id.tv_white_mode);
        llWhiteLight = findViewById(R.id.ll_white_light);
        ivColorLight = findViewById(R.id.iv_color_light);
        tvColorMode = findViewById(R.id.tv_color_mode);
        llColorLight = findViewById(R.id.ll_color_light);
        ivStreamLight = findViewById(R.id.iv_stream_light);
        tvStreamerMode = findViewById(R.id.tv_streamer_mode);
        llStreamLight = findViewById(R.id.ll_stream_light);
        llMenu = findViewById(R.id.ll_menu);
        rlBgPanel = findViewById(R.id.rl_bg_panel);
        viewHorizontal = findViewById(R.id.view_horizontal);
        ivTouchHorizontal = findViewById(R.id.iv_touch_horizontal);
        llHorizontalPanel = findViewById(R.id.ll_horizontal_panel);
        ivTouchVertical = findViewById(R.id.iv_touch_vertical);
        viewLine = findViewById(R.id.view_line);
        llVerticalPanel = findViewById(R.id.ll_vertical_panel);
        llGuide = findViewById(R.id.ll_guide);
        flT3RootView = findViewById(R.id.fl_t3_root_view);
        llBtnMenu = findViewById(R.id.ll_btn_menu);
        ivAqrDevice = findViewById(R.id.iv_aqr_device);
        promoteView = findViewById(R.id.promoteView);
        toolbarSetting.setOnClickListener(this);
        llPower.setOnClickListener(this);
        llWhiteLight.setOnClickListener(this);
        llColorLight.setOnClickListener(this);
        llStreamLight.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = toString();
        isFirstInto = true;
        rlBgPanel.setTouchOrientationListener(this);
        // Created before initParams so that any presenter callback that posts to the handler finds
        // it already in place.
        mainHandler = new MainHandler(this);
        mPresenter.initParams(mDeviceId, tag, this);
    }

    /**
     * Runs a two-step guide. A horizontal swipe over the horizontal panel reveals the vertical
     * panel, and a vertical swipe there hides the guide and stores the completion flag. Sizes
     * follow the screen: on a 1080 × 2400 px display the horizontal track is 1080 × 0.6 = 648 px
     * wide and the vertical line is 2400 × 0.25 = 600 px tall.
     */
    private void initTipPanel() {
        //水平面板
        llGuide.setVisibility(View.VISIBLE);
        llHorizontalPanel.setVisibility(View.VISIBLE);
        llVerticalPanel.setVisibility(View.GONE);
        //设置水平引导条宽度
        ViewGroup.LayoutParams viewHorizontalLayoutParams = viewHorizontal.getLayoutParams();
        viewHorizontalLayoutParams.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.6);
        viewHorizontal.setLayoutParams(viewHorizontalLayoutParams);
        //设置垂直引导线高度
        ViewGroup.LayoutParams viewWhiteLayoutParams = viewLine.getLayoutParams();
        viewWhiteLayoutParams.height = (int) (BaseApplication.displayMetrics.heightPixels * 0.25);
        viewLine.setLayoutParams(viewWhiteLayoutParams);
        startHorizontalAnimation();
        // Returning true for every event keeps the DOWN position in lastX and lastY and delivers
        // the matching UP or CANCEL to this listener.
        llGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float deltaX;
                float deltaY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    // The swipe is judged only on release, using the whole delta. For example, a
                    // DOWN at (100, 500) and an UP at (350, 520) give deltaX 250 and deltaY 20.
                    // Horizontal dominates and 250 exceeds initMinDistance, so the horizontal step
                    // completes.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        deltaX = event.getX() - lastX;
                        deltaY = event.getY() - lastY;
                        if (llHorizontalPanel.getVisibility() == View.VISIBLE && Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (Math.abs(deltaX) > initMinDistance) {
                                llHorizontalPanel.setVisibility(View.GONE);
                                llVerticalPanel.setVisibility(View.VISIBLE);
                                if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
                                    horizontalAnimator.cancel();
                                }
                                startVerticalAnimation();
                            }
                        } else if (llVerticalPanel.getVisibility() == View.VISIBLE && Math.abs(deltaX) < Math.abs(deltaY)) {
                            if (Math.abs(deltaY) > initMinDistance) {
                                if (verticalAnimator != null && verticalAnimator.isRunning()) {
                                    verticalAnimator.cancel();
                                }
                                llGuide.setVisibility(View.GONE);
                                // Once the flag is stored, initWindow takes its other branch, both
                                // immediately below and on every later entry, and draws the device
                                // record.
                                DataHelper.setBooleanSF(AqrHomeActivity.this, "AQR_HOME_IS_FIRST", true);
                                initWindow();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.upgradeCheck();
    }

    /**
     * While the stored flag is not yet true, only the swipe guide is shown and the record is not
     * loaded here. Otherwise the presenter resumes and the cached record for mDeviceId is drawn if
     * one exists.
     */
    private void initWindow() {
        if (!DataHelper.getBooleanSF(AqrHomeActivity.this, "AQR_HOME_IS_FIRST")) {
            initTipPanel();
        } else {
            mPresenter.onResume();
            // The record comes from a cache keyed by device id. When nothing is cached, the views
            // stay as they are until another caller passes a record to setupViews.
            aqrRecord = AqrUtils.getAqrRecordByDeviceId(mDeviceId);
            if (aqrRecord != null) {
                isDeviceNotFound = false;
                setupViews(aqrRecord);
            }
        }
    }

    @Override
    public void setupViews(AqrRecord aqrRecord) {

        TordaviaLog.d("aqSetupViews", "mode:" + aqrRecord.getMode() + " power:" + aqrRecord.getPower() + " isConnected:" + TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac()));
        // The field is updated before the post, so click and swipe handlers see the new record
        // even before the queued redraw runs.
        this.aqrRecord = aqrRecord;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                    hideLoading();
                    if (mTitle != null) {
                        mTitle.setText(aqrRecord.getName());
                    }
                    // The settings icon shows a dot whenever the device id is flagged as needing a
                    // firmware update.
                    toolbarSetting.setImageResource(DeviceCenterUtils.isAqrNeedOtaById(mDeviceId) ? R.drawable.white_setting_with_point_icon : R.drawable.white_setting_icon);
                    if (aqrRecord.getAqrSkinList() != null && aqrRecord.getAqrSkinList().size() > 0) {
                        // The background setting is a string parsed as an index into the skin
                        // list. For example, "2" selects the third skin.
                        ivAqrDevice.setImageResource(aqrRecord.getAqrSkinList().get(Integer.parseInt(aqrRecord.getSettings().getBackground())).getSkinResId());
                    }
                    // In the disconnected branch all four menu areas become unclickable, and the
                    // warning text explains the first missing prerequisite.
                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac())) {//未连接状态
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
                        // Clearing the held scan result lets the next matching scan result start a
                        // new connection.
                        deviceScanResult = null;
                        tvWarnText.setVisibility(View.VISIBLE);
                        tvTitleStatus.setText(getResources().getString(R.string.Disconnect));
                        // From Android 12 (API S) the four location and Bluetooth permissions are
                        // checked together. Older versions check only fine location. After that
                        // both paths test, in the same order, GPS, then the Bluetooth adapter,
                        // then a finished scan with no device, and otherwise report a connect
                        // failure. onClick on the warning text follows the same order to fix
                        // whichever step is missing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                                if (!CommonUtils.checkGPSIsOpened(AqrHomeActivity.this)) {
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
                        } else {
                            if (!CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                            } else if (!CommonUtils.checkGPSIsOpened(AqrHomeActivity.this)) {
                                tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                            } else if (!mPresenter.checkBlueTooth()) {
                                tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                            } else if (isDeviceNotFound) {
                                tvWarnText.setText(getString(R.string.Ble_device_not_found) + " >");
                            } else {
                                tvWarnText.setText(getString(R.string.Ble_device_connect_fail) + " >");
                            }
                        }
                        // When the device is disconnected but the last record says the power is
                        // on, the last mode is still drawn. The menu is dimmed to 0.6 alpha and
                        // stays unclickable.
                        if (aqrRecord.getPower() == 0) {
                            tvPower.setText(getResources().getString(R.string.AQ1S_turn_on_light));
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
                            llBtnMenu.setAlpha(0.6f);
                            tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                            switch (aqrRecord.getMode()) {
                                case 1:
                                    // Mode 1 halves the white overlay limit and paints a fixed
                                    // white-light background. The vertical bar draws level marks,
                                    // which match the snapping done on swipe release.
                                    maxWhiteAlpha = 0.13786222f;
                                    streamerView.setVisibility(View.GONE);
                                    streamerView.closeAnimation();
                                    flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                                    progressBar.setHasIndicator(true);
                                    progressBar.setRoundCorner(false);
                                    progressBar.setProgress(progressBar.getMaxProgress());
                                    progressBar.setColorsAndPositions(AqrUtils.whiteModeColors, AqrUtils.whiteModePositions);
                                    verticalProgressBar.setDrawLevel(true);
                                    verticalProgressBar.setProgress(aqrRecord.getSettings().getWhiteMode().getLight());
                                    ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                                    ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_selected_icon);
                                    ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                                    ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                                    verticalProgressBar.setProgress(aqrRecord.getSettings().getWhiteMode().getLight());
                                    // Stored brightness is a percentage, so it is divided by 100
                                    // to get a ratio. For example, a light value of 80 gives 0.8
                                    // for changeLight.
                                    changeLight((float) aqrRecord.getSettings().getWhiteMode().getLight() / 100f);
                                    break;
                                case 2:
                                    maxWhiteAlpha = 0.27572444f;
                                    streamerView.setVisibility(View.GONE);
                                    streamerView.closeAnimation();
                                    progressBar.setProgress(progressBar.getMaxProgress());
                                    progressBar.setHasIndicator(true);
                                    progressBar.setRoundCorner(false);
                                    progressBar.setColorsAndPositions(AqrUtils.colorModeColors, AqrUtils.colorModePositions);
                                    ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                                    ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                                    ivColorLight.setImageResource(R.drawable.aq1s_color_light_selected_icon);
                                    ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                                    viewYellow.setVisibility(View.INVISIBLE);
                                    colorViewWhite.setVisibility(View.INVISIBLE);
                                    verticalProgressBar.setDrawLevel(false);
                                    verticalProgressBar.setProgress(aqrRecord.getSettings().getColorfulMode().getLight());
                                    // The stored RGB color is converted back to a position along
                                    // the mode 2 gradient within progressBar's maximum. The
                                    // background then takes the color under the indicator, so it
                                    // matches the bar.
                                    float aqProgressByColors = AqrUtils.getAqProgressByColors(aqrRecord.getSettings().getColorfulMode().getRgbColor(), (int) progressBar.getMaxProgress());
                                    progressBar.setIndicatorProgress(aqProgressByColors);
                                    flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                                    changeLight((float) aqrRecord.getSettings().getColorfulMode().getLight() / 100f);
                                    break;
                                case 3:
                                    maxWhiteAlpha = 0.27572444f;
                                    // In mode 3 the horizontal bar shows the streamer speed
                                    // instead of a color, with a white fill on a translucent
                                    // track.
                                    streamerView.startAnimation();
                                    streamerView.setVisibility(View.VISIBLE);
                                    progressBar.setHasIndicator(false);
                                    progressBar.setRoundCorner(true);
                                    progressBar.setProgressColor(R.color.white);
                                    progressBar.setProgress(aqrRecord.getSettings().getStreamerMode().getSpeed());
                                    progressBar.setBgColor(R.color.aq_home_vertical_white);
                                    verticalProgressBar.setDrawLevel(false);
                                    verticalProgressBar.setProgress(aqrRecord.getSettings().getStreamerMode().getLight());
                                    ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                                    ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_unselected_icon);
                                    ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                                    ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_selected_icon);
                                    viewYellow.setVisibility(View.INVISIBLE);
                                    colorViewWhite.setVisibility(View.INVISIBLE);
                                    changeLight((float) aqrRecord.getSettings().getStreamerMode().getLight() / 100f);
                                    break;
                            }
                            // Runs only when the disconnected device's record is powered on. The
                            // connected branch calls it after every power state.
                            restoreProgressBarIcon(aqrRecord.getMode());
                        }
                    } else {//连接状态
                        // When connected, the menu is fully opaque. With the power off only the
                        // power area stays clickable, and the three mode areas become clickable
                        // once the power is on.
                        llBtnMenu.setAlpha(1);
                        if (aqrRecord.getPower() == 0) {
                            tvPower.setText(getResources().getString(R.string.AQ1S_turn_on_light));
                            tvPower.setTextColor(getResources().getColor(R.color.white));
                            tvColorMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                            tvWhiteMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                            tvStreamerMode.setTextColor(getResources().getColor(R.color.aq1s_home_menu_not_connected_gray));
                            ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                            ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_not_connected_icon);
                            ivColorLight.setImageResource(R.drawable.aq1s_color_light_not_connected_icon);
                            ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_not_connected_icon);
                            llPower.setClickable(true);
                            llWhiteLight.setClickable(false);
                            llColorLight.setClickable(false);
                            llStreamLight.setClickable(false);
                            rlTitleStatus.setVisibility(View.VISIBLE);
                            tvTitleStatus.setText(getResources().getString(R.string.AQ1S_already_turn_off_light));
                            flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));
                            viewWhite.setVisibility(View.INVISIBLE);
                            viewYellow.setVisibility(View.INVISIBLE);
                            viewBlack.setVisibility(View.INVISIBLE);
                            colorViewWhite.setVisibility(View.INVISIBLE);
                            streamerView.setVisibility(View.GONE);
                            streamerView.closeAnimation();
                        } else {
                            if (aqrRecord.getMode() == 1) {
                                maxWhiteAlpha = 0.13786222f;
                                streamerView.setVisibility(View.GONE);
                                streamerView.closeAnimation();
                                flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                                tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                                tvPower.setTextColor(getResources().getColor(R.color.white));
                                tvColorMode.setTextColor(getResources().getColor(R.color.white));
                                tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                                tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
                                ivPower.setImageResource(R.drawable.aq1s_switch_unselected_icon);
                                ivWhiteLight.setImageResource(R.drawable.aq1s_white_light_selected_icon);
                                ivColorLight.setImageResource(R.drawable.aq1s_color_light_unselected_icon);
                                ivStreamLight.setImageResource(R.drawable.aq1s_stream_light_unselected_icon);
                                llPower.setClickable(true);
                                llWhiteLight.setClickable(true);
                                llColorLight.setClickable(true);
                                llStreamLight.setClickable(true);
                                rlTitleStatus.setVisibility(View.VISIBLE);
                                tvTitleStatus.setText(getString(R.string.Brightness_value, aqrRecord.getSettings().getWhiteMode().getLight() + "% "));
                                progressBar.setHasIndicator(true);
                                progressBar.setRoundCorner(false);
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setColorsAndPositions(AqrUtils.whiteModeColors, AqrUtils.whiteModePositions);
                                verticalProgressBar.setDrawLevel(true);
                                verticalProgressBar.setProgress(aqrRecord.getSettings().getWhiteMode().getLight());
                                changeLight((float) aqrRecord.getSettings().getWhiteMode().getLight() / 100f);
                            } else if (aqrRecord.getMode() == 2) {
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
                                tvTitleStatus.setText(getResources().getString(R.string.Brightness_value, aqrRecord.getSettings().getColorfulMode().getLight() + "%"));
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setHasIndicator(true);
                                progressBar.setRoundCorner(false);
                                progressBar.setColorsAndPositions(AqrUtils.colorModeColors, AqrUtils.colorModePositions);
                                verticalProgressBar.setDrawLevel(false);
                                verticalProgressBar.setProgress(aqrRecord.getSettings().getColorfulMode().getLight());
                                float aqProgressByColors = AqrUtils.getAqProgressByColors(aqrRecord.getSettings().getColorfulMode().getRgbColor(), (int) progressBar.getMaxProgress());
                                progressBar.setIndicatorProgress(aqProgressByColors);
                                flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                                changeLight((float) aqrRecord.getSettings().getColorfulMode().getLight() / 100f);
                                viewYellow.setVisibility(View.INVISIBLE);
                                colorViewWhite.setVisibility(View.INVISIBLE);
                            } else if (aqrRecord.getMode() == 3) {
                                maxWhiteAlpha = 0.27572444f;
                                tvPower.setText(getResources().getString(R.string.AQ1S_turn_off_light));
                                tvPower.setTextColor(getResources().getColor(R.color.white));
                                tvColorMode.setTextColor(getResources().getColor(R.color.white));
                                tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                                tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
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
                                progressBar.setHasIndicator(false);
                                progressBar.setRoundCorner(true);
                                progressBar.setProgressColor(R.color.white);
                                progressBar.setProgress(aqrRecord.getSettings().getStreamerMode().getSpeed());
                                progressBar.setBgColor(R.color.aq_home_vertical_white);
                                // Mode 3 has no brightness readout in the title, so the status row
                                // is hidden and cleared.
                                rlTitleStatus.setVisibility(View.INVISIBLE);
                                tvTitleStatus.setText("");
                                verticalProgressBar.setDrawLevel(false);
                                verticalProgressBar.setProgress(aqrRecord.getSettings().getStreamerMode().getLight());
                                changeLight((float) aqrRecord.getSettings().getStreamerMode().getLight() / 100f);
                                viewYellow.setVisibility(View.INVISIBLE);
                                colorViewWhite.setVisibility(View.INVISIBLE);
                            }
                        }
                        restoreProgressBarIcon(aqrRecord.getMode());
                        // The raw error state is mapped by AqrUtils. Results 1 to 4 each show
                        // their fault text, and any other result hides the warning.
                        int state = AqrUtils.getAqrErrorState(aqrRecord.getErrState());//故障状态
                        switch (state) {
                            default:
                                tvWarnText.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                tvWarnText.setVisibility(View.VISIBLE);
                                tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                                break;
                            case 2:
                                tvWarnText.setVisibility(View.VISIBLE);
                                tvWarnText.setText(getResources().getString(R.string.Aq_key_error));
                                break;
                            case 3:
                                tvWarnText.setVisibility(View.VISIBLE);
                                tvWarnText.setText(getResources().getString(R.string.Aq_pump_error));
                                break;
                            case 4:
                                tvWarnText.setVisibility(View.VISIBLE);
                                tvWarnText.setText(getResources().getString(R.string.Aq_lamp_error));
                                break;
                        }
                    }
            }
        });
    }

    /**
     * Maps a brightness ratio onto the dark or light overlay around a neutral point of 0.5. For
     * example, 0.3 gives (0.5 − 0.3) / 0.5 = 0.4, times 0.32182083, for a black alpha of about
     * 0.1287. In mode 1, 0.8 gives 0.6 × 0.13786222 ≈ 0.0827 white. Exactly 0.5 hides both
     * overlays and resets their alpha.
     */
    private void changeLight(float lightRatio) {
        if (lightRatio < 0.5) {
            viewBlack.setVisibility(View.VISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            float alpha = (0.5f - lightRatio) / 0.5f;
            alpha = alpha * maxBlackAlpha;
            viewBlack.setAlpha(alpha);
        } else if (lightRatio > 0.5) {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.VISIBLE);
            float alpha = (lightRatio - 0.5f) / 0.5f;
            alpha = alpha * maxWhiteAlpha;
            // The log reads aqrRecord, so this method expects the record to be set whenever the
            // ratio is above 0.5.
            TordaviaLog.d("changeLight,mode:+" + aqrRecord.getMode() + "whiteAlpha:" + alpha);
            // Caps the white alpha at maxWhiteAlpha for ratios above 1. Ratios up to 1 already
            // stay within it.
            alpha = alpha > maxWhiteAlpha ? maxWhiteAlpha : alpha;
            viewWhite.setAlpha(alpha);

        } else {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            viewBlack.setAlpha(0);
            viewWhite.setAlpha(0);
        }
    }

    /**
     * Modes 1 and 2 hide the side icons and pin the bar's top margin to 0. Mode 3 shows them and,
     * after the next layout pass, sets the top margin to half the right icon's height minus 6 px.
     * For example, a 48 px icon gives an 18 px margin.
     */
    private void restoreProgressBarIcon(int mode) {
        switch (mode) {
            case 1:
            case 2:
                ivLeftIcon.setVisibility(View.GONE);
                ivRightIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
                progressBar.setLayoutParams(params);
                break;
            case 3:
                ivLeftIcon.setVisibility(View.VISIBLE);
                ivRightIcon.setVisibility(View.VISIBLE);
                // The icon's height is known only after layout, so the margin is set inside a
                // global layout listener that removes itself after its first call.
                ivRightIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int iconHeight = ivRightIcon.getHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                        params.setMargins(params.leftMargin, iconHeight / 2 - 6, params.rightMargin, params.bottomMargin);
                        progressBar.setLayoutParams(params);
                        ivRightIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Works like changeLight but for color temperature. A ratio below 0.5 fades in the warm
     * overlay and a ratio above it fades in the cold one. For example, 0.2 gives 0.6 × 0.27049083
     * ≈ 0.1623 warm alpha. At exactly 0.5 both are hidden and their alpha is left unchanged.
     */
    private void changeColorTempMask(float lightRatio) {
        if (lightRatio < 0.5) {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.VISIBLE);
            float alpha = (0.5f - lightRatio) / 0.5f;
            alpha = alpha * maxYellowAlpha;
            viewYellow.setAlpha(alpha);
        } else if (lightRatio > 0.5) {
            colorViewWhite.setVisibility(View.VISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
            float alpha = (lightRatio - 0.5f) / 0.5f;
            alpha = alpha * maxWhiteAlpha;
            colorViewWhite.setAlpha(alpha);
        } else {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showOtaWindow(String msg) {
        if(toolbarSetting != null){
            toolbarSetting.setImageResource(DeviceCenterUtils.isAqrNeedOtaById(mDeviceId) ? R.drawable.white_setting_with_point_icon : R.drawable.white_setting_icon);
        }
        if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
            devicePromptWindow = new DeviceOtaPromptWindow(this, getResources().getString(R.string.Hint_mate_need_upgrade), getResources().getString(R.string.Confirm)
                    , getResources().getString(R.string.Cancel), this, false);
            devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onConfirm() {
        launchActivity(AqrOtaActivity.newIntent(AqrHomeActivity.this, mDeviceId));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        TordaviaLog.d("refreshBluetoothState", "refreshBluetoothState:" + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tvWarnText.setVisibility(View.VISIBLE);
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
                    case BLE_STATE_CONNECT_FAILED:
                        hideLoading();
                        TordaviaBleDeviceManager.getInstance().close(aqrRecord.getMac(), 17);
                        isDeviceNotFound = false;
                        // setupViews queues its redraw on the same handler, so that redraw runs
                        // after this runnable has returned.
                        setupViews(aqrRecord);
                        deviceScanResult = null;
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        break;
                    case BLE_STATE_DISCONNECTED:
                        hideLoading();
                        isDeviceNotFound = false;
                        setupViews(aqrRecord);
                        deviceScanResult = null;
                        tvWarnText.setText(R.string.Ble_device_disconnected);
                        break;
                }
            }
        });
    }

    @Override
    public void refreshTitleState(AqrRecord aqrRecord) {
        switch (aqrRecord.getMode()) {
            case 1:
                tvTitleStatus.setText(getString(R.string.Brightness_value, aqrRecord.getSettings().getWhiteMode().getLight() + "% "));
                break;
            case 2:
                tvTitleStatus.setText(getResources().getString(R.string.Brightness_value, aqrRecord.getSettings().getColorfulMode().getLight() + "%"));
                break;
            case 3:
                tvTitleStatus.setText("");
                break;
        }
    }

    @Override
    public void updateConnectSuccessPrompt(AqrRecord aqrRecord) {
        tvWarnText.setVisibility(View.VISIBLE);
        tvWarnText.setText(getString(R.string.Ble_device_connect_success));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvWarnText == null){
                    return;
                }
                if (aqrRecord.getErrState() != 0) {
                    int state = AqrUtils.getAqrErrorState(aqrRecord.getErrState());//故障状态
                    switch (state) {
                        default:
                            tvWarnText.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                            break;
                        case 2:
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_key_error));
                            break;
                        case 3:
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_pump_error));
                            break;
                        case 4:
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_lamp_error));
                            break;
                    }
                    setupViews(aqrRecord);
                } else {
                    tvWarnText.setVisibility(View.INVISIBLE);
                    setupViews(aqrRecord);
                }
            }
        }, 1000);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting) {
            launchActivity(AqrSettingActivity.newIntent(this, mDeviceId,deviceScanResult));
        } else if (v.getId() == R.id.ll_power) {
            mPresenter.updateDeviceSettings("power", aqrRecord.getPower() == 1 ? 0 : 1);
        } else if (v.getId() == R.id.ll_white_light) {
            mPresenter.updateDeviceSettings("mode", 1);
        } else if (v.getId() == R.id.ll_color_light) {
            mPresenter.updateDeviceSettings("mode", 2);
        } else if (v.getId() == R.id.ll_stream_light) {
            mPresenter.updateDeviceSettings("mode", 3);
        } else if (v.getId() == R.id.tv_warn_text) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(AqrHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }
                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac())) {
                        mPresenter.startScan();
                    } else {
                        int state = AqrUtils.getAqrErrorState(aqrRecord.getErrState());
                        if (state != 0) {
                            showErrorWindow();
                        }
                    }
                } else {
                    // From Android 12 all four permissions are requested together through the
                    // permission dialog screen, which is passed the tag.
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    return;
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    return;
                }
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    return;
                }
                if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac())) {
                    mPresenter.startScan();
                } else {
                    int state = AqrUtils.getAqrErrorState(aqrRecord.getErrState());
                    if (state != 0) {
                        showErrorWindow();
                    }
                }
            }

        }
    }

    @Override
    public void onTouchOrientation(TouchRelativeLayout.Orientation Orientation, float movement, int licenseState) {
        TordaviaLog.d("Orientation", "Orientation:" + Orientation + " motionEventState:" + licenseState + "  :" + movement);
        if (aqrRecord == null || !TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac())) { //设备未连接则不能触发
            return;
        }
        if (aqrRecord.getPower() == 1) {
            switch (licenseState) {
                case MotionEvent.ACTION_DOWN:
                    thisOrientation = null;
                    lastTime = 0;
                    expandPromoteViewAni();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (1 == aqrRecord.getMode()) {//白光模式，滑动抬起后更新垂直滑动条
                        float progress = verticalProgressBar.getProgress();
                        // In mode 1 the release adds the final movement to the brightness and
                        // snaps it to the nearest level from selectRecentLevel. The bars are
                        // hidden 500 ms later so the snapped value stays visible briefly.
                        progress = AqrUtils.selectRecentLevel((int) (progress + movement));
                        verticalProgressBar.setProgress(progress);
                        mPresenter.updateDeviceSettings(progressBar.getIndicatorProgress(), verticalProgressBar.getProgress(), progressBar.getMaxProgress(), true);
                        thisOrientation = null;
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    if(llVerticalProgress !=null  && llProgressPanel!=null){
                                        llVerticalProgress.setVisibility(View.INVISIBLE);
                                        llProgressPanel.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        }, 500);

                    } else {
                        llVerticalProgress.setVisibility(View.INVISIBLE);
                        llProgressPanel.setVisibility(View.INVISIBLE);
                        mPresenter.updateDeviceSettings(progressBar.getIndicatorProgress(), verticalProgressBar.getProgress(), progressBar.getMaxProgress(), true);
                        thisOrientation = null;
                    }
                    closePromoteViewAni();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float progress;//进度
                    float alphaFraction;//透明度
                    if (TouchRelativeLayout.Orientation.Horizontal.equals(Orientation)) {//水平处理
                        // The first event with a non-zero movement locks the gesture's direction.
                        // Events in the other direction, or zero-movement events before the lock,
                        // return early, because null never equals the reported direction.
                        if (thisOrientation == null && movement != 0) {
                            thisOrientation = Orientation;
                        } else if (thisOrientation != Orientation) {
                            return;
                        }
                        // Mode 1 ignores horizontal swipes after the lock, so its color bar stays
                        // where setupViews put it.
                        if (1 == aqrRecord.getMode()) {//白光模式不滑动
                            return;
                        }
                        llProgressPanel.setVisibility(View.VISIBLE);
                        if (2 == aqrRecord.getMode()) {//色彩模式
                            // In mode 2 the color position wraps around. If the maximum is 100, 95
                            // + 10 gives 105 % 100 = 5. Java's % keeps the sign of the dividend,
                            // so 3 − 10 gives −7, and the next line adds the maximum to reach 93.
                            progress = (progressBar.getIndicatorProgress() + movement) % progressBar.getMaxProgress();
                            progress = progress < 0 ? progress + progressBar.getMaxProgress() : progress;
                        } else if (3 == aqrRecord.getMode()) {//流光模式
                            // In mode 3 the speed is clamped to 1 to 100. For example, 98 + 5
                            // gives 100 and 2 − 4 gives 1.
                            progress = progressBar.getProgress() + movement;
                            progress = progress < 1 ? 1 : progress;
                            progress = progress > 100 ? 100 : progress;
                        } else {
                            progress = progressBar.getIndicatorProgress() + movement;
                            progress = progress < 0 ? 0 : progress;
                            progress = progress > 100 ? 100 : progress;
                        }
                        progressBar.setIndicatorProgress(progress);
                        // The fraction of the bar's maximum drives the mode-specific effect: the
                        // mode 2 background takes the indicator's color and the mode 3 bar shows
                        // the new speed.
                        alphaFraction = progress / progressBar.getMaxProgress();
                        TordaviaLog.d("Alpha", "progressPercent:" + alphaFraction);
                        switch (aqrRecord.getMode()) {
                            case 1:
                                changeColorTempMask(alphaFraction);
                                break;
                            case 2:
                                flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                                break;
                            case 3:
                                progressBar.setProgress(progress);
                                break;
                        }
                    } else {//垂直处理
                        // Mode 3 returns before the direction lock is set, so vertical swipes
                        // never change its brightness and never lock the gesture.
                        if (3 == aqrRecord.getMode()) {
                            return;
                        }
                        if (thisOrientation == null && movement != 0) {
                            thisOrientation = Orientation;
                        } else if (thisOrientation != Orientation) {
                            return;
                        }
                        llVerticalProgress.setVisibility(View.VISIBLE);
                        progress = verticalProgressBar.getProgress() + movement;
                        // Brightness never drops below 5. If the maximum is 100, a value of 5
                        // gives a ratio of 0.05, which makes changeLight set a black alpha of 0.9
                        // × 0.32182083 ≈ 0.2896.
                        progress = progress < 5 ? 5 : progress;
                        progress = progress > 100 ? 100 : progress;
                        verticalProgressBar.setProgress(progress);
                        alphaFraction = progress / verticalProgressBar.getMaxProgress();
                        TordaviaLog.d("Alpha", "verticalProgressBar progressPercent:" + alphaFraction);
                        if (aqrRecord.getMode() == 1 || aqrRecord.getMode() == 2 || aqrRecord.getMode() == 3) {
                            changeLight(alphaFraction);
                        }
                    }
                    // Live updates are sent with the last flag false, at most once per 200 ms.
                    // Because DOWN resets lastTime to 0, the first move always sends. For example,
                    // moves 150 ms and 260 ms later skip the first and send the second. Mode 1
                    // sends nothing live and updates only on release.
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastTime > 200) {
                        if (aqrRecord.getMode() != 1) {
                            mPresenter.updateDeviceSettings(progressBar.getIndicatorProgress(), verticalProgressBar.getProgress(), progressBar.getMaxProgress(), false);
                            lastTime = curTime;
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Slides the promote view back from 70 dp to 0 over 100 ms, only while it is visible.
     */
    private void closePromoteViewAni() {
        if (promoteView.getVisibility() == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", ArmsUtils.dip2px(this, 70), 0f);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Slides the promote view 70 dp along X over 100 ms when a swipe starts, only while it is
     * visible.
     */
    private void expandPromoteViewAni() {
        if (promoteView.getVisibility() == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", 0f, ArmsUtils.dip2px(this, 70));
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

    }


    /**
     * Only mapped error state 1 opens a fault window. Other non-zero states return without showing
     * anything, and a zero raw state or a missing record returns at once.
     */
    private void showErrorWindow() {
        if (aqrRecord == null || aqrRecord.getErrState() == 0) {
            return;
        }
        int state = AqrUtils.getAqrErrorState(aqrRecord.getErrState());
        if (state == 1) {
            BleDeviceHomeTroubleWarnWindow homeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 17, getString(R.string.Failure_remind),
                    getResources().getString(R.string.Aq_power_error_prompt), R.drawable.aqr_power_error_icon);
            homeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }


    /**
     * Listener for the GPS prompt. Only confirm acts, and cancel simply lets the window close.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            Intent enableGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableGpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    @Subscriber
    public void refreshAqr(RefreshAqrMsg msg) {
        TordaviaLog.d("refreshAqr:" + msg.toString());
        aqrRecord = msg.getAqrRecord();
        isDeviceNotFound = false;
        setupViews(aqrRecord);
        if (!msg.isNotifyUpdateMsg()) {
            tvWarnText.setText(getString(R.string.Ble_device_connect_success));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvWarnText != null && aqrRecord.getErrState() == 0) {
                        tvWarnText.setVisibility(View.INVISIBLE);
                    }
                }
            }, 1000);
        }
    }

    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(this) && deviceScanResult==null && scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqrRecord.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + scanResult.toString());
                    deviceScanResult = scanResult;
                    mPresenter.connectDevice(scanResult);
                }
                break;
            case SCAN_FINISH:
                if (deviceScanResult == null) {
                    isDeviceNotFound = true;
                    hideLoading();
                    setupViews(aqrRecord);
                }
                break;
        }
    }


    /**
     * 开始位移动画
     */
    private void startVerticalAnimation() {
        // The guide finger moves down from 0 to heightPixels × 0.25 − 135 px, for example 2400 ×
        // 0.25 − 135 = 465 px. Each pass lasts 3 s and the animation restarts forever until the
        // guide or onDestroy cancels it.
        verticalAnimator = ObjectAnimator.ofFloat(ivTouchVertical, "translationY", 0f, (float) (BaseApplication.displayMetrics.heightPixels * 0.25 - 135));
        verticalAnimator.setDuration(3000);
        verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        verticalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        verticalAnimator.setRepeatMode(ValueAnimator.RESTART);
        verticalAnimator.start();
    }

    /**
     * 开始位移动画
     */
    private void startHorizontalAnimation() {
        // The guide finger moves from 0 to widthPixels × 0.6 − 120 px, for example 1080 × 0.6 −
        // 120 = 528 px. Each pass lasts 3 s and the animation repeats until cancelled.
        horizontalAnimator = ObjectAnimator.ofFloat(ivTouchHorizontal, "translationX", 0f, (float) (BaseApplication.displayMetrics.widthPixels * 0.6 - 120));
        horizontalAnimator.setDuration(3000);
        horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        horizontalAnimator.setRepeatMode(ValueAnimator.RESTART);
        horizontalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        horizontalAnimator.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        // Callers should open this screen through this factory so that the device id extra uses
        // the key that initData expects.
        Intent intent = new Intent(context, AqrHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> promoteData = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteData.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(promoteData);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData data) {
                HashMap<String, String> params = new HashMap<>();
                params.put("contentId", data.getContentId() + "");
                MallUtils.goToWebOrProductDetail(AqrHomeActivity.this, data.getShareUrl(), data.getUrlType());
            }
        });

    }

    @Override
    public void setupUpdateIcon(AqrRecord aqrRecord) {
        if (aqrRecord != null) {
            toolbarSetting.setImageResource(DeviceCenterUtils.isAqrNeedOtaById(mDeviceId) ? R.drawable.white_setting_with_point_icon : R.drawable.white_setting_icon);
        }
    }


    /**
     * One OTA window field serves both the force and the recommend paths, and its isShowing check
     * keeps the two from being open at the same time.
     */
    OtaPromptWindow otaPromptWindow;
    private boolean isForceUpgrade;

    @SuppressLint("CheckResult")
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(AqrHomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            killMyself();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            launchActivity(AqrOtaActivity.newIntent(AqrHomeActivity.this, mDeviceId));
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

    @SuppressLint("CheckResult")
    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {

        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(this, String.valueOf(17) + mDeviceId + result.getVersion())) {
            initWindow();
            return;
        }

        if(isShowRecommendUpgradeWindow){
            initWindow();
            return;
        }
        // Set before the delayed show and never reset, so later resumes, each of which triggers an
        // upgrade check, go straight to initWindow.
        isShowRecommendUpgradeWindow = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {

                            otaPromptWindow = new OtaPromptWindow(AqrHomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            // A ticked checkbox stores the skip flag on either
                                            // button. Cancel goes on to draw the home screen,
                                            // while confirm opens the OTA screen without drawing
                                            // it.
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(AqrHomeActivity.this, String.valueOf(17) + mDeviceId + result.getVersion(), true);
                                            }
                                            initWindow();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(AqrHomeActivity.this, String.valueOf(17) + mDeviceId + result.getVersion(), true);
                                            }
                                            launchActivity(AqrOtaActivity.newIntent(AqrHomeActivity.this, mDeviceId));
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
    }

    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    private boolean isShowRecommendUpgradeWindow = false;
    @Override
    public void onDestroy() {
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
        super.onDestroy();
    }

    /**
     * Runs posted work on the main looper whatever thread creates it, and keeps the context only
     * through a WeakReference.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
