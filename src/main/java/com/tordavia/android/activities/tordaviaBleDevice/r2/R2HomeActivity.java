/*
 * Renders the home screen for one Bluetooth device record and forwards the user's actions to the
 * injected presenter. The record is looked up by the device id from the intent, and its power,
 * heating state, warnings and a temperature chart are drawn from it. The presenter calls back
 * through the view contract with new records, chart points, connection states and upgrade-check
 * outcomes, and scan results arrive through an event bus subscriber. Most view updates are posted
 * to a main-looper handler. Record temperatures are treated as Celsius and are converted to and
 * from Fahrenheit only at display and input when the user's unit setting asks for it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.r2.component.DaggerR2HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.R2ChartScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.R2ChartYAxisView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.R2PopWindowView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.TemperatureWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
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
 * Acts as both the contract view and the single click listener, so every tappable widget is routed
 * through onClick by view id. Shared mutable state such as r2Record, deviceScanResult and the
 * one-shot flags is read and written from click handlers, presenter callbacks and posted runnables
 * alike.
 */
public class R2HomeActivity extends BaseActivity<R2HomePresenter> implements View.OnClickListener, R2HomeContract.View{

    /**
     * Request code passed with the system Bluetooth-enable intent, both from the warning-text tap
     * handler.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code passed with the location-settings intent opened from the GPS prompt's confirm
     * button.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout tvDeviceTitle;
    ImageView toolbarSetting;
    AutoToolbar toolbar;
    ImageView ivR2WaterBg3;
    ImageView ivR2WaterBg2;
    ImageView ivR2WaterBg1;
    RelativeLayout rlR2WaterBg;
    ImageView ivR2WaterAnimation;
    TextView tvCurrentTemperature;
    TextView tvTemperatureUnit;
    TextView tvTemperatureTip;

    ImageView ivLackWaterTip;

    TextView tvTitleStatus;

    RelativeLayout rlTitleStatus;
    RelativeLayout rlWaterDrop;
    ImageView ivTemperatureStateIcon;
    TextView tvTemperatureState;
    TextView tvTemperatureAboutIcon;
    RelativeLayout rlTemperatureState;
    TextView tvWarnText;
    R2ChartYAxisView r2ChartYAxis;
    R2ChartScrollView r2ChartScrollview;
    LinearLayout llR2LineChart;
    R2PopWindowView r2Popwindow;
    RelativeLayout rlTemperatureChart;
    TextView tvSwitchBtn;
    TextView tvSetTemperatureBtn;
    RelativeLayout rlControlBtn;
    RelativeLayout llR2;

    ImageView ivR2NoWater;
    /**
     * Latest record for mDeviceId. It is replaced on every onResume, setupViews and
     * refreshChartLine call, and many handlers dereference it directly, so they assume a record
     * exists for the device.
     */
    private R2Record r2Record;
    /**
     * Set true 300 ms after initWindow runs and cleared in onDestroy.
     */
    private boolean isFinishInitView;
    /**
     * Created in initData and nulled in onDestroy, so anything that posts through it must run
     * between those two points.
     */
    private MainHandler mainHandler;
    /**
     * Identity string of this activity instance. It is handed to the presenter and the permission
     * dialog so that their replies can be matched to this screen.
     */
    private String tag;
    private long mDeviceId;
    /**
     * One-shot gate for the heating and cooling tip pop-ups. It starts true; the first refresh
     * that shows an over-limit warning flips it to false and schedules the pop-up, and later
     * refreshes with the same warning do not schedule it again. A refresh without the warning sets
     * it back to true.
     */
    private boolean isDeviceRight;

    /**
     * Last connection state reported by refreshBluetoothState.
     */
    private TordaviaBLEConsts.ConnectState state;

    /**
     * First scan result whose address matched the record's MAC. While it is non-null, further
     * matching scan results are ignored. Connect failure and disconnect reset it to null so that a
     * later scan can match again.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * True while a scan or connect is in progress, false after connected, failed or disconnected.
     */
    private boolean isConnecting;
    /**
     * Set when a scan finishes without a matching device. It makes the warning text read "not
     * found" instead of "connect fail" and makes the warning tap start a new scan even while the
     * manager reports the device as connected.
     */
    private boolean isDeviceNotFound = false;
    int targetTemperature;
    /**
     * Target-temperature picker, built in initData. Its value is in the display unit, so
     * Fahrenheit users see and pick Fahrenheit values.
     */
    TemperatureWindow temperatureWindow;

    /**
     * Frame animation of the water flow. A non-null value means it is already running, and
     * startRefreshingAnimation uses that to avoid restarting it.
     */
    private AnimationDrawable refreshAnimationDrawable;
    /**
     * Kept as one instance so that removeCallbacks in openPopWindow can cancel an earlier pending
     * auto-hide before scheduling a new one.
     */
    private Runnable closePopWindowRunnable;
    private AqRecord aqRecord;

    /**
     * True when the screen was opened right after binding a device. The first connected render
     * then opens the temperature picker with a default value, and the flag is cleared so that this
     * happens once.
     */
    private boolean isFromBindView;
    private  DeviceInfos deviceInfos;
    NewIKnowWindow newIKnowWindow;
    /**
     * Whether the display unit is Celsius. It is decided once from the login settings in initData
     * and drives every conversion in this class.
     */
    private boolean isCentigrade;
    private String unitString;
    private boolean enterViewAgain;
    /**
     * Duration in milliseconds of each step in the background alpha animation chain. With six
     * chained steps, one full cycle lasts 6 × 700 = 4200 ms.
     */
    int waterDuration = 700;


    long setTemperatureTime;
    private boolean isForceUpgrade;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the dependency graph with a module that wraps this view and injects mPresenter.
        // Every later presenter call depends on this injection having happened.
        DaggerR2HomeComponent
                .builder()
                .appComponent(appComponent)
                .r2HomeModule(new R2HomeModule(this))
                .build()
                .inject(this);
    }



    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout whose view ids initViews looks up.
        return R.layout.activity_r2_home;
    }

    /**
     * Binds every view field by id and routes the tappable ones to onClick. It must run before any
     * other code touches these fields, which is why initData calls it first.
     */
    private void initViews() {
        toolbarBack =  findViewById(R.id.toolbar_back);
       toolbarTitle =  findViewById(R.id.toolbar_title);
       tvDeviceTitle =  findViewById(R.id.tv_device_title);
       toolbarSetting =  findViewById(R.id.toolbar_setting);
       toolbar =  findViewById(R.id.toolbar);
       ivR2WaterBg3 =  findViewById(R.id.iv_r2_water_bg3);
       ivR2WaterBg2 =  findViewById(R.id.iv_r2_water_bg2);
       ivR2WaterBg1 =  findViewById(R.id.iv_r2_water_bg1);
       rlR2WaterBg =  findViewById(R.id.rl_r2_water_bg);
       ivR2WaterAnimation =  findViewById(R.id.iv_r2_water_animation);
       tvCurrentTemperature =  findViewById(R.id.tv_current_temperature);
       tvTemperatureUnit =  findViewById(R.id.tv_temperature_unit);
       tvTemperatureTip =  findViewById(R.id.tv_temperature_tip);
       ivLackWaterTip =  findViewById(R.id.iv_lack_water_tip);
       tvTitleStatus =  findViewById(R.id.tv_title_status);
       rlTitleStatus =  findViewById(R.id.rl_title_status);
       rlWaterDrop =  findViewById(R.id.rl_water_drop);
       ivTemperatureStateIcon =  findViewById(R.id.iv_temperature_state_icon);
       tvTemperatureState =  findViewById(R.id.tv_temperature_state);
       tvTemperatureAboutIcon =  findViewById(R.id.tv_temperature_about_icon);
       rlTemperatureState =  findViewById(R.id.rl_temperature_state);
       tvWarnText =  findViewById(R.id.tv_warn_text);
       r2ChartYAxis =  findViewById(R.id.r2_chart_y_axis);
       r2ChartScrollview =  findViewById(R.id.r2_chart_scrollview);
       llR2LineChart =  findViewById(R.id.ll_r2_line_chart);
       r2Popwindow = findViewById(R.id.r2_popwindow);
       rlTemperatureChart =  findViewById(R.id.rl_temperature_chart);
       tvSwitchBtn =  findViewById(R.id.tv_switch_btn);
       tvSetTemperatureBtn =  findViewById(R.id.tv_set_temperature_btn);
       rlControlBtn =  findViewById(R.id.rl_control_btn);
       llR2 =  findViewById(R.id.ll_r2);
       ivR2NoWater = findViewById(R.id.iv_r2_no_water);
       // promoteView is declared further down, near passRelatedProductsInfor, but it is bound here
       // with the other views.
       promoteView = findViewById(R.id.promoteView);
       toolbarBack.setOnClickListener(this);
       toolbarSetting.setOnClickListener(this);
       tvSwitchBtn.setOnClickListener(this);
       tvSetTemperatureBtn.setOnClickListener(this);
       tvWarnText.setOnClickListener(this);
       ivLackWaterTip.setOnClickListener(this);
        tvTemperatureState.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        enterViewAgain = true;
        // May be null if no record is stored for the id. setupViews then draws nothing, and the
        // picker keeps its previous value.
        r2Record = R2Utils.getR2RecordByDeviceId(mDeviceId);
        if(r2Record!=null){
            if(isCentigrade){
                // The stored target is Celsius. Example: 24.6 is shown as 25, or, for Fahrenheit
                // users, 24.6 × 1.8 + 32 = 76.28 is shown as 76.
                temperatureWindow.setValue(Math.round(r2Record.getSettings().getTargetTemp()));
            }else{
                temperatureWindow.setValue(Math.round(CentigradeToFahrenheit(r2Record.getSettings().getTargetTemp())));
            }
        }
        setupViews(r2Record);
        mPresenter.requestUpgradeCheck();

    }

    private boolean isFromSettingView;
    /**
     * Runs only after the upgrade check ends without a forced upgrade, from noUpgrade or the
     * recommend-window path. It marks the screen as initialised after 300 ms, ends the
     * settings-return suppression after 1000 ms, and only then asks the presenter to resume its
     * work.
     */
    private void initWindow(){
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinishInitView = true;
            }
        },300);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Clears the flag set when the settings screen was opened. Any lack-of-water
                // refresh within this second still treats the screen as just returning from
                // settings.
                isFromSettingView = false;
            }
        },1000);
        mPresenter.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       initViews();
        if (savedInstanceState != null) {
            // Restored state uses the same keys as the intent extras; a missing device id falls
            // back to the intent extra.
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The key string, including its embedded space, must match the one written by
            // newIntent exactly, or the flag reads as false.
            isFromBindView = savedInstanceState.getBoolean("com.tordavia.android. EXTRA_R2_IS_FROM_BIND_VIEW");
        } else {
            // A missing extra gives device id 0.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isFromBindView = getIntent().getBooleanExtra("com.tordavia.android. EXTRA_R2_IS_FROM_BIND_VIEW", false);
        }
        // Uses Object.toString, which includes the instance hash, so two instances of this screen
        // get different tags.
        tag = this.toString();
        isDeviceRight = true;
        mainHandler = new MainHandler(this);
        // Hands the presenter the device id, the tag and this view before any other presenter call
        // made from this class.
        mPresenter.initParams(mDeviceId,tag,this);
        closePopWindowRunnable = new Runnable() {
            @Override
            public void run() {
                closePopWindow();
            }
        };
        // Unit setting 1 selects Fahrenheit and any other value selects Celsius. With no login
        // result, both fields keep their defaults, false and null, so values are converted to
        // Fahrenheit and the unit label is set to null.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            if(loginResult.getSettings().getTempUnit()==1){
                isCentigrade = false;
                unitString = getString(R.string.fahrenheit_temperature);
            }else{
                isCentigrade = true;
                unitString = getString(R.string.symbol_temperature);
            }
        }
        tvTemperatureUnit.setText(unitString);

        temperatureWindow = new TemperatureWindow(this, 20, 34, isCentigrade, new TemperatureWindow.OnTemClickListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onCompleteClick(float temperature) {
                if(!isCentigrade){
                    temperature = FahrenheitToCentigrade(temperature);
                }
                mPresenter.setTemperature(temperature);
            }
        });
        r2ChartScrollview.setIsCentigrade(isCentigrade);
        // Both callbacks place the pop-up at the touched or drawn target point. They convert
        // chart-local x to parent coordinates and pin it to 60 px inside the chart's right edge.
        // Example: left 40, right 700 and x 680 give 720, which is more than 640, so x becomes
        // 640. The y value is offset by the line-chart container's top.
        r2ChartScrollview.setTargetPointOnTouchListener(new R2ChartScrollView.ChartTargetPointOnTouchListener() {
            @Override
            public void onTargetPointTouch(float x, float y) {
                if (x + r2ChartScrollview.getLeft() > r2ChartScrollview.getRight() - 60) {
                    openPopWindow((r2ChartScrollview.getRight() - 60), (y + llR2LineChart.getTop()));
                } else {
                    openPopWindow((x + r2ChartScrollview.getLeft()), (y + llR2LineChart.getTop()));
                }
            }

            @Override
            public void finishDrawTargetPoint(float x, float y) {
                if (x + r2ChartScrollview.getLeft() > r2ChartScrollview.getRight() - 60) {
                    openPopWindow((r2ChartScrollview.getRight() - 60), (y + llR2LineChart.getTop()));
                } else {
                    openPopWindow((x + r2ChartScrollview.getLeft()), (y + llR2LineChart.getTop()));
                }
            }
        });
        // Returning true consumes every touch, so the chart view's own touch handling, including
        // finger scrolling, never receives events.
        r2ChartScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts the endless background fade loop once per activity creation.
        startWaterBgAnimtion();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_setting){
            // Makes the next lack-of-water refresh skip its automatic pop-up, so returning from
            // settings does not pop the tip again.
            isFromSettingView = true;
            launchActivity(R2SettingActivity.newIntent(R2HomeActivity.this,mDeviceId,deviceScanResult));
        }else if(v.getId() == R.id.tv_switch_btn){
            // Power is toggled only when a record exists and the manager reports its MAC as
            // connected. A power value of 1 sends 0, and anything else sends 1.
            if (r2Record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
                if (r2Record.getPower()==1) {
                   controlDeviceSwitch(0);
                } else {
                    controlDeviceSwitch(1);
                }
            }
        }else if(v.getId() == R.id.tv_set_temperature_btn){
            // The picker opens only for a connected device whose power value is 1. Unlike the
            // power branch, it does not check r2Record for null.
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
                if(r2Record.getPower()==1){
                    temperatureWindow.show(llR2);
                }
            }
        }else if(v.getId() == R.id.tv_warn_text){
            // From Android 12 on, scanning needs the Bluetooth scan, connect and advertise runtime
            // permissions in addition to fine location. Older versions check only location. Both
            // branches then walk the same chain: permissions, then GPS, then Bluetooth on, then
            // connection state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                } else {
                    // then to scan
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) { // 如果蓝牙没打开则开启蓝牙
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // A connected device that was not flagged as missing is not rescanned.
                            // The tap only shows the fault window when a current or voltage
                            // warning is set. In every other case a new scan starts, and its
                            // results come back through reviceBLEScanResult.
                            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac()) && !isDeviceNotFound) {
                                if(r2Record.getCurrentWarning()!=0||r2Record.getVoltageWarning()!=0){
                                    showErrorWindow();
                                }
                                return;
                            } else {// 开启蓝牙后开始连接
                                mPresenter.startScan();
                            }
                        }
                    }
                }
            }else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    // then to scan
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) { // 如果蓝牙没打开则开启蓝牙
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac()) && !isDeviceNotFound) {
                                if(r2Record.getCurrentWarning()!=0||r2Record.getVoltageWarning()!=0){
                                    showErrorWindow();
                                }
                                return;
                            } else {// 开启蓝牙后开始连接
                                mPresenter.startScan();
                            }
                        }
                    }
                }
            }
        }else if(v.getId() == R.id.iv_lack_water_tip){
            // The lack-of-water explanation is shown only when lack of water is the sole active
            // warning, that is, with no current or voltage warning.
            if(r2Record.getLackWarning()==1&&r2Record.getCurrentWarning()==0&&r2Record.getVoltageWarning()==0){
                newIKnowWindow = new NewIKnowWindow(this,this.getString(R.string.Lacking_water_tip_title),this.getString(R.string.Lacking_water_tip_content),null);
                newIKnowWindow.show(getWindow().getDecorView());
            }
        }else if(v.getId()==R.id.tv_temperature_state){
            // These two combinations are exactly the ones setupViews draws as underlined blue
            // text, so only the underlined state text responds to taps.
            if(r2Record.getHeatStatus()==1 && r2Record.getNoUpWarning() == 1){
                newIKnowWindow = new NewIKnowWindow(this,this.getString(R.string.Heating_tip_title),this.getString(R.string.Heating_tip_content),this.getString(R.string.Maxtemp_tip_content));
                newIKnowWindow.show(getWindow().getDecorView());
            }else if(r2Record.getHeatStatus()==3 && r2Record.getNoUpWarning() == 1){
                newIKnowWindow = new NewIKnowWindow(this,this.getString(R.string.Cooling_tip_title),this.getString(R.string.Cooling_tip_content),this.getString(R.string.Mintemp_tip_content));
                newIKnowWindow.show(getWindow().getDecorView());
            }
        }else if(v.getId() == R.id.toolbar_back){
            onBackPressed();
        }
    }

    @Override
    public void setupViews(R2Record r2Record) {
        this.r2Record =r2Record;
        mainHandler.post(new Runnable() {
            public Drawable switchDrawable;
            public Drawable temperatureDrawable;

            @Override
            public void run() {
                // A null record skips the whole redraw, including the compound drawables at the
                // end.
                if (r2Record != null) {
                    if (r2ChartYAxis != null) {
                        // The y axis is told the unit on every redraw because it is not set in
                        // initData the way the scroll chart is.
                        r2ChartYAxis.setIsCentigrade(isCentigrade);
                    }
                    // A null title view stops the redraw, which guards against drawing after the
                    // views are gone.
                    if (toolbarTitle == null) {
                        return;
                    }
                    toolbarTitle.setText(r2Record.getName());
                    // Disconnected branch. It greys both buttons, shows placeholder temperature
                    // text and resets the chart. It then picks the warning-text message for the
                    // first blocking reason, in order: missing permission, GPS off, Bluetooth off,
                    // device not found, and finally a plain connection failure.
                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
                        ivR2NoWater.setVisibility(View.GONE);
                        ivR2WaterAnimation.setVisibility(View.VISIBLE);
                        rlR2WaterBg.setVisibility(View.GONE);
                        rlTitleStatus.setVisibility(View.GONE);
                        r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_INIT_STATE, r2Record.getHeatStatusTime());
                        tvSwitchBtn.setTextColor(getResources().getColor(R.color.t4_btn_gray));
                        tvSetTemperatureBtn.setTextColor(getResources().getColor(R.color.t4_btn_gray));
                        rlTemperatureState.setVisibility(View.INVISIBLE);
                        tvWarnText.setVisibility(View.VISIBLE);
                        switchDrawable = getResources().getDrawable(R.drawable.r2_disconnected_switch_icon);
                        temperatureDrawable = getResources().getDrawable(R.drawable.r2_disconnected_set_temperature_icon);
                        tvCurrentTemperature.setText("_ _");
                        tvTemperatureTip.setVisibility(View.GONE);
                        // The trailing " >" marks messages whose tap leads somewhere, namely the
                        // permission, GPS and Bluetooth steps. The not-found and connect-fail
                        // messages have no arrow, although a tap on them still starts a scan.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (!CommonUtils.checkPermission(R2HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                    || !CommonUtils.checkPermission(R2HomeActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                                    || !CommonUtils.checkPermission(R2HomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                                    || !CommonUtils.checkPermission(R2HomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {

                                tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                                tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                            } else {
                                if (!CommonUtils.checkGPSIsOpened(R2HomeActivity.this)) { // 检测GPS是否打开 - 限蓝牙搜索功能
                                    tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                                    tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                } else {
                                    if (!CommonUtils.checkBlueTooth(R2HomeActivity.this)) { // 检测蓝牙是否打开
                                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                                        tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                    } else {
                                        if (isDeviceNotFound) {
                                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                                            tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                        } else {
                                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                                            tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                        }
                                    }
                                }
                            }
                        }else {
                                if (!CommonUtils.checkPermission(R2HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                                    tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                } else {
                                    if (!CommonUtils.checkGPSIsOpened(R2HomeActivity.this)) { // 检测GPS是否打开 - 限蓝牙搜索功能
                                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                                        tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                    } else {
                                        if (!CommonUtils.checkBlueTooth(R2HomeActivity.this)) { // 检测蓝牙是否打开
                                            tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                                            tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                        } else {
                                            if (isDeviceNotFound) {
                                                tvWarnText.setText(getString(R.string.Ble_device_not_found));
                                                tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                            } else {
                                                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                                                tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                            }
                                        }
                                    }
                                }
                        }

                    } else {
                        // After binding, the picker opens 300 ms later with 25 in Celsius or its
                        // Fahrenheit equivalent, 25 × 1.8 + 32 = 77. The flag is cleared right
                        // away so that this happens once. onWindowFocusChanged clears the same
                        // flag, so whichever runs first opens the picker.
                        if (isFromBindView) {
                            temperatureWindow.setValue(isCentigrade?25:77);
                            isFromBindView = false;
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    temperatureWindow.show(llR2);
                                }
                            },300);
                        }
                        rlR2WaterBg.setVisibility(View.VISIBLE);
                        tvWarnText.setVisibility(View.GONE);
                        rlTemperatureState.setVisibility(View.VISIBLE);
                        switchDrawable =  getResources().getDrawable(R.drawable.r2_switch_icon);
                        tvSwitchBtn.setTextColor(getResources().getColor(R.color.k3_home_black));
                        tvSetTemperatureBtn.setTextColor(getResources().getColor(R.color.k3_home_black));
                        // Starts the water-flow frame animation the first time the device is seen
                        // connected. Later calls do nothing while it runs.
                        startRefreshingAnimation();
                        // Power value 0 shows the device as off. The chart is reset, the pop-up is
                        // closed, the state row is hidden, and the set-temperature button is
                        // greyed so the picker cannot be opened.
                        if (r2Record.getPower() == 0) {
                            ivR2NoWater.setVisibility(View.GONE);
                            ivR2WaterAnimation.setVisibility(View.VISIBLE);
                            r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_INIT_STATE, r2Record.getHeatStatusTime());
                            closePopWindow();
                            rlTitleStatus.setVisibility(View.VISIBLE);
                            rlTemperatureState.setVisibility(View.INVISIBLE);
                            tvTemperatureTip.setVisibility(View.GONE);
                            ivLackWaterTip.setVisibility(View.GONE);
                            tvSwitchBtn.setText(getString(R.string.Turn_on));
                            tvCurrentTemperature.setText("_ _");
                            tvSetTemperatureBtn.setTextColor(getResources().getColor(R.color.t4_btn_gray));
                            temperatureDrawable =  getResources().getDrawable(R.drawable.r2_disconnected_set_temperature_icon);
                        } else {
                            ivR2NoWater.setVisibility(View.GONE);
                            ivR2WaterAnimation.setVisibility(View.VISIBLE);
                            rlTitleStatus.setVisibility(View.GONE);
                            rlTemperatureState.setVisibility(View.VISIBLE);
                            tvTemperatureTip.setVisibility(View.VISIBLE);
                            ivLackWaterTip.setVisibility(View.GONE);
                            tvSwitchBtn.setText(getString(R.string.Turn_off));
                            // In Fahrenheit this line truncates. Example: 22.6 °C becomes 72.68,
                            // which shows as 72. The heat-status branches below overwrite the text
                            // with Math.round, which shows 73.
                            tvCurrentTemperature.setText(String.valueOf((isCentigrade?Math.round(r2Record.getTemp()):(int)CentigradeToFahrenheit(r2Record.getTemp()))));
                            temperatureDrawable =  getResources().getDrawable(R.drawable.r2_set_temperature_icon);
                            tvSetTemperatureBtn.setTextColor(getResources().getColor(R.color.k3_home_black));

                            // Heat status 1 is drawn with the R2_state_heat_up text and the heat
                            // icon. With the no-rise warning set, it is drawn as underlined blue
                            // tip text instead, and a tip pop-up is shown.
                            if (r2Record.getHeatStatus() == 1) {
                                if(r2Record.getNoUpWarning()==1){
                                    closePopWindow();
                                    // Only the first warning refresh schedules the pop-up, 300 ms
                                    // later. Repeated refreshes with the warning still set only
                                    // keep the gate closed.
                                    if (isDeviceRight) {
                                        isDeviceRight = false;
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                newIKnowWindow = new NewIKnowWindow(getApplicationContext(),getString(R.string.Heating_tip_title),getString(R.string.Heating_tip_content),getString(R.string.Maxtemp_tip_content));
                                                // A freshly built window is not showing yet, so this
                                                // check passes whenever the runnable runs.
                                                if(!newIKnowWindow.isShowing()){
                                                    newIKnowWindow.show(getWindow().getDecorView());
                                                }
                                            }
                                        },300);
                                    }else{
                                        isDeviceRight = false;
                                    }
                                    // setFlags replaces the whole flag set, so after these two
                                    // calls the paint holds only the underline flag.
                                    // setUnderlineText then keeps underlining on.
                                    tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    tvTemperatureState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    tvTemperatureState.getPaint().setUnderlineText(true);
                                    tvTemperatureState.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                    tvTemperatureState.setText(R.string.Heating_tip_title);
                                    ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.heat_status_icon));
                                }else{
                                    // The warning has cleared, so the gate reopens, and any tip
                                    // still on screen is dismissed so it does not describe a state
                                    // that is over.
                                    if(!isDeviceRight){
                                        isDeviceRight = true;
                                    }
                                    if(newIKnowWindow!=null&&newIKnowWindow.isShowing()){
                                        newIKnowWindow.dismiss();
                                    }
                                    tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    tvTemperatureState.getPaint().setUnderlineText(false);
                                    tvTemperatureState.setTextColor(getResources().getColor(R.color.black));
                                    tvTemperatureState.setText(R.string.R2_state_heat_up);
                                    ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.heat_status_icon));
                                }
                                tvTemperatureTip.setVisibility(View.VISIBLE);
                                ivLackWaterTip.setVisibility(View.GONE);
                                tvCurrentTemperature.setText(String.valueOf(Math.round(isCentigrade?r2Record.getTemp():CentigradeToFahrenheit(r2Record.getTemp()))));
                            } else if (r2Record.getHeatStatus() == 2) {
                                if(!isDeviceRight){
                                    isDeviceRight = true;
                                }
                                if(newIKnowWindow!=null&&newIKnowWindow.isShowing()){
                                    newIKnowWindow.dismiss();
                                }
                                closePopWindow();
                                tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                tvTemperatureState.setText(R.string.R2_state_constant_temperature);
                                tvTemperatureState.getPaint().setUnderlineText(false);
                                tvTemperatureState.setTextColor(getResources().getColor(R.color.black));
                                tvTemperatureTip.setVisibility(View.VISIBLE);
                                ivLackWaterTip.setVisibility(View.GONE);
                                ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.constant_status_icon));
                                tvCurrentTemperature.setText(String.valueOf(Math.round(isCentigrade?r2Record.getTemp():CentigradeToFahrenheit(r2Record.getTemp()))));
                            } else if (r2Record.getHeatStatus() == 3) {
                                if(r2Record.getNoUpWarning()==1){
                                    closePopWindow();
                                    if (isDeviceRight) {
                                        isDeviceRight = false;
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                newIKnowWindow = new NewIKnowWindow(getApplicationContext(),getString(R.string.Cooling_tip_title),getString(R.string.Cooling_tip_content),getString(R.string.Mintemp_tip_content));
                                                if(!newIKnowWindow.isShowing()){
                                                    newIKnowWindow.show(getWindow().getDecorView());
                                                }
                                            }
                                        },300);
                                    }else{
                                        isDeviceRight = false;
                                    }
                                    // Here the anti-alias flag is set last, so it replaces the
                                    // underline flag. setUnderlineText(true) then adds underlining
                                    // back, leaving both flags on.
                                    tvTemperatureState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    tvTemperatureState.getPaint().setUnderlineText(true);
                                    tvTemperatureState.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                                    tvTemperatureState.setText(R.string.R2_state_cooling);
                                    ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.cooling_status_icon));
                                }else{
                                    if(!isDeviceRight){
                                        isDeviceRight = true;
                                    }
                                    if(newIKnowWindow!=null&&newIKnowWindow.isShowing()){
                                        newIKnowWindow.dismiss();
                                    }
                                    tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    tvTemperatureState.getPaint().setUnderlineText(false);
                                    tvTemperatureState.setTextColor(getResources().getColor(R.color.black));
                                    tvTemperatureState.setText(R.string.R2_state_cooling);
                                    ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.cooling_status_icon));
                                }

                                tvTemperatureTip.setVisibility(View.VISIBLE);
                                ivLackWaterTip.setVisibility(View.GONE);
                                tvCurrentTemperature.setText(String.valueOf(Math.round(isCentigrade?r2Record.getTemp():CentigradeToFahrenheit(r2Record.getTemp()))));
                            }else if(r2Record.getCurrentWarning()==0&&r2Record.getVoltageWarning()==0){
                                if(r2Record.getLackWarning()==1){
                                    closePopWindow();
                                    ivR2NoWater.setVisibility(View.VISIBLE);
                                    ivR2WaterAnimation.setVisibility(View.GONE);
                                    r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_INIT_STATE, r2Record.getHeatStatusTime());
                                    tvTemperatureTip.setVisibility(View.GONE);
                                    ivLackWaterTip.setVisibility(View.VISIBLE);
                                    ivLackWaterTip.setImageDrawable(getResources().getDrawable(R.drawable.r2_lack_water_tip_icon));
                                    tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                    tvTemperatureState.getPaint().setUnderlineText(false);
                                    tvTemperatureState.setTextColor(getResources().getColor(R.color.black));
                                    tvTemperatureState.setText(R.string.R2_state_lack_of_water);
                                    ivTemperatureStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.lack_water_small_icon));
                                    tvCurrentTemperature.setText("_ _");
                                    // A tip window already on screen is reused, so repeated
                                    // refreshes do not stack windows.
                                    if(newIKnowWindow==null||!newIKnowWindow.isShowing()){
                                        newIKnowWindow = new NewIKnowWindow(getApplicationContext(),getString(R.string.Lacking_water_tip_title),getString(R.string.Lacking_water_tip_content),null);
                                    }
                                    // The 300 ms delayed show is skipped once when returning from
                                    // settings. That case clears the flag immediately instead of
                                    // waiting for initWindow's one-second reset.
                                    if(!newIKnowWindow.isShowing()&&!isFromSettingView){
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                newIKnowWindow.show(getWindow().getDecorView());
                                            }
                                        },300);
                                    }else if(!newIKnowWindow.isShowing()&&isFromSettingView){
                                        isFromSettingView = false;
                                    }
                                }

                            }else {
                                closePopWindow();
                                tvTemperatureTip.setVisibility(View.GONE);
                                r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_INIT_STATE, r2Record.getHeatStatusTime());
                                tvWarnText.setText(getString(R.string.R2_power_error));
                                ivLackWaterTip.setImageDrawable(getResources().getDrawable(R.drawable.r2_power_error_tip_icon));
                                tvWarnText.setTextColor(getResources().getColor(R.color.red));
                                tvWarnText.setVisibility(View.VISIBLE);
                                ivLackWaterTip.setVisibility(View.VISIBLE);
                                rlTemperatureState.setVisibility(View.INVISIBLE);
                                tvTemperatureState.setText(R.string.R2_state_lack_of_water);
                                tvCurrentTemperature.setText("_ _");
                            }
                        }

                    }
                    // setCompoundDrawables does not size drawables itself, so bounds are set to
                    // each drawable's minimum size first. Every branch above assigns both
                    // drawables, so neither is null here.
                    switchDrawable.setBounds(0, 0, switchDrawable.getMinimumWidth(), switchDrawable.getMinimumHeight());
                    temperatureDrawable.setBounds(0, 0, temperatureDrawable.getMinimumWidth(), temperatureDrawable.getMinimumHeight());
                    tvSwitchBtn.setCompoundDrawables(null, switchDrawable, null, null);
                    tvSetTemperatureBtn.setCompoundDrawables(null, temperatureDrawable, null, null);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (r2Record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
            if (isFromBindView) {
                temperatureWindow.setValue(isCentigrade?25:77);
                temperatureWindow.show(llR2);
                isFromBindView = false;
            }
        }
    }

    List<R2BarChartData> barChartDataList;
    /**
     * Pads the incoming point list to at least three entries. It then picks the chart mode from
     * the freshly read record and hands the points to the chart only while power is 1. The
     * parameter shadows the field of the same name until it is stored.
     */
    @Override
    public void refreshChartLine(List<R2BarChartData> barChartDataList) {
         // Reads the record again instead of trusting the field, so the chart follows the stored
         // state.
         r2Record = R2Utils.getR2RecordByDeviceId(mDeviceId);
         // A null list becomes three copies of the current temperature at its timestamp. Smaller
         // lists are topped up the same way. Example: one point gains two copies and ends with
         // three, and an empty list gains three.
         if(barChartDataList==null){
             barChartDataList = new ArrayList<>();
             barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
             barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
             barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
         }
        if (barChartDataList.size() == 0) {
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
        }
        if (barChartDataList.size() == 1) {
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
        }
        if (barChartDataList.size() == 2) {
            barChartDataList.add(new R2BarChartData(r2Record.getTempTime(), r2Record.getTemp()));
        }
        this.barChartDataList = barChartDataList;
        if (r2Record.getPower() == 1) {
            // Steady state, or a heating or cooling state with the no-rise warning set, draws the
            // constant-state chart anchored at the current time in epoch seconds.
            if (r2Record.getHeatStatus() == 2) {
                    r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_CONSTANT_STATE, System.currentTimeMillis() / 1000);
            } else if (r2Record.getHeatStatus() == 1 || r2Record.getHeatStatus() == 3) {
                if (r2Record.getHeatStatus() == 1) {
                    if(r2Record.getNoUpWarning() == 1){
                        r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_CONSTANT_STATE, System.currentTimeMillis() / 1000);
                    }else {
                        // The remaining time is in minutes and is passed to the chart in seconds.
                        // Example: 15 minutes becomes 900.
                        r2ChartScrollview.setTargetTemperatureAndTime(r2Record.getSettings().getTargetTemp(), r2Record.getLeftTime() * 60);
                        // Time since the heat status began is split into three-hour windows of
                        // 10800 s, and the chart starts at the current window. Example: 25000 s
                        // elapsed makes i = 3, because 21600 < 25000 ≤ 32400, so the chart starts
                        // 21600 s after the status time. Past 1000 windows, the loop ends without
                        // a refresh.
                        if (System.currentTimeMillis() / 1000 - r2Record.getHeatStatusTime() > 60 * 60 * 3) {
                            for (int i = 1; i <= 1000; i++) {
                                if (System.currentTimeMillis() / 1000 - r2Record.getHeatStatusTime() <= i * 60 * 60 * 3) {
                                    r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_TEMPERATURE_CHANGE_STATE, r2Record.getHeatStatusTime() + (i - 1) * 60 * 60 * 3);
                                    break;
                                }
                            }
                        } else {
                            r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_TEMPERATURE_CHANGE_STATE, r2Record.getHeatStatusTime());
                        }
                    }
                    // The heating pop-up shows the target in the display unit plus the minutes
                    // left. Example: a Fahrenheit user with target 24 gets 24 × 1.8 + 32 = 75.2,
                    // shown as 75.
                    if(isCentigrade) {
                        r2Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + Math.round(r2Record.getSettings().getTargetTemp()) + unitString + "\n" + getString(R.string.R2_heat_time) + r2Record.getLeftTime() + getString(R.string.Unit_minute));
                    }else{
                        r2Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + Math.round(CentigradeToFahrenheit(r2Record.getSettings().getTargetTemp())) + unitString + "\n" + getString(R.string.R2_heat_time) + r2Record.getLeftTime() + getString(R.string.Unit_minute));
                    }
                } else {
                    // This else covers heat status 3, cooling. It sets the same chart mode as
                    // heating, but its pop-up text omits the time left.
                    if(r2Record.getNoUpWarning() == 1){
                        r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_CONSTANT_STATE, System.currentTimeMillis() / 1000);
                    }else{
                        r2ChartScrollview.setTargetTemperatureAndTime(r2Record.getSettings().getTargetTemp(), r2Record.getLeftTime()*60);
                        if (System.currentTimeMillis()/1000 - r2Record.getHeatStatusTime() > 60 * 60 * 3) {
                            for (int i = 1; i <= 1000; i++) {
                                if (System.currentTimeMillis()/1000 - r2Record.getHeatStatusTime() <= i * 60 * 60 * 3) {
                                    r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_TEMPERATURE_CHANGE_STATE,r2Record. getHeatStatusTime() + (i - 1) * 60 * 60 * 3);
                                    break;
                                }
                            }
                        } else {
                            r2ChartScrollview.refreshR2ChartView(R2DeviceState.R2_TEMPERATURE_CHANGE_STATE, r2Record.getHeatStatusTime());
                        }
                    }
                    if(isCentigrade) {
                        r2Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + Math.round(r2Record.getSettings().getTargetTemp()) + unitString);
                    }else{
                        r2Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + Math.round(CentigradeToFahrenheit(r2Record.getSettings().getTargetTemp())) + unitString);
                    }
                }
            }
            TordaviaLog.d("datalist:"+barChartDataList);
            // Points are handed to the chart only while power is 1. Off devices keep whatever the
            // chart last held.
            r2ChartScrollview.setR2BarChartDataList(barChartDataList);
        }
    }


    /**
     * Shows the raw float temperature with no rounding or unit conversion, unlike setupViews.
     */
    public void refreshView(R2Record r2Record) {
        tvCurrentTemperature.setText(String.valueOf(r2Record.getTemp()));
        Log.d(TAG, "gettemp:" + r2Record.getTemp());
    }

    /**
     * Loads the flow animation into the view's background and starts it once. Calls made while the
     * field is non-null do nothing.
     */
    private void startRefreshingAnimation() {
        if (refreshAnimationDrawable == null) {
            ivR2WaterAnimation.setBackgroundResource(R.drawable.r2_flow_water_animation);
            refreshAnimationDrawable = (AnimationDrawable) ivR2WaterAnimation.getBackground();
            refreshAnimationDrawable.start();
        }
    }

    /**
     * Stops the animation and clears the field, so a later start reloads and restarts it.
     */
    private void stopRefreshAnimation() {
        if (refreshAnimationDrawable != null) {
            refreshAnimationDrawable.stop();
            refreshAnimationDrawable = null;
        }
    }

    /**
     * Chains six alpha animations into an endless loop, each step started from the previous one's
     * end callback: bg2 fades in, bg3 fades in then out, bg2 fades out, and bg1 dims to half and
     * returns before the loop repeats. The explicit setAlpha calls hold each view's resting
     * opacity, because a view animation does not keep its end value once it finishes.
     */
    public void startWaterBgAnimtion() {
        final Animation alphaAnimation1 = new AlphaAnimation(0, 1);
        final Animation alphaAnimation2 = new AlphaAnimation(0, 1);
        final Animation alphaAnimation3 = new AlphaAnimation(1, 0);
        final Animation alphaAnimation4 = new AlphaAnimation(1, 0);
        final Animation alphaAnimation5 = new AlphaAnimation(0.5f, 1);
        final Animation alphaAnimation6 = new AlphaAnimation(1, 0.5f);
        alphaAnimation3.setDuration(waterDuration);
        alphaAnimation4.setDuration(waterDuration);
        alphaAnimation2.setDuration(waterDuration);
        alphaAnimation1.setDuration(waterDuration);
        alphaAnimation5.setDuration(waterDuration);
        alphaAnimation6.setDuration(waterDuration);
        alphaAnimation5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the loop. The end of bg1's recovery restarts the first step on bg2.
                ivR2WaterBg2.startAnimation(alphaAnimation1);
                ivR2WaterBg2.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg1.startAnimation(alphaAnimation5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg3.setAlpha(1.0f);
                ivR2WaterBg3.startAnimation(alphaAnimation2);
                ivR2WaterBg2.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg3.setAlpha(1.0f);
                ivR2WaterBg3.startAnimation(alphaAnimation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg2.startAnimation(alphaAnimation4);
                ivR2WaterBg3.setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg2.setAlpha(0.0f);
                ivR2WaterBg1.startAnimation(alphaAnimation6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The first step. The loop never stops on its own and runs until the views are gone.
        ivR2WaterBg2.startAnimation(alphaAnimation1);
    }

    /**
     * Sends 1 to turn on or 0 to turn off, as chosen by the power value in onClick.
     */
    private void controlDeviceSwitch(int isOn) {
        mPresenter.controlDeviceSwitch(isOn);
    }


    /**
     * 在图表目标点上方显示温度提示框，5秒后自动隐藏
     * @param x 目标点X坐标
     * @param y 目标点Y坐标
     */
    public void openPopWindow(float x, float y) {
        // Every call cancels the pending auto-hide and schedules a fresh one, so the pop-up stays
        // up for 5 s after the most recent call.
        mainHandler.removeCallbacks(closePopWindowRunnable);
        if (r2Popwindow.getVisibility() == View.INVISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) r2Popwindow.getLayoutParams();
            Log.d("11111","Left: " + (int) (x - r2Popwindow.getWidth())+"top:"+(int)(y - r2Popwindow.getHeight()));
            // Places the pop-up above and to the left of the point, with margins clamped at zero.
            // Example: x 300, width 200, y 100 and height 80 give left 300 - 200 + 70 = 170 and
            // top 100 - 80 - 40 = -20, which is clamped to 0.
            layoutParams.leftMargin = (int) (x - r2Popwindow.getWidth() + 70) >= 0 ? (int) (x - r2Popwindow.getWidth() + 70) : 0;
            layoutParams.topMargin = (int) (y - r2Popwindow.getHeight() - 40) >= 0 ? (int) (y - r2Popwindow.getHeight() - 40) : 0;
            r2Popwindow.setLayoutParams(layoutParams);
            r2Popwindow.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(closePopWindowRunnable, 5000);
        } else {
            // When the pop-up is already visible, the same placement is used with a 60 px
            // horizontal offset instead of 70. Example: x 300 and width 200 give left 160.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) r2Popwindow.getLayoutParams();
            Log.d("11111","Left: " + (int) (x - r2Popwindow.getWidth())+"top:"+(int)(y - r2Popwindow.getHeight()));
            layoutParams.leftMargin = (int) (x - r2Popwindow.getWidth() + 60) >= 0 ? (int) (x - r2Popwindow.getWidth() + 60) : 0;
            layoutParams.topMargin = (int) (y - r2Popwindow.getHeight() - 40) >= 0 ? (int) (y - r2Popwindow.getHeight() - 40) : 0;
            r2Popwindow.setLayoutParams(layoutParams);
            r2Popwindow.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(closePopWindowRunnable, 5000);
        }

    }

    /**
     * Hides the pop-up only when it is visible. Every state that invalidates the target point
     * calls this.
     */
    public void closePopWindow() {
        if (r2Popwindow != null && r2Popwindow.getVisibility() == View.VISIBLE) {
            r2Popwindow.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void updateConnectSuccessPrompt(final R2Record r2Record) {
        tvWarnText.setVisibility(View.VISIBLE);
        tvWarnText.setText(getString(R.string.Ble_device_connect_success));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvWarnText != null&&r2Record!=null) {
                    tvWarnText.setVisibility(View.INVISIBLE);
                    setupViews(r2Record);
                }
            }
        }, 1000);
    }

    @Override
    public void refreshBluetoothState(final TordaviaBLEConsts.ConnectState state) {
        TordaviaLog.d("refreshBluetoothState", "refreshBluetoothState:" + state);
        this.state = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tvWarnText.setVisibility(View.VISIBLE);
                switch (state) {
                    case BLE_STATE_SCAN:
                        tvWarnText.setText(getString(R.string.Ble_device_scan));
                        tvWarnText.setTextColor(getResources().getColor(R.color.black));
                        isConnecting = true;
                        break;
                    case BLE_STATE_CONNECTING:
                        tvWarnText.setText(getString(R.string.Ble_device_connecting));
                        tvWarnText.setTextColor(getResources().getColor(R.color.black));
                        isConnecting = true;
                        break;
                    case BLE_STATE_CONNECTED:
                        hideLoading();
                        isConnecting = false;
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        hideLoading();
                        // Passes the record's MAC to the manager's close call before the view is
                        // redrawn as disconnected.
                        TordaviaBleDeviceManager.getInstance().close(r2Record.getMac(), 10);
                        isConnecting = false;
                        isDeviceNotFound = false;
                        setupViews(r2Record);
                        deviceScanResult = null;
                        // Set after setupViews has chosen its own message, so the failure text
                        // replaces it. Because setupViews posts its drawing, its text can land
                        // after this line.
                        tvWarnText .setText(getString(R.string.Ble_device_connect_fail));
                        tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                        break;
                    case BLE_STATE_DISCONNECTED:
                        hideLoading();
                        isDeviceNotFound = false;
                        isConnecting = false;
                        setupViews(r2Record);
                        deviceScanResult = null;
                        tvWarnText.setText(R.string.Ble_device_disconnected);
                        tvWarnText.setTextColor(getResources().getColor(R.color.h2_ota_blue));
                        break;
                }
            }
        });
    }

    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                // Accepts a result only while this screen is in the foreground, before any device
                // has been taken, and when the address matches the record's MAC, compared without
                // case after formatting. It then stops the scan through the bus and starts
                // connecting.
                if (CommonUtil.isForeground(this) && deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(r2Record.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + result.toString());
                    deviceScanResult = result;
                    mPresenter.connectDevice(result);
                }
                break;
            case SCAN_FINISH:
                // A finished scan with nothing taken flags the device as not found and redraws, so
                // the warning text reads "not found".
                if (deviceScanResult == null) {//没有搜索到设备
                    isDeviceNotFound = true;
                    hideLoading();
                    setupViews(r2Record);
                }
                break;
        }
    }

    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // Opens the system location settings. The user must enable GPS there and tap the
            // warning text again.
            Intent enableGpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableGpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };


    @Override
    public void setupUpdateIcon(R2Record r2Record) {
        if (r2Record != null) {
            toolbarSetting.setImageResource(DeviceCenterUtils.isR2NeedOtaById(r2Record.getDeviceId()) ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
        }
    }
    PromoteView promoteView;
    RelatedProductsInfor relatedProductsInfor;
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> list = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            list.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(list);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                HashMap<String, String> map = new HashMap<>();
                map.put("contentId", promoteData.getContentId() + "");
                MallUtils.goToWebOrProductDetail(R2HomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });
    }

    /**
     * Shows the fault window only when a voltage or current warning is set. Each call builds a new
     * window.
     */
    private void showErrorWindow() {
        if(r2Record==null) return;
        if(r2Record.getVoltageWarning()!=0||r2Record.getCurrentWarning()!=0){
            BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 18, getString(R.string.Failure_remind), getResources().getString(R.string.R2_power_error_prompt), R.drawable.r2_power_error_icon);
            bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * The keys written here must stay identical to the ones read in initData.
     */
    public static Intent newIntent(Context context, long deviceId, boolean fromBind) {
        Intent intent = new Intent(context, R2HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android. EXTRA_R2_IS_FROM_BIND_VIEW", fromBind);
        return intent;
    }

    @Override
    public void onDestroy() {
        isFinishInitView = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    OtaPromptWindow otaPromptWindow;
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                    otaPromptWindow = new OtaPromptWindow(R2HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            killMyself();
                        }

                        @Override
                        public void onConfirm() {
                            launchActivity(R2OtaActivity.newIntent(R2HomeActivity.this, mDeviceId));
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

    private boolean isShowRecommendUpgradeWindow = false;
    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // The preference key concatenates the literal 18, the device id and the firmware version.
        // Example: device 42 and version "v3" give "1842v3".
        boolean isShow = DataHelper.getBooleanSF(this, String.valueOf(18) + mDeviceId+result.getVersion());
        if(isShow){
            initWindow();
        }else if(!isShowRecommendUpgradeWindow){
            isShowRecommendUpgradeWindow = true;
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(R2HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                            @Override
                            public void onCancel() {
                                if (otaPromptWindow.isChecked()) {
                                    DataHelper.setBooleanSF(R2HomeActivity.this, String.valueOf(18) + mDeviceId + result.getVersion(),true);
                                }
                                initWindow();
                            }

                            @Override
                            public void onConfirm() {
                                if (otaPromptWindow.isChecked()) {
                                    DataHelper.setBooleanSF(R2HomeActivity.this, String.valueOf(18) + mDeviceId + result.getVersion(),true);
                                }
                                launchActivity(R2OtaActivity.newIntent(R2HomeActivity.this, mDeviceId));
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
    }


    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    /**
     * A handler bound to the main looper, so everything posted through it runs on the UI thread
     * whatever thread posted it. The context is held only weakly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;
        public MainHandler (Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }

    /**
     * Celsius to Fahrenheit. Example: 25 × 1.8 + 32 = 77.
     */
    private float CentigradeToFahrenheit(float centigrade){
        return centigrade*1.8f+32;
    }

    /**
     * Inverse of the conversion above. Example: (77 - 32) / 1.8 = 25. Float rounding can make the
     * round trip differ slightly.
     */
    private float FahrenheitToCentigrade(float Fahrenheit){
        return (Fahrenheit-32)/1.8f;
    }
}
