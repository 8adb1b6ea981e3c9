/*
 * Drives the home screen for one Bluetooth-connected lighting device with three lighting modes
 * (white, colour and streamer, per the code's own comments) plus a power toggle. Device state
 * arrives as an AqRecord from the presenter or the event bus, and setupViews redraws the whole
 * screen from it. That redraw depends on two things: whether the device's MAC is currently
 * connected, and the record's power, mode, settings and error state. Swipes on the touch panel
 * move a horizontal bar (hue, colour temperature or speed) and a vertical bar (brightness), and
 * the new values are sent back to the presenter at most every 200 ms. Other paths handle
 * connection troubleshooting through the warning text, firmware-upgrade prompts and a first-run
 * gesture guide. initData must run before any view callback, because setupViews and
 * refreshBluetoothState post their work to the mainHandler that initData creates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.component.DaggerAqHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.AqPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.HorizontalProgressBar;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.StreamerView;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.TouchRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.aq.widget.VerticalProgressBar;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AqHomeActivity extends BaseActivity<AqHomePresenter> implements AqHomeContract.View,View.OnClickListener, TouchRelativeLayout.TouchOrientationListener , DeviceOtaPromptWindow.OnClickListener {
    /**
     * Request codes passed to startActivityForResult for the Bluetooth-enable and
     * location-settings screens; onActivityResult only delegates to super, so this class does not
     * branch on them.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    TextView toolbarTitleStatus;
    ImageView toolbarSetting;
    ImageView imgAqRecord;
    FrameLayout flT3RootView;
    HorizontalProgressBar progressBar;
    TextView tvWarnText;
    LinearLayout llVerticalProgress;
    LinearLayout llPower;
    LinearLayout llWhiteLight;
    LinearLayout llColorLight;
    LinearLayout llStreamLight;
    LinearLayout llMenu;
    TouchRelativeLayout rlBgPanel;
    ImageView ivPower;
    ImageView ivWhiteLight;
    ImageView ivColorLight;
    ImageView ivStreamLight;
    RelativeLayout llProgressPanel;
    TextView tvSpotlight;
    CheckBox aqSpotlightCheckbox;
    RelativeLayout rlSpotlightMode;
    View viewYellow;
    View viewBlack;
    View colorViewWhite;
    VerticalProgressBar verticalProgressBar;
    TextView mTitle;
    View viewWhite;
    ImageView ivTouchHorizontal;
    LinearLayout llHorizontalPanel;
    View viewLine;
    ImageView ivTouchVertical;
    RelativeLayout llVerticalPanel;
    LinearLayout llGuide;
    View viewHorizontal;
    ImageView ivLeftIcon;
    ImageView ivRightIcon;
    StreamerView streamerView;
    TextView tvPower;
    TextView tvWhiteMode;
    TextView tvColorMode;
    TextView tvStreamerMode;
    PromoteView promoteView;
    private MainHandler mainHandler;
    private DeviceScanResult deviceScanResult;
    private long mDeviceId;
    private AqRecord aqRecord;
    private String tag = "";
    /**
     * Upper alpha limits for the brightness and colour-temperature overlay views, scaled by
     * changeLight and changeColorTempMask. setupViews resets maxWhiteAlpha on every redraw: mode 1
     * uses exactly half of the value that modes 2 and 3 use, and the starting value here equals
     * the mode 2/3 value.
     */
    private float maxWhiteAlpha = 0.27572444f;
    private float maxBlackAlpha = 0.32182083f;
    private float maxYellowAlpha = 0.27049083f;
    private AqPromptWindow aqPromptWindow;
    /**
     * Selects the "device not found" warning in setupViews. Only a SCAN_FINISH with no accepted
     * result sets it to true; onResume, refreshBluetoothState and refreshAq reset it to false
     * before redrawing.
     */
    private boolean isDeviceNotFound = false;
    OtaPromptWindow otaPromptWindow;
    /**
     * Last connection state handed to refreshBluetoothState, stored before that method posts its
     * UI work.
     */
    private TordaviaBLEConsts.ConnectState state;
    private DeviceOtaPromptWindow devicePromptWindow;
    /**
     * Set to true by showForceUpgradeWindow and to false by showRecommendUpgradeWindow and
     * noUpgrade.
     */
    private boolean isForceUpgrade;
    private ObjectAnimator animator;
    /**
     * Axis lock for the current gesture. The first non-zero move fixes it, moves along the other
     * axis are dropped until release, and ACTION_DOWN and ACTION_UP/CANCEL clear it.
     */
    TouchRelativeLayout.Orientation thisOrientation = null;
    RelatedProductsInfor relatedProductsInfor;
    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState, or the
     * device id falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, AqHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Redraws from the cached record on every return to the screen, so warnings about permissions,
     * GPS or Bluetooth reflect changes made in other screens. isDeviceNotFound is cleared first so
     * a stale "not found" message is not shown again. On the first resume aqRecord is still null
     * and only the presenter calls run.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        if (aqRecord != null) {
            isDeviceNotFound = false;
            setupViews(aqRecord);
        }
        mPresenter.upgradeCheck();
    }

    /**
     * Dagger builds the graph with this activity as the contract view and injects mPresenter,
     * which every other method dereferences.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAqHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout id instead of inflating it here; that layout must contain every id looked
     * up in initViews with the matching widget type, or the casts there fail.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq_home;
    }

    /**
     * Binds every widget field by id and registers this activity as click listener on the six
     * views that onClick dispatches on. It must run before anything touches these fields; initData
     * calls it first for that reason.
     */
    private void initViews() {
        toolbarTitleStatus = (TextView) findViewById(R.id.toolbar_title_status);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgAqRecord = (ImageView) findViewById(R.id.img_aq_record);
        flT3RootView = (FrameLayout) findViewById(R.id.fl_t3_root_view);
        progressBar = (HorizontalProgressBar) findViewById(R.id.progress_bar);
        tvWarnText = (TextView) findViewById(R.id.tv_warn_text);
        llVerticalProgress = (LinearLayout) findViewById(R.id.ll_vertical_progress);
        llPower = (LinearLayout) findViewById(R.id.ll_power);
        llWhiteLight = (LinearLayout) findViewById(R.id.ll_white_light);
        llColorLight = (LinearLayout) findViewById(R.id.ll_color_light);
        llStreamLight = (LinearLayout) findViewById(R.id.ll_stream_light);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        rlBgPanel = (TouchRelativeLayout) findViewById(R.id.rl_bg_panel);
        ivPower = (ImageView) findViewById(R.id.iv_power);
        ivWhiteLight = (ImageView) findViewById(R.id.iv_white_light);
        ivColorLight = (ImageView) findViewById(R.id.iv_color_light);
        ivStreamLight = (ImageView) findViewById(R.id.iv_stream_light);
        llProgressPanel = (RelativeLayout) findViewById(R.id.ll_progress_panel);
        tvSpotlight = (TextView) findViewById(R.id.tv_spotlight);
        aqSpotlightCheckbox = (CheckBox) findViewById(R.id.aq_spotlight_checkbox);
        rlSpotlightMode = (RelativeLayout) findViewById(R.id.rl_spotlight_mode);
        viewWhite = findViewById(R.id.view_white);
        viewBlack = findViewById(R.id.view_black);
        viewYellow = findViewById(R.id.view_yellow);
        verticalProgressBar = (VerticalProgressBar) findViewById(R.id.vertical_progress_bar);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        colorViewWhite = findViewById(R.id.color_view_white);
        ivTouchHorizontal = (ImageView) findViewById(R.id.iv_touch_horizontal);
        llHorizontalPanel = (LinearLayout) findViewById(R.id.ll_horizontal_panel);
        viewLine = findViewById(R.id.view_line);
        ivTouchVertical = (ImageView) findViewById(R.id.iv_touch_vertical);
        llVerticalPanel = (RelativeLayout) findViewById(R.id.ll_vertical_panel);
        llGuide = (LinearLayout) findViewById(R.id.ll_guide);
        viewHorizontal = findViewById(R.id.view_horizontal);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        streamerView = (StreamerView) findViewById(R.id.streamer_view);
        tvPower = (TextView) findViewById(R.id.tv_power);
        tvWhiteMode = (TextView) findViewById(R.id.tv_white_mode);
        tvColorMode = (TextView) findViewById(R.id.tv_color_mode);
        tvStreamerMode = (TextView) findViewById(R.id.tv_streamer_mode);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        aqSpotlightCheckbox.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        llPower.setOnClickListener(this);
        llWhiteLight.setOnClickListener(this);
        llColorLight.setOnClickListener(this);
        llStreamLight.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
    }

    /**
     * Restores the device id from saved state when the activity is recreated, otherwise reads it
     * from the launch intent, where 0 means no extra was given. The toString of this instance
     * becomes a per-instance tag, which is handed to the presenter and to the permission dialog.
     * mainHandler is created here, and setupViews and refreshBluetoothState post to it, so
     * presenter callbacks must not arrive before this method has run.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = this.toString();
        rlBgPanel.setTouchOrientationListener(this);
        mainHandler = new MainHandler(this);
        mPresenter.initParams(mDeviceId,tag,this);
    }

    /**
     * Saves the device id under the same key initData reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }


    /**
     * Routes taps. Power sends 0 when the record's power is 1 and 1 for any other value. The three
     * mode rows send mode 1, 2 or 3. The spotlight checkbox sends its new checked state. The
     * warning text walks a troubleshooting chain. All but the settings branch read aqRecord, which
     * is set by setupViews or refreshAq.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting) {
            launchActivity(AqSettingActivity.newIntent(this, mDeviceId));
        } else if (v.getId() == R.id.ll_power) {
        mPresenter.updateDeviceSettings("power",aqRecord.getPower()==1?0:1);
    } else if (v.getId() == R.id.ll_white_light) {
        mPresenter.updateDeviceSettings("mode",1);
    } else if (v.getId() == R.id.ll_color_light) {
        mPresenter.updateDeviceSettings("mode",2);
    } else if (v.getId() == R.id.ll_stream_light) {
        mPresenter.updateDeviceSettings("mode",3);
    } else if (v.getId() == R.id.aq_spotlight_checkbox) {
        // A CheckBox flips its checked state before the click listener runs, so isChecked already
        // gives the state the user just selected.
        mPresenter.changeSpotLightMode(aqSpotlightCheckbox.isChecked()?1:0);
    } else if (v.getId() == R.id.tv_warn_text) {
        // The warning text fixes the first unmet condition, in this order: missing permissions,
        // GPS off, Bluetooth off, device not connected (start a scan), and finally an error window
        // when the device reports a fault. From Android 12 (API S) the Bluetooth scan, connect and
        // advertise runtime permissions are required alongside fine location; below it only
        // location is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                launchActivity(PermissionDialogActivity.newIntent(this, this.tag, Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                mPresenter.startScan();
            } else {
                // Connected with everything enabled: a fault popup appears only when the mapped
                // error code is non-zero, otherwise the tap does nothing.
                if (AqUtils.getAqErrorState(aqRecord.getErrState()) != 0) {
                    showErrorWindow();
                }
            }
        } else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(this, this.tag, Manifest.permission.ACCESS_FINE_LOCATION));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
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

    /**
     * Uses the black settings icons, while setupViews sets the white ones. Whichever of the two
     * methods runs last decides the icon, and both choose the notify variant when an OTA update is
     * flagged for the device id.
     */
    @Override
    public void setupUpdateIcon(AqRecord data){
        if (data != null) {
            toolbarSetting.setImageResource(DeviceCenterUtils.isAqNeedOtaById(data.getDeviceId()) ? R.drawable.black_setting_with_notify_flag:R.drawable.black_setting_icon);
        }
    }
    /**
     * lastX and lastY hold the finger-down point for the first-run guide. lastTime is the throttle
     * clock for swipe updates. initMinDistance is the minimum guide swipe length, in the pixel
     * units MotionEvent reports.
     */
    float lastX,lastY;
    long lastTime = 0L;
    float initMinDistance = 100;
    /**
     * Turns panel swipes into device settings. Gestures are ignored unless the device is
     * connected, power is exactly 1, and spotlight (chasing light) is off in white mode.
     * Horizontal moves shift the colour bar, and vertical moves shift brightness between 5 and
     * 100. Each move redraws the preview locally, and the presenter receives the values of both
     * bars at most every 200 ms, with a final call flagged true on release.
     */
    @Override
    public void onTouchOrientation(TouchRelativeLayout.Orientation orientation, float deltaPercent, int motionEventState) {
        TordaviaLog.d("Orientation","Orientation:"+orientation+" motionEventState:"+motionEventState+"  :"+deltaPercent);
        if(!TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())){//未连接
            return;
        }
        if(aqRecord.getPower() != 1 ){//关闭状态
            return;
        }
        if (1 == aqRecord.getMode() && 1 == aqRecord.getSettings().getWhiteMode().getChasingLight()) {//白光模式下射灯模式打开
            return;
        }
        switch (motionEventState){
            // Clearing lastTime to 0 makes the first move of a new gesture pass the 200 ms
            // throttle at once. The promote view slides aside for the duration of the gesture.
            case MotionEvent.ACTION_DOWN:
                thisOrientation = null;
                lastTime = 0L;
                expandPromoteViewAni();
                break;
            case MotionEvent.ACTION_MOVE:
                if(TouchRelativeLayout.Orientation.Horizontal.equals(orientation)){
                    // A move with zero delta before the axis is locked falls into the else branch
                    // (null differs from the orientation) and is dropped, so the lock is taken
                    // from the first move that actually changes something.
                    if(thisOrientation==null&&deltaPercent!=0.0f){
                        thisOrientation = orientation;
                    }else if(thisOrientation!=orientation){
                        return;
                    }
                    llProgressPanel.setVisibility(View.VISIBLE);
                    float progress = 0;
                    if(2==aqRecord.getMode()){//彩光模式
                        // Colour mode wraps around the bar instead of clamping. Java's % keeps the
                        // sign of the dividend, so a negative result is shifted up by the maximum.
                        // With a maximum of 100: 95 plus 10 gives 105 % 100 = 5, and 3 minus 5
                        // gives -2, which becomes 98.
                        progress = (progressBar.getIndicatorProgress()+deltaPercent)%progressBar.getMaxProgress();
                        if(progress<0){
                            progress = progressBar.getMaxProgress()+progress;
                        }
                    } else if(3 == aqRecord.getMode()){//流光模式
                        // Streamer mode moves the filled progress, used as speed, instead of the
                        // indicator, and clamps it to 1..100 so speed never reaches 0.
                        progress = progressBar.getProgress()+deltaPercent;
                        if(progress<1){
                            progress = 1;
                        }
                        if(progress>100){
                            progress=100;
                        }
                    }else{
                        // White mode clamps the indicator to 0..100 because colour temperature has
                        // two hard ends and does not wrap.
                        progress = progressBar.getIndicatorProgress()+deltaPercent;
                        if(progress<0){
                            progress = 0;
                        }
                        if(progress>100){
                            progress=100;
                        }
                    }
                    progressBar.setIndicatorProgress(progress);
                    // The position is converted to a 0..1 fraction of the bar's maximum for the
                    // overlay helpers. Colour mode instead paints the background with the colour
                    // under the indicator, and streamer mode copies the value into the filled
                    // progress.
                    float progressPercent = progress/progressBar.getMaxProgress();
                    TordaviaLog.d("Alpha","progressPercent:"+progressPercent);
                    switch (aqRecord.getMode()){
                        case 1:
                            changeColorTempMask(progressPercent);
                            break;
                        case 2:
                            flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                            break;
                        case 3:
                            progressBar.setProgress(progress);
                            break;
                    }
                }else{//纵向
                    // Vertical swipes are dropped before the axis lock in streamer mode, so in
                    // that mode only horizontal (speed) swipes take effect.
                    if (3 == aqRecord.getMode()) {
                        return;
                    }
                    if(thisOrientation==null&&deltaPercent!=0.0f){
                        thisOrientation = orientation;
                    }else if(thisOrientation!=orientation){
                        return;
                    }
                    llVerticalProgress.setVisibility(View.VISIBLE);
                    // Brightness is clamped to 5..100, so a swipe can dim the light but never
                    // reach 0. For example 7 plus -4 gives 3, which is raised to 5.
                    float progress = verticalProgressBar.getProgress()+deltaPercent;
                    if(progress<5){
                        progress = 5;
                    }
                    if(progress>100){
                        progress=100;
                    }
                    verticalProgressBar.setProgress(progress);
                    float progressPercent = progress/verticalProgressBar.getMaxProgress();
                    TordaviaLog.d("Alpha","verticalProgressBar progressPercent:"+progressPercent);
                    switch (aqRecord.getMode()){
                        case 1:
                        case 2:
                        case 3:
                            changeLight(progressPercent);
                            break;
                    }
                }
                // The throttle is shared by both axes, and every send carries both bars' current
                // values even when only one axis moved. Moves within 200 ms of the last send only
                // update the screen; the release call then delivers the final values.
                long curTime = System.currentTimeMillis();
                if (curTime - lastTime > 200) {//节流 每200ms发送一次
                    lastTime = curTime;
                    mPresenter.updateDeviceSettings((float)progressBar.getIndicatorProgress(),verticalProgressBar.getProgress(),progressBar.getMaxProgress(),false);
                }
                break;
            // Release and cancel both send the final values with true, even when the finger never
            // moved. They also hide the value panels, unlock the axis and slide the promote view
            // back.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                llProgressPanel.setVisibility(View.INVISIBLE);
                llVerticalProgress.setVisibility(View.INVISIBLE);
                mPresenter.updateDeviceSettings((float)progressBar.getIndicatorProgress(),verticalProgressBar.getProgress(),progressBar.getMaxProgress(),true);
                thisOrientation = null;
                closePromoteViewAni();
                break;
            default:
                break;
        }
    }

    /**
     * Previews brightness on the overlays. Below 0.5 a black overlay darkens the scene, above 0.5
     * a white overlay lightens it, and each alpha rises linearly from 0 at the midpoint to its
     * maximum at the end. For example 0.25 gives 0.5 × maxBlackAlpha and 0.8 gives 0.6 ×
     * maxWhiteAlpha. Exactly 0.5 hides both and resets their alpha.
     */
    private void changeLight(float verticalProgressPercent) {
        if (verticalProgressPercent < 0.5) {
            viewBlack.setVisibility(View.VISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            float alpha = (0.5f - verticalProgressPercent) / 0.5f * maxBlackAlpha;
            viewBlack.setAlpha(alpha);
        } else if (verticalProgressPercent > 0.5) {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.VISIBLE);
            float alpha = (verticalProgressPercent - 0.5f) / 0.5f * maxWhiteAlpha;
            viewWhite.setAlpha(alpha);
        } else {
            viewBlack.setVisibility(View.INVISIBLE);
            viewWhite.setVisibility(View.INVISIBLE);
            viewBlack.setAlpha(0);
            viewWhite.setAlpha(0);
        }
    }

    /**
     * Same midpoint scheme for colour temperature, using a yellow overlay below 0.5 and a separate
     * white overlay above. Unlike changeLight, the exact midpoint only hides the views and leaves
     * their alpha as it was.
     */
    private void changeColorTempMask(float verticalProgressPercent) {
        if (verticalProgressPercent < 0.5) {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.VISIBLE);
            float alpha = (0.5f - verticalProgressPercent) / 0.5f * maxYellowAlpha;
            viewYellow.setAlpha(alpha);
        } else if (verticalProgressPercent > 0.5) {
            colorViewWhite.setVisibility(View.VISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
            float alpha = (verticalProgressPercent - 0.5f) / 0.5f * maxWhiteAlpha;
            colorViewWhite.setAlpha(alpha);
        } else {
            colorViewWhite.setVisibility(View.INVISIBLE);
            viewYellow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the record and sets the settings icon straight away on the caller's thread. The rest
     * of the redraw is posted to mainHandler, so it runs after whatever the caller does next in
     * the same main-thread turn, including text that caller writes to tvWarnText. The record is
     * captured by the posted block, so the values drawn are those passed in.
     */
    @Override
    public void setupViews(AqRecord data){
        TordaviaLog.d("aqSetupViews","mode:"+data.getMode()+" power:"+data.getPower()+" isConnected:"+TordaviaBleDeviceManager.getInstance().checkDeviceState(data.getMac()));
        aqRecord = data;
        // The settings icon may be set before initViews has bound the toolbar, hence the null
        // check.
        if (toolbarSetting != null) {
            toolbarSetting.setImageResource(DeviceCenterUtils.isAqNeedOtaById(mDeviceId) ? R.drawable.white_setting_with_point_icon:R.drawable.white_setting_icon);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A redraw posted while the activity is closing is skipped after the loading
                // indicator is hidden.
                if (isFinishing()) return;
                if (mTitle != null) {
                    mTitle.setText(data.getName());
                }
                // Disconnected: all four control rows are greyed and made unclickable.
                // deviceScanResult is cleared so reviceBLEScanResult will accept the next matching
                // scan result. The warning text names the first unmet condition in the same order
                // that onClick fixes them, and the three fixable causes get a trailing " >".
                if(!TordaviaBleDeviceManager.getInstance().checkDeviceState(data.getMac())){//未连接状态
                    tvPower.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                    tvColorMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                    tvWhiteMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                    tvStreamerMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                    ivPower.setImageResource(R.drawable.aq_on_disable_icon);
                    ivWhiteLight.setImageResource(R.drawable.white_light_disable_icon);
                    ivColorLight.setImageResource(R.drawable.color_light_disable_icon);
                    ivStreamLight.setImageResource(R.drawable.stream_light_disable_icon);
                    llPower.setClickable(false);
                    llWhiteLight.setClickable(false);
                    llColorLight.setClickable(false);
                    llStreamLight.setClickable(false);
                    deviceScanResult = null;
                    tvWarnText.setVisibility(View.VISIBLE);
                    toolbarTitleStatus.setText(getResources().getString(R.string.Disconnect));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!CommonUtils.checkPermission(AqHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                || !CommonUtils.checkPermission(AqHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                                || !CommonUtils.checkPermission(AqHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                                || !CommonUtils.checkPermission(AqHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                            tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                        } else if (!CommonUtils.checkGPSIsOpened(AqHomeActivity.this)) {
                            tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                        } else if (!mPresenter.checkBlueTooth()) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                        } else if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }else {
                        if (!CommonUtils.checkPermission(AqHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                        } else if (!CommonUtils.checkGPSIsOpened(AqHomeActivity.this)) {
                            tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                        } else if (!mPresenter.checkBlueTooth()) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                        } else if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                    // Powered off while disconnected: the scene goes black, every overlay is
                    // hidden and the streamer animation stops.
                    if(data.getPower() == 0){//关闭状态
                        tvPower.setText(getResources().getString(R.string.Turn_on));
                        toolbarTitleStatus.setText(getResources().getString(R.string.Turn_off));// 副标题显示“关闭”
                        rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                        flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));//背景黑色
                        viewWhite.setVisibility(View.INVISIBLE);
                        viewYellow.setVisibility(View.INVISIBLE);//暖黄
                        viewBlack.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                    }else{
                        tvPower.setText(getResources().getString(R.string.Turn_off));
                        switch (data.getMode()){
                            case 1:
                                maxWhiteAlpha = 0.13786222f;
                                rlSpotlightMode.setVisibility(View.VISIBLE);// 显示射灯模式滑块
                                streamerView.setVisibility(View.GONE);
                                streamerView.closeAnimation();
                                flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                                progressBar.setHasIndicator(true);//显示指示器
                                progressBar.setRoundCorner(false);
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setColorsAndPositions(AqUtils.whiteModeColors, AqUtils.whiteModePositions);
                                verticalProgressBar.setProgress(data.getSettings().getWhiteMode().getLight());
                                if(1==data.getSettings().getWhiteMode().getChasingLight()){
                                    aqSpotlightCheckbox.setChecked(true);
                                    showSpotLightWindow();
                                }else{
                                    aqSpotlightCheckbox.setChecked(false);
                                }
                                ivWhiteLight.setImageResource(R.drawable.white_light_disable_selected_icon);
                                verticalProgressBar.setProgress(data.getSettings().getWhiteMode().getLight());
                                changeLight(data.getSettings().getWhiteMode().getLight()*1f/100);
                                // The colour temperature is mapped onto the bar using the device
                                // config's minimum and maximum; the result is treated as a
                                // percentage, hence the division by 100 on the next line.
                                float progress = AqUtils.aqColorTemp2ColorProgress(data.getSettings().getWhiteMode().getColorTemp(),data.getConfig().getConfig().getMaxColorTemp(),data.getConfig().getConfig().getMinColorTemp());
                                changeColorTempMask(progress*1f/100);
                                break;
                            case 2:
                                maxWhiteAlpha = 0.27572444f;
                                rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                                streamerView.setVisibility(View.GONE);
                                streamerView.closeAnimation();
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setHasIndicator(true);//显示指示器
                                progressBar.setRoundCorner(false);
                                progressBar.setColorsAndPositions(AqUtils.colorModeColors, AqUtils.colorModePositions);
                                ivColorLight.setImageResource(R.drawable.color_light_disable_selected_icon);
                                viewYellow.setVisibility(View.INVISIBLE);//暖黄
                                colorViewWhite.setVisibility(View.INVISIBLE);
                                verticalProgressBar.setProgress(data.getSettings().getColorfulMode().getLight());
                                // The stored RGB colour is turned back into an indicator position
                                // along a bar of the given length, so the background can be
                                // painted with the colour under the indicator.
                                float aqProgressByColors = AqUtils.getAqProgressByColors(data.getSettings().getColorfulMode().getRgbColor(),(int)progressBar.getMaxProgress());
                                progressBar.setIndicatorProgress(aqProgressByColors);
                                flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                                changeLight(data.getSettings().getColorfulMode().getLight()*1f/100);
                                break;
                            case 3:
                                maxWhiteAlpha = 0.27572444f;
                                rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                                streamerView.startAnimation();
                                streamerView.setVisibility(View.VISIBLE);
                                progressBar.setHasIndicator(false);
                                progressBar.setRoundCorner(true);
                                progressBar.setProgressColor(R.color.white);
                                // In streamer mode the bar shows speed as filled progress with
                                // rounded ends and no indicator, and the vertical bar still
                                // carries brightness.
                                progressBar.setProgress(data.getSettings().getStreamerMode().getSpeed());
                                progressBar.setBgColor(R.color.aq_home_vertical_white);//进度条|底条 背景
                                verticalProgressBar.setProgress(data.getSettings().getStreamerMode().getLight());
                                ivStreamLight.setImageResource(R.drawable.stream_light_disable_selected_icon);
                                viewYellow.setVisibility(View.INVISIBLE);
                                colorViewWhite.setVisibility(View.INVISIBLE);
                                changeLight(data.getSettings().getStreamerMode().getLight()*1f/100);
                                break;
                            default:
                                break;
                        }
                        // Switches the bar's side icons and top margin to the current mode's
                        // layout.
                        restoreProgressBarIcon(data.getMode());
                    }
                }else{
                    // Connected but powered off: only the power row stays clickable, the mode rows
                    // are greyed, and the scene is reset to black with all overlays and animation
                    // off.
                    if(data.getPower() == 0){//关闭状态
                        tvPower.setText(getResources().getString(R.string.Turn_on));
                        tvPower.setTextColor(getResources().getColor(R.color.white));
                        tvColorMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                        tvWhiteMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                        tvStreamerMode.setTextColor(getResources().getColor(R.color.aq_home_white_offline));
                        ivPower.setImageResource(R.drawable.aq_on_icon);
                        ivWhiteLight.setImageResource(R.drawable.white_light_disable_icon);
                        ivColorLight.setImageResource(R.drawable.color_light_disable_icon);
                        ivStreamLight.setImageResource(R.drawable.stream_light_disable_icon);
                        llPower.setClickable(true);
                        llWhiteLight.setClickable(false);
                        llColorLight.setClickable(false);
                        llStreamLight.setClickable(false);
                        rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                        toolbarTitleStatus.setText(getResources().getString(R.string.Turn_off));// 副标题显示“关闭”
                        flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_close_black));//背景黑色
                        viewWhite.setVisibility(View.INVISIBLE);
                        viewYellow.setVisibility(View.INVISIBLE);//暖黄
                        viewBlack.setVisibility(View.INVISIBLE);
                        colorViewWhite.setVisibility(View.INVISIBLE);
                        streamerView.setVisibility(View.GONE);
                        streamerView.closeAnimation();
                    }else{
                        // Connected and on: every row becomes clickable, labels turn white, the
                        // current mode's icon is shown as selected, and the subtitle shows
                        // brightness (plus colour temperature in white mode; empty in streamer
                        // mode). Any other mode value leaves these views unchanged.
                        switch (data.getMode()){
                            case 1:
                                maxWhiteAlpha = 0.13786222f;
                                tvPower.setText(getResources().getString(R.string.Turn_off));
                                tvPower.setTextColor(getResources().getColor(R.color.white));
                                tvColorMode.setTextColor(getResources().getColor(R.color.white));
                                tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                                tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
                                streamerView.setVisibility(View.GONE);
                                streamerView.closeAnimation();
                                ivPower.setImageResource(R.drawable.aq_on_icon);
                                ivWhiteLight.setImageResource(R.drawable.white_light_selected_icon);
                                ivColorLight.setImageResource(R.drawable.color_light_icon);
                                ivStreamLight.setImageResource(R.drawable.stream_light_icon);
                                llPower.setClickable(true);
                                llWhiteLight.setClickable(true);
                                llColorLight.setClickable(true);
                                llStreamLight.setClickable(true);
                                toolbarTitleStatus.setText(getString(R.string.Brightness_value,String.valueOf(data.getSettings().getWhiteMode().getLight()+"% ")) +getString(R.string.Color_temperature_value,String.valueOf(data.getSettings().getWhiteMode().getColorTemp()+"k" )));
                                rlSpotlightMode.setVisibility(View.VISIBLE);// 显示射灯模式滑块
                                flT3RootView.setBackgroundColor(getResources().getColor(R.color.aq_home_white_light_color));
                                progressBar.setHasIndicator(true);//显示指示器
                                progressBar.setRoundCorner(false);
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setColorsAndPositions(AqUtils.whiteModeColors, AqUtils.whiteModePositions);
                                // With spotlight on, the white-mode icon is swapped to unselected
                                // and the colour icon to selected, and the one-time spotlight
                                // explanation may be shown.
                                if(1==data.getSettings().getWhiteMode().getChasingLight()){
                                    aqSpotlightCheckbox.setChecked(true);
                                    showSpotLightWindow();
                                    ivWhiteLight.setImageResource(R.drawable.white_light_icon);
                                    ivColorLight.setImageResource(R.drawable.color_light_selected_icon);
                                }else{
                                    aqSpotlightCheckbox.setChecked(false);
                                }
                                verticalProgressBar.setProgress(data.getSettings().getWhiteMode().getLight());
                                changeLight(data.getSettings().getWhiteMode().getLight()*1f/100);
                                float progress = AqUtils.aqColorTemp2ColorProgress(data.getSettings().getWhiteMode().getColorTemp(),data.getConfig().getConfig().getMaxColorTemp(),data.getConfig().getConfig().getMinColorTemp());
                                progressBar.setIndicatorProgress(progress);
                                changeColorTempMask(progress*1f/100);
                                break;
                            case 2:
                                maxWhiteAlpha = 0.27572444f;
                                tvPower.setText(getResources().getString(R.string.Turn_off));
                                tvPower.setTextColor(getResources().getColor(R.color.white));
                                tvColorMode.setTextColor(getResources().getColor(R.color.white));
                                tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                                tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
                                streamerView.setVisibility(View.GONE);
                                streamerView.closeAnimation();
                                ivPower.setImageResource(R.drawable.aq_on_icon);
                                ivColorLight.setImageResource(R.drawable.color_light_selected_icon);
                                ivWhiteLight.setImageResource(R.drawable.white_light_icon);
                                ivStreamLight.setImageResource(R.drawable.stream_light_icon);
                                llPower.setClickable(true);
                                llWhiteLight.setClickable(true);
                                llColorLight.setClickable(true);
                                llStreamLight.setClickable(true);
                                toolbarTitleStatus.setText(getResources().getString(R.string.Brightness_value,String.valueOf(data.getSettings().getColorfulMode().getLight()+"%")));
                                rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                                progressBar.setProgress(progressBar.getMaxProgress());
                                progressBar.setHasIndicator(true);//显示指示器
                                progressBar.setRoundCorner(false);
                                progressBar.setColorsAndPositions(AqUtils.colorModeColors, AqUtils.colorModePositions);
                                verticalProgressBar.setProgress(data.getSettings().getColorfulMode().getLight());
                                float aqProgressByColors = AqUtils.getAqProgressByColors(data.getSettings().getColorfulMode().getRgbColor(),(int)progressBar.getMaxProgress());
                                progressBar.setIndicatorProgress(aqProgressByColors);
                                flT3RootView.setBackgroundColor(progressBar.getIndicatorColor());
                                changeLight(data.getSettings().getColorfulMode().getLight()*1f/100);
                                viewYellow.setVisibility(View.INVISIBLE);//暖黄
                                colorViewWhite.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                maxWhiteAlpha = 0.27572444f;
                                tvPower.setText(getResources().getString(R.string.Turn_off));
                                tvPower.setTextColor(getResources().getColor(R.color.white));
                                tvColorMode.setTextColor(getResources().getColor(R.color.white));
                                tvWhiteMode.setTextColor(getResources().getColor(R.color.white));
                                tvStreamerMode.setTextColor(getResources().getColor(R.color.white));
                                streamerView.setVisibility(View.VISIBLE);
                                streamerView.startAnimation();
                                ivPower.setImageResource(R.drawable.aq_on_icon);
                                ivWhiteLight.setImageResource(R.drawable.white_light_icon);
                                ivColorLight.setImageResource(R.drawable.color_light_icon);
                                ivStreamLight.setImageResource(R.drawable.stream_light_selected_icon);
                                llPower.setClickable(true);
                                llWhiteLight.setClickable(true);
                                llColorLight.setClickable(true);
                                llStreamLight.setClickable(true);
                                rlSpotlightMode.setVisibility(View.INVISIBLE);// 隐藏射灯模式滑块
                                progressBar.setHasIndicator(false);
                                progressBar.setRoundCorner(true);
                                progressBar.setProgressColor(R.color.white);
                                progressBar.setProgress(data.getSettings().getStreamerMode().getSpeed());
                                progressBar.setBgColor(R.color.aq_home_vertical_white);//进度条|底条 背景
                                toolbarTitleStatus.setText("");
                                verticalProgressBar.setProgress(data.getSettings().getStreamerMode().getLight());
                                changeLight(data.getSettings().getStreamerMode().getLight()*1f/100);
                                viewYellow.setVisibility(View.INVISIBLE);
                                colorViewWhite.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                    restoreProgressBarIcon(data.getMode());
                    // Only the connected branch maps the record's error state to one of four fault
                    // messages. Code 0, or any other value, hides the warning text, so a healthy
                    // connected device shows no warning.
                    switch (AqUtils.getAqErrorState(data.getErrState())){
                        case 1://电源模块异常
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                            break;
                        case 2://一键开关异常
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_key_error));
                            break;
                        case 3://水泵异常
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_pump_error));
                            break;
                        case 4://cob灯板异常
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(getResources().getString(R.string.Aq_lamp_error));
                            break;
                        default:
                            tvWarnText.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }
        });
    }
    /**
     * Modes 1 and 2 hide the side icons and give the bar a top margin of 0. Mode 3 shows them, and
     * the margin depends on the icon height, which is only known after layout. A one-shot layout
     * listener therefore sets the margin to half the icon height minus 6 pixels and then removes
     * itself. For example a 48 px icon gives 18.
     */
    private void restoreProgressBarIcon(int mode){
        if(mode == 2 || mode == 1){
            ivLeftIcon.setVisibility(View.GONE);
            ivRightIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
            progressBar.setLayoutParams(params);
        }else if(mode == 3){
            ivLeftIcon.setVisibility(View.VISIBLE);
            ivRightIcon.setVisibility(View.VISIBLE);
            ivRightIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int iconHeight = ivRightIcon.getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                    params.setMargins(params.leftMargin,iconHeight/2-6,params.rightMargin,params.bottomMargin);
                    progressBar.setLayoutParams(params);
                    ivRightIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    /**
     * Shows the spotlight explanation once per install. The shared-preference flag is written only
     * when the window actually appears, 800 ms later on the main thread. The showing check stops a
     * second window from stacking if several redraws schedule the timer before the flag is set.
     */
    private void showSpotLightWindow() {
        if(!DataHelper.getBooleanSF(AqHomeActivity.this, "AQ_SPOTLIGHT_IS_FIRST")){
            Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if(aqPromptWindow==null || !aqPromptWindow.isShowing()){
                        aqPromptWindow = new AqPromptWindow(AqHomeActivity.this,getString(R.string.Aq_spotlight_mode),"\t\t\t\t"+getString(R.string.Aq_spotlight_mode_des),true);
                        aqPromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
                        DataHelper.setBooleanSF(AqHomeActivity.this, "AQ_SPOTLIGHT_IS_FIRST",true);
                    }
                }
            });
        }
    }
    /**
     * May be called from any thread: the state is stored immediately and the UI work is posted to
     * the main thread. The warning text is made visible for every state. Failed and disconnected
     * states trigger a full redraw, and connecting and scanning only update the status text.
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState connectState) {
        TordaviaLog.d("refreshBluetoothState","refreshBluetoothState:"+connectState);
        state = connectState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != tvWarnText){
                    tvWarnText.setVisibility(View.VISIBLE);
                }
                switch (connectState){
                    case BLE_STATE_CONNECT_FAILED:
                        hideLoading();
                        // After a failed attempt the connection for this MAC is closed before the
                        // redraw. deviceScanResult is reset so a later scan can pick the device up
                        // again.
                        TordaviaBleDeviceManager.getInstance().close(aqRecord.getMac(),10);
                        isDeviceNotFound = false;
                        // setupViews posts its own block, which runs after this one and rewrites
                        // tvWarnText from its disconnected-branch rules after the text set here.
                        setupViews(aqRecord);
                        deviceScanResult = null;
                        if (null != tvWarnText){
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                        break;
                    case BLE_STATE_CONNECTING:
                        if (null != tvWarnText){
                            tvWarnText.setText(getString(R.string.Ble_device_connecting));
                        }
                        toolbarTitleStatus.setText(getResources().getString(R.string.Disconnect));
                        break;
                    case BLE_STATE_CONNECTED:
                        hideLoading();
                        break;
                    case BLE_STATE_DISCONNECTED:
                        hideLoading();
                        isDeviceNotFound = false;
                        setupViews(aqRecord);
                        deviceScanResult = null;
                        if (null != tvWarnText){
                            tvWarnText.setText(R.string.Ble_device_disconnected);
                        }
                        break;
                    case BLE_STATE_SCAN:
                        toolbarTitleStatus.setText(getResources().getString(R.string.Disconnect));
                        if (null != tvWarnText){
                            tvWarnText.setText(getString(R.string.Ble_device_scan));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * EventBus subscriber for scan events. Only the first result whose address equals this
     * device's formatted MAC, ignoring case, is accepted, and only while the app is in the
     * foreground. Accepting a result stops the scan through an event and asks the presenter to
     * connect. A scan that finishes without a match marks the device as not found and redraws.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult deviceResult) {
        switch (deviceResult.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(this)&&deviceScanResult==null && deviceResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))){//发现蓝牙设备
                    //调连接设备
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:"+deviceResult.toString());
                    // Storing the result blocks further matches until a disconnect, failure or
                    // redraw of the disconnected state clears it.
                    deviceScanResult = deviceResult;
                    mPresenter.connectDevice(deviceResult);
                }
                break;
            case SCAN_FINISH:
                if (deviceScanResult==null){    //未发现蓝牙设备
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
     * EventBus subscriber carrying a fresh record. It replaces the cached one, clears the
     * not-found flag and redraws. When the message is not an update notification, a
     * connection-success text is shown and hidden one second later if the latest record reports no
     * error.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg data) {
        TordaviaLog.d("refreshAq:"+data.toString());
        aqRecord = data.getAqRecord();
        isDeviceNotFound = false;
        setupViews(aqRecord);
        if (!data.isNotifyUpdateMsg()){
            tvWarnText.setText(getString(R.string.Ble_device_connect_success));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != tvWarnText && aqRecord.getErrState()==0){
                        tvWarnText.setVisibility(View.INVISIBLE);
                    }
                }
            },1000);
        }

    }
    /**
     * Results from the Bluetooth and location screens are not handled here; onResume redraws the
     * warning state when the user comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private DevicePromptWindow gpsPromptWindow;

    /**
     * Creates a new GPS prompt only when none is showing, so repeated taps on the warning text do
     * not stack windows.
     */
    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }
    /**
     * Bound to the main looper so work posted from Bluetooth or presenter threads runs on the UI
     * thread. The context is held weakly.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
    /**
     * Confirm opens the system location settings; cancel just lets the prompt close.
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
     * Updates only the subtitle, using the same formats as the connected redraw in setupViews:
     * brightness for colour mode, brightness plus colour temperature for white mode, and empty for
     * streamer mode. Other modes leave it unchanged.
     */
    @Override
    public void refreshTitleState(AqRecord data) {
        switch (data.getMode()){
            case 2:
                toolbarTitleStatus.setText(getResources().getString(R.string.Brightness_value,String.valueOf(data.getSettings().getColorfulMode().getLight()+"%")));
                break;
            case 1:
                toolbarTitleStatus.setText(getString(R.string.Brightness_value,String.valueOf(data.getSettings().getWhiteMode().getLight()+"% ")) +getString(R.string.Color_temperature_value,String.valueOf(data.getSettings().getWhiteMode().getColorTemp()+"k" )));
                break;
            case 3://流光模式
                toolbarTitleStatus.setText("");
                break;
        }
    }
    /**
     * Delay in milliseconds before the recommended-upgrade prompt appears. The flag beside it
     * keeps that prompt to at most one per activity instance.
     */
    private static final int AQ_HOMEPAGE_UPGRADE_SHOW_TIME = 500;
    private boolean isShowRecommendUpgradeWindow = false;
    /**
     * Shows an OTA prompt whose buttons come back to this activity's onConfirm and onCancel. It is
     * built only when none is showing.
     */
    @Override
    public void showOtaWindow(String curVersion){
        if (devicePromptWindow==null||!devicePromptWindow.isShowing()){
            devicePromptWindow = new DeviceOtaPromptWindow(this, getResources().getString(R.string.Hint_mate_need_upgrade ), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel),this,false);
            devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }
    }
    @Override
    public void onCancel() {}

    /**
     * Opens the OTA screen for this device and keeps the home screen open, unlike the
     * forced-upgrade listener.
     */
    @Override
    public void onConfirm() {
        launchActivity(AqOtaActivity.newIntent(this,mDeviceId));
    }

    /**
     * Same connection-success message as refreshAq, shown for one second and hidden only if the
     * record reports no error.
     */
    @Override
    public void updateConnectSuccessPrompt(){
        tvWarnText.setVisibility(View.VISIBLE);
        tvWarnText.setText(getString(R.string.Ble_device_connect_success));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != tvWarnText && aqRecord.getErrState()==0){
                    tvWarnText.setVisibility(View.INVISIBLE);
                }
            }
        },1000);
    }
    /**
     * A raw error state of 0 returns without a popup. Otherwise the mapped code picks the fault
     * text and icon. Code 4 uses a plain prompt title and turns off the contact-service option,
     * while codes 1 to 3 keep it. Unmapped codes show nothing.
     */
    private void showErrorWindow() {
        if(null != aqRecord){
            if (aqRecord.getErrState() ==0){
                return;
            }
            //1.电源模块 2.按键模块 3.水泵模块 4.cob灯板
            switch (AqUtils.getAqErrorState(aqRecord.getErrState())){
                case 1:
                    BleDeviceHomeTroubleWarnWindow window1 = new BleDeviceHomeTroubleWarnWindow(this, 10, getString(R.string.Failure_remind), getResources().getString(R.string.Aq_power_error_prompt), R.drawable.aq_power_error_icon);
                    window1.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 2:
                    BleDeviceHomeTroubleWarnWindow window2 = new BleDeviceHomeTroubleWarnWindow(this, 10, getString(R.string.Failure_remind), getResources().getString(R.string.Aq_key_error_prompt), R.drawable.aq_key_error_icon);
                    window2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 3:
                    BleDeviceHomeTroubleWarnWindow window3 = new BleDeviceHomeTroubleWarnWindow(this, 10, getString(R.string.Failure_remind), getResources().getString(R.string.Aq_pump_error_prompt), R.drawable.aq_pump_error_icon);
                    window3.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case 4:
                    BleDeviceHomeTroubleWarnWindow window4 = new BleDeviceHomeTroubleWarnWindow(this, 10, getString(R.string.Prompt), getResources().getString(R.string.Aq_lamp_error_prompt), R.drawable.aq_lamp_panel_error_icon);
                    window4.setNeedContactService(false);
                    window4.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }
    /**
     * Forced upgrade: after 500 ms a prompt appears that cannot be dismissed by touching outside
     * and has no skip checkbox. Every button in mListener finishes this activity, so the user
     * either starts the upgrade or leaves the screen.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if(otaPromptWindow==null || !otaPromptWindow.isShowing()) {
                    otaPromptWindow = new OtaPromptWindow(AqHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), mListener, true);
                    otaPromptWindow.setTouchOutsideAble(false);
                    otaPromptWindow.setCheckboxVisibility(View.GONE);
                    otaPromptWindow.show(getWindow().getDecorView());
                }

            }
        });

    }
    /**
     * Back and close both finish the activity; confirm opens the OTA screen first and then
     * finishes.
     */
    private OtaPromptWindow.OnClickListener mListener = new OtaPromptWindow.OnClickListener() {
        @Override
        public void onBack() {
            killMyself();
        }

        @Override
        public void onCancel() {
            killMyself();
        }

        @Override
        public void onConfirm() {
            launchActivity(AqOtaActivity.newIntent(AqHomeActivity.this,mDeviceId));
            killMyself();
        }
    };

    /**
     * Recommended upgrade. The skip flag key is "10" followed by the device id and the version, so
     * device 42 and version 1.2.3 give "10421.2.3"; a later version therefore prompts again. When
     * that version was skipped, the first-run guide is considered instead. Otherwise the prompt
     * appears once per activity instance after the delay.
     */
    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult updateInfo) {
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(this, String.valueOf(10) + mDeviceId + updateInfo.getVersion())){
            initWindow();
        }else {
            if (!isShowRecommendUpgradeWindow){
                isShowRecommendUpgradeWindow = true;
                Observable.timer(AQ_HOMEPAGE_UPGRADE_SHOW_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(AqHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onBack() {
                                }

                                @Override
                                public void onCancel() {
                                    // With "don't remind" checked, cancel records the skip for
                                    // this version and then moves on to the first-run guide.
                                    // Confirm records the same skip but opens the OTA screen
                                    // without starting the guide.
                                    if (otaPromptWindow.isChecked()) {
                                        DataHelper.setBooleanSF(AqHomeActivity.this, String.valueOf(10) + mDeviceId + updateInfo.getVersion(), true);
                                    }
                                    initWindow();
                                }

                                @Override
                                public void onConfirm() {
                                    if (otaPromptWindow.isChecked()) {
                                        DataHelper.setBooleanSF(AqHomeActivity.this, String.valueOf(10) + mDeviceId + updateInfo.getVersion(), true);
                                    }
                                    launchActivity(AqOtaActivity.newIntent(AqHomeActivity.this, mDeviceId));
                                }

                            }, true);
                            otaPromptWindow.setTouchOutsideAble(true);
                            otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });
            }
        }
    }

    /**
     * No upgrade pending, so the first-run guide is considered right away.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }


    /**
     * Slides the promote view back from 70 dp to its resting place in 100 ms. Visibility is set
     * only by passRelatedProductsInfor, so before that both slide methods do nothing.
     */
    private void closePromoteViewAni(){
        if (promoteView.getVisibility() == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", ArmsUtils.dip2px(this, 70), 0);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }
    /**
     * Moves the promote view 70 dp to the right at the start of a panel gesture so it is out of
     * the way while the user swipes.
     */
    private void expandPromoteViewAni(){
        if (promoteView.getVisibility() == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(promoteView, "translationX", 0, ArmsUtils.dip2px(this, 70));
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }
    /**
     * Cancels every animator before the base teardown, so the infinite guide animations stop when
     * the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (null != animator){
            animator.cancel();
            animator = null;
        }
        if (null != verticalAnimator){
            verticalAnimator.cancel();
        }
        if (null != horizontalAnimator){
            horizontalAnimator.cancel();
        }
        super.onDestroy();
    }

    private ObjectAnimator verticalAnimator;
    private ObjectAnimator horizontalAnimator;

    /**
     * The guide is shown only until its shared-preference flag is written when the user finishes
     * both steps.
     */
    private void initWindow() {
        if (!DataHelper.getBooleanSF(this, "AQ_HOME_IS_FIRST")){
            initTipPanel();
        }
    }


    /**
     * Two-step gesture guide that starts on the horizontal step. The track is sized to 60% of the
     * screen width and the vertical line to 25% of its height. The touch listener returns true for
     * every event, so while the guide is visible it takes all touches before the panel beneath. A
     * horizontal swipe of more than 100 px moves on to the vertical step, and a vertical swipe
     * then closes the guide and stores the done flag.
     */
    private void initTipPanel() {
        llGuide.setVisibility(View.VISIBLE);
        llHorizontalPanel.setVisibility(View.VISIBLE);
        llVerticalPanel.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHorizontal.getLayoutParams();
        layoutParams.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.60);
        viewHorizontal.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = viewLine.getLayoutParams();
        layoutParams1.height = (int) (BaseApplication.displayMetrics.heightPixels * 0.25);
        viewLine.setLayoutParams(layoutParams1);
        startHorizontalAnimation();
        llGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float lengthX = event.getX()-lastX;
                        float lengthY = event.getY()-lastY;
                        // A swipe counts as horizontal when its x distance is larger than its y
                        // distance and longer than the minimum. For example, moving 150 px right
                        // and 40 px down advances from the horizontal step.
                        if (llHorizontalPanel.getVisibility() == View.VISIBLE && Math.abs(lengthX) > Math.abs(lengthY) && Math.abs(lengthX) > initMinDistance) {
                            llHorizontalPanel.setVisibility(View.GONE);
                            llVerticalPanel.setVisibility(View.VISIBLE);
                            if (horizontalAnimator != null && horizontalAnimator.isRunning()) {
                                horizontalAnimator.cancel();
                            }
                            startVerticalAnimation();
                        } else if (llVerticalPanel.getVisibility() == View.VISIBLE && Math.abs(lengthX) < Math.abs(lengthY) && Math.abs(lengthY) > initMinDistance) {
                            if (verticalAnimator != null && verticalAnimator.isRunning()) {
                                verticalAnimator.cancel();
                            }
                            llGuide.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(AqHomeActivity.this, "AQ_HOME_IS_FIRST",true);
                        }
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Cancels any previous run, then loops the finger icon down the line forever, restarting every
     * 3 s. The travel is 25% of the screen height minus 135 px: a 2000 px tall screen gives 500 -
     * 135 = 365 px.
     */
    private void startVerticalAnimation() {
        if (verticalAnimator != null) {
            verticalAnimator.cancel();
        }
        verticalAnimator = ObjectAnimator.ofFloat(ivTouchVertical, "translationY",
                0, (float) (BaseApplication.displayMetrics.heightPixels * 0.25 - 135));
        verticalAnimator.setDuration(3000);
        verticalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        verticalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        verticalAnimator.setRepeatMode(ValueAnimator.RESTART);
        verticalAnimator.start();
    }

    /**
     * Loops the finger icon across the 60%-width track forever, restarting every 3 s. The travel
     * is 60% of the width minus 120 px: a 1080 px wide screen gives 648 - 120 = 528 px.
     */
    private void startHorizontalAnimation() {
        if (horizontalAnimator != null) {
            horizontalAnimator.cancel();
        }
        horizontalAnimator = ObjectAnimator.ofFloat(ivTouchHorizontal, "translationX",
                0, (float) (BaseApplication.displayMetrics.widthPixels * 0.60 - 120));
        horizontalAnimator.setDuration(3000);
        horizontalAnimator.setRepeatCount(ValueAnimator.INFINITE);
        horizontalAnimator.setRepeatMode(ValueAnimator.RESTART);
        horizontalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        horizontalAnimator.start();
    }

    /**
     * Makes the promote view visible even when no products were passed, in which case it is
     * refreshed with an empty list. Tapping an item opens its share URL according to its URL type.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> recommendList = new ArrayList<>();
        if(null != relatedProductsInfor && null != relatedProductsInfor.getPromote()){
            recommendList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(recommendList);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData data) {
                Map<String, String> params = new HashMap<>();
                params.put("contentId", "" + data.getContentId());
                MallUtils.goToWebOrProductDetail(AqHomeActivity.this, data.getShareUrl(), data.getUrlType());
            }
        });
    }

}
