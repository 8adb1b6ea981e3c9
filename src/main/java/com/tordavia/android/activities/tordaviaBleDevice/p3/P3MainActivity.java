/*
 * Drives the main screen for one BLE device chosen by its device id: a day-by-day ViewPager of
 * record fragments kept in step with a week strip pager, plus a toolbar and Bluetooth, GPS and
 * firmware-upgrade prompts. An injected presenter does the device work and calls back through the
 * view contract methods such as setupViews, refreshBluetoothState, connectSuccess and the upgrade
 * callbacks, while EventBus delivers scan results and refresh events. The current record, the scan
 * result being connected and two selected page indices are shared across these paths and keep the
 * two pagers aligned. initData must run before setupViews does anything, and the first setupViews
 * call builds both pagers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.adapter.P3HomeFragmentAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.adapter.P3WeekPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3MainComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3PetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3MainModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3MainPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceOtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the view contract and four listener interfaces, so the presenter, the day fragments,
 * the week adapter and the OTA prompt all call back into this one activity.
 */
public class P3MainActivity extends BaseActivity<P3MainPresenter> implements P3MainContract.View , P3DeviceHomeFragment.MenuOnClickListener, P3WeekPagerAdapter.IDaySelectListener , DeviceOtaPromptWindow.OnClickListener, View.OnClickListener{

    /**
     * Bound by initViews from the layout that initView returns; null until initData runs.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    LinearLayout viewTitleCenter;
    ImageView imgPlan;
    AutoToolbar toolbar;
    FrameLayout contentFragment;

    /**
     * Week strip pager; each page is one week, and its adapter tracks which day index, 0 to 6, is
     * highlighted.
     */
    InterceptViewPager mWeekViewPager;

    /**
     * Day pager whose last page is today, since the first setupViews call selects count - 1.
     */
    InterceptViewPager mRecordViewPager;

    /**
     * Current record for deviceId, reloaded in onResume and connectSuccess; onResume can leave it
     * null when the lookup finds nothing.
     */
    private P3Record p3Record;
    /**
     * Passed to the today fragment with the record; set when a scan finishes without a match,
     * cleared on reload, connect, failure or disconnect.
     */
    private boolean isDeviceNotFound;
    /**
     * Gate for setupViews: true from initData until onDestroy, so calls outside that span do
     * nothing.
     */
    private boolean isInitView;

    /**
     * Request codes for the enable-Bluetooth screen and the location settings screen, both started
     * for result.
     */
    private final static int REQUEST_ENABLE_BT = 1;
    private final static int REQUEST_ENABLE_GPS = 2;
    private long deviceId;
    /**
     * Scan result currently being connected; while non-null, receiveBLEScanResult ignores further
     * matches, and a failure or disconnect clears it.
     */
    private DeviceScanResult deviceScanResult;
    private DevicePromptWindow gpsPromptWindow;
    private TordaviaBLEConsts.ConnectState state;


    /**
     * True only while the day pager shows its last page; gates updates to the today fragment and
     * the sync progress text.
     */
    private boolean isAllowedRefreshToday;

    private P3HomeFragmentAdapter pagerAdapter;
    private P3DeviceHomeFragment p3DeviceHomeFragment;


    /**
     * Last seen day-pager page, compared with each new page to tell which way the user moved.
     */
    private int mSelectPagerIndex;
    /**
     * Last seen week-pager page, compared the same way to move the day pager by a whole week.
     */
    private int mSelectWeekPagerIndex;
    private P3WeekPagerAdapter mWeekPagerAdapter;

    /**
     * Identity string of this instance from toString, given to the presenter and to the permission
     * screen.
     */
    private String tag;
    /**
     * Runs UI work on the main looper; onDestroy removes its pending work and sets it to null.
     */
    private MainHandler mainHandler;
    private RelatedProductsInfor relatedProductsInfor;

    private DeviceOtaPromptWindow devicePromptWindow;

    OtaPromptWindow otaPromptWindow;

    private boolean isForceUpgrade;

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread; the
     * context is held only weakly, so the handler does not keep it reachable.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context mContext) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(mContext);
        }
    }

    /**
     * Confirming the GPS prompt opens the system location settings for result; cancelling does
     * nothing here.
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

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module wrapping this view,
        // then injects this activity.
        DaggerP3MainComponent
                .builder()
                .appComponent(appComponent)
                .p3MainModule(new P3MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only supplies the layout resource; its views are bound later by initViews, which
        // initData calls first.
        return R.layout.activity_p3_main;
    }

    /**
     * Must run before any view field is used. Only the setting icon gets a click listener here,
     * routed to onClick.
     */
    private void initViews(){
        toolbarBack = (ImageView)findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        viewTitleCenter = (LinearLayout)findViewById(R.id.p3_view_title_center);
        toolbarSetting = (ImageView)findViewById(R.id.toolbar_setting);
        imgPlan = (ImageView)findViewById(R.id.img_plan);
        toolbar = (AutoToolbar)findViewById(R.id.toolbar);
        contentFragment = (FrameLayout)findViewById(R.id.content_fragment);
        mWeekViewPager = (InterceptViewPager)findViewById(R.id.vp_week);
        mRecordViewPager = (InterceptViewPager)findViewById(R.id.vp_record);
        toolbarSetting.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the setting icon is registered, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.toolbar_setting:
                // Opens the settings screen for the same device id this screen shows.
                launchActivity(P3SettingActivity.newIntent(P3MainActivity.this, deviceId));
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // Prefers the saved id, then the launching intent's extra, then 0; newIntent writes
            // the same key.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));

        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Opens the setupViews gate; it stays open until onDestroy.
        isInitView = true;
        // Broadcasts a stop request for any device scan in progress.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tag = toString();
        isAllowedRefreshToday = true;
        mainHandler = new MainHandler(this);
        // Hands the presenter the device id, this instance's tag and this view before any
        // presenter call below or in onResume.
        mPresenter.initParams(deviceId, tag, P3MainActivity.this);
        mRecordViewPager.addOnPageChangeListener(new InterceptViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the week strip in step with the day pager and decides whether the newly shown
            // page is today.
            @Override
            public void onPageSelected(final int position) {
                // Posted to the main looper; instantiateItem returns the fragment the adapter
                // holds for that position, whose scroll and data are then reset.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        P3DeviceHomeFragment fragment = (P3DeviceHomeFragment) pagerAdapter.instantiateItem(mRecordViewPager, position);
                        // Each newly shown day starts scrolled to the top.
                        fragment.viewLayout.scrollTo(0,0);
                        // Only the last page counts as today: with 30 pages, positions 0 to 28
                        // give false and 29 gives true.
                        if (position <= pagerAdapter.getCount() - 2) {
                            isAllowedRefreshToday = false;
                        } else {
                            isAllowedRefreshToday = true;
                        }

                        // Today's fragment is fed the activity's record directly; older days
                        // reload their own data.
                        if (isAllowedRefreshToday) {
                            p3DeviceHomeFragment.setP3Record(p3Record , isDeviceNotFound);
                        } else {
                            Log.i(TAG, "run: 1111" + position);
                            fragment.refreshDeviceDataView();
                        }
                    }
                });


                // Moving back a day from day index 0 steps the week pager to the previous week and
                // highlights day 6; otherwise the day index just drops by one.
                if (mSelectPagerIndex > position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 0) {
                        // Updated before setCurrentItem so that, if the week pager's listener runs
                        // for this change, it sees no difference and does not also move the day
                        // pager by seven.
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() - 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(6);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() - 1);
                    }
                } else if (mSelectPagerIndex < position) {
                    // Moving forward from day index 6 wraps to day 0 of the next week in the same
                    // way; any other index just rises by one.
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 6) {
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() + 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(0);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() + 1);
                    }
                }
                // Remembered so the next selection can be compared with it.
                mSelectPagerIndex = position;

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the record by this screen's device id. The field is replaced even when the
        // lookup returns null; the views are redrawn only for a record that was found.
        P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        this.p3Record = p3Record;
        if (p3Record != null) {
            isDeviceNotFound = false;
            setupViews(p3Record);
        }
        // The upgrade check runs again on every resume; the recommend prompt is still limited to
        // once per instance by isShowRecommendUpgradeWindow.
        mPresenter.onResume();
        mPresenter.upgradeCheck();
    }

    /**
     * Builds the week strip from the record's creation date up to today's date in the record's
     * time zone, moves it to today and listens for week changes. Any exception, such as a date
     * that fails to parse, is printed and swallowed.
     */
    private void initWeekViewPager(P3Record weightRecord) {
        try {
            mWeekPagerAdapter = new P3WeekPagerAdapter(this, DateUtil.parseISO8601Date(weightRecord.getCreatedAt()),
                    DateUtil.parseISO8601Date(CommonUtils.getDateStringByOffset(0, weightRecord.getActualTimeZone()), weightRecord.getActualTimeZone()),
                    weightRecord.getActualTimeZone());
            mWeekViewPager.setAdapter(mWeekPagerAdapter);
            // Reads this.p3Record for the time zone, which setupViews assigns before calling here.
            setWeekPagerToToday();
            mWeekViewPager.addOnPageChangeListener(new InterceptViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    // Paging back a week moves the day pager back seven pages, clamped at 0; from
                    // page 3 it lands on page 0.
                    if (mSelectWeekPagerIndex > position) {
                        mSelectPagerIndex -= 7;
                        if (mSelectPagerIndex < 0) {
                            mSelectPagerIndex = 0;
                        }
                        // mSelectPagerIndex is already updated, so if the day pager's listener
                        // runs for this change it finds no difference and does not step the week
                        // highlight.
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                    } else if (mSelectWeekPagerIndex < position) {
                        // Paging forward moves seven days ahead, clamped to the last page: with 30
                        // pages, page 25 becomes 29.
                        mSelectPagerIndex += 7;
                        if (mSelectPagerIndex >= pagerAdapter.getCount()) {
                            mSelectPagerIndex = pagerAdapter.getCount() - 1;
                        }
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                    }
                    mSelectWeekPagerIndex = position;
                    mWeekPagerAdapter.updateCurrentIndex(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the last week page and highlights today's weekday in the record's time zone,
     * counting Sunday as 0.
     */
    private void setWeekPagerToToday() {
        mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(p3Record.getActualTimeZone());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = 0;
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // With Sunday set as the first day this branch applies; DAY_OF_WEEK runs from 1 for
            // Sunday to 7 for Saturday, so a Wednesday gives 4 - 1 = 3.
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        }
        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
        // The modulo keeps the index within 0 to 6 for either branch; a value of 7 would map to 0.
        mWeekPagerAdapter.setCurrentDayIndex((dayOfWeek + 7) % 7);
    }

    /**
     * Stores the device id under the same key initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, P3MainActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Replaces the toolbar centre with a freshly inflated title showing the device name; removing
     * the old views first keeps repeated calls from stacking titles.
     */
    private void refreshPetTitleView(String deviceName) {
        viewTitleCenter.removeAllViews();
        View p3Layout = LayoutInflater.from(this).inflate(R.layout.layout_p3_pet_title, null);
        TextView deviceName_tv =  p3Layout.findViewById(R.id.device_name);
        deviceName_tv.setText(deviceName);
        p3Layout.setTag(-1);
        viewTitleCenter.addView(p3Layout);
    }

    /**
     * Redraws the screen for a record and returns at once unless initData has run and onDestroy
     * has not. The first call builds today's fragment, the day adapter and the week strip and
     * selects the last page; later calls only pass the device id to the adapter and reselect the
     * remembered page.
     */
    @Override
    public void setupViews(final P3Record p3Record) {
        if(!isInitView){
            return;
        }
        // Stored before initWeekViewPager, because setWeekPagerToToday reads this field for the
        // time zone.
        this.p3Record = p3Record;
        // The setting icon carries a notify flag while an OTA is needed for this device.
        toolbarSetting.setImageResource(DeviceCenterUtils.isP3NeedOtaById(p3Record.getDeviceId())? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        refreshPetTitleView(p3Record.getName());

        if (pagerAdapter == null) {
            p3DeviceHomeFragment = P3DeviceHomeFragment.newInstance(CommonUtils.getDateStringByOffset(0, p3Record.getActualTimeZone()), p3Record.getDeviceId(), true);
            pagerAdapter = new P3HomeFragmentAdapter(getSupportFragmentManager(), this, this.p3Record.getDeviceId(), this);
            initWeekViewPager(p3Record);
            // Set before setAdapter and the setCurrentItem below, so the pager opens on today, its
            // last page.
            mSelectPagerIndex = pagerAdapter.getCount() - 1;
            mRecordViewPager.setAdapter(pagerAdapter);
            pagerAdapter.setTodayFragment(p3DeviceHomeFragment);
            TordaviaLog.d("p3DeviceHomeFragment:" + p3DeviceHomeFragment);
        } else {
            pagerAdapter.setData(p3Record.getDeviceId());
        }
        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
        // Today's fragment gets the record only while today is shown; other days keep their own
        // data.
        if (isAllowedRefreshToday) {
            p3DeviceHomeFragment.setP3Record(p3Record , isDeviceNotFound);
        }

    }


    /**
     * Records the new connection state and updates the today fragment on the main looper, so
     * callers on any thread are handled. Failure and disconnect both hide loading, clear the
     * not-found flag, redraw and null deviceScanResult so receiveBLEScanResult accepts the device
     * again on a later scan; failure also closes the connection first.
     */
    @Override
    public void refreshBluetoothState(final TordaviaBLEConsts.ConnectState state) {

        TordaviaLog.d( "refreshBluetoothState", "refreshBluetoothState:" + state);
        this.state = state;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_SCAN:
                        p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Ble_device_scan), View.VISIBLE, isAllowedRefreshToday);
                        break;
                    case BLE_STATE_CONNECTING:
                        p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Cozy_wifi_mention), View.VISIBLE, isAllowedRefreshToday);
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        hideLoading();
                        //disconnect
                        TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
                        isDeviceNotFound = false;
                        setupViews(p3Record);
                        deviceScanResult = null;
                        p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Ble_device_connect_fail), View.INVISIBLE, isAllowedRefreshToday);

                        break;
                    case BLE_STATE_DISCONNECTED:
                        hideLoading();
                        isDeviceNotFound = false;
                        setupViews(p3Record);
                        deviceScanResult = null;
                        p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Ble_device_disconnected), View.INVISIBLE, isAllowedRefreshToday);
                        break;
                    case BLE_STATE_CONNECTED:
                        hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * Shows the synchronizing text at 0%; refreshSyncProgress replaces the number as progress
     * arrives.
     */
    @Override
    public void startSyncAni() {
        p3DeviceHomeFragment.setWarnTextAndVisibility(getResources().getString(R.string.BLEUI_synchronizing) + 0 + "%", View.VISIBLE, isAllowedRefreshToday);
    }

    @Override
    public void startFindPetAni() {
        p3DeviceHomeFragment.startFindPetAni();
    }

    /**
     * Reloads the record from storage, shows the success text, and after 1000 ms hides it and
     * redraws. The delayed task is dropped if onDestroy clears the handler first.
     */
    @Override
    public void connectSuccess() {
        p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
        isDeviceNotFound = false;
        p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Ble_device_connect_success), View.VISIBLE, isAllowedRefreshToday);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                p3DeviceHomeFragment.setWarnTextAndVisibility(getString(R.string.Ble_device_connect_success), View.INVISIBLE, isAllowedRefreshToday);
                setupViews(p3Record);
            }
        }, 1000);

    }

    /**
     * Shows progress only when the application's sync map holds a key equal to a flag built from
     * this device id and today is shown; progress 42 yields the synchronizing text followed by
     * 42%.
     */
    @Override
    public void refreshSyncProgress(int progress) {
        if (((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
            if (isAllowedRefreshToday) {
                p3DeviceHomeFragment.setWarnTextAndVisibility(getResources().getString(R.string.BLEUI_synchronizing) + progress+"%", View.VISIBLE, isAllowedRefreshToday);
            }
        }
    }

    /**
     * Builds and shows a new prompt only when none is showing, so repeated taps do not stack
     * prompts.
     */
    @Override
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(P3MainActivity.this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * EventBus subscriber for scan events: device data may start a connection, and a finished scan
     * may mark the device not found.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {

            case DEVICE_DATA:
                // Accepts only results of device type 12, only while this screen is in the
                // foreground, only when no result is already being connected, and only when the
                // address matches this record's MAC as formatted by BleDeviceUtils.
                if (deviceScanResult.getDeviceType() == 12) {
                    if (CommonUtil.isForeground(this) && this.deviceScanResult == null &&
                            deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(p3Record.getMac()))) {
                        // The scan is stopped before the presenter connects.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaLog.d( "receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        mPresenter.connectDevice(deviceScanResult);
                        // Saves the result as JSON under the device id, an underscore and the
                        // address without colons in lower case; device 5 at AA:BB:CC:DD:EE:FF
                        // gives 5_aabbccddeeff.
                        CommonUtils.addSysMap(deviceId + "_" + this.deviceScanResult.getDevice().getAddress().replace(":", "").toLowerCase(), new Gson().toJson(deviceScanResult));
                    }
                }
                break;
            case SCAN_FINISH:
                // A finished scan that matched nothing marks the device not found and redraws so
                // the fragment gets the flag.
                if (this.deviceScanResult == null) {
                    isDeviceNotFound = true;
                    hideLoading();
                    setupViews(p3Record);
                }
                break;
        }
    }


    /**
     * Each action first passes three gates in order: permissions, GPS, then Bluetooth. A failing
     * gate opens the matching screen or prompt and returns, so the action itself runs only on a
     * tap made after all three pass.
     */
    @Override
    public void onBottomMenuClick(P3DeviceHomeFragment.MenuType type) {
        switch (type){
            case SYNC_DATA:
                // Android 12 (API 31) and later also need the runtime BLUETOOTH_SCAN,
                // BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE permissions; earlier versions check
                // only fine location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    // The find-pet animation stops before the presenter runs the sync.
                    p3DeviceHomeFragment.stopFindPetAni();
                    mPresenter.controlDevice(type);
                } else {

                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    p3DeviceHomeFragment.stopFindPetAni();
                    mPresenter.controlDevice(type);
                }
                break;
            case FIND_PET:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }
                    // Any scan is stopped before handing over to the find-pet screen.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    int[] location = new int[2];
                    // Centre of the ring image on the current day page, passed to the next screen;
                    // with left 100, top 200 and width 300 the radius is 150, x is 250 and y is
                    // 350 plus 128 dp in pixels.
                    P3DeviceHomeFragment viewPagerFragment = (P3DeviceHomeFragment) pagerAdapter.instantiateItem(mRecordViewPager, mRecordViewPager.getCurrentItem());
                    float radius = viewPagerFragment.getRingIvWidth() / 2;
                    location[0] = (int) (viewPagerFragment.getRingIvLeft() + radius);
                    location[1] = (int) (viewPagerFragment.getRingIvTop() + radius + ArmsUtils.dip2px(this, 128));
                    startActivity(FindPetActivity.newIntent(this, location[0], location[1], radius,12, p3Record.getDeviceId(), p3Record.getMac(),((P3MainPresenter)mPresenter).isCheckConnected));
                    // Zero animations replace the default transition.
                    overridePendingTransition(0, 0);
                    return;
                } else {
                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    int[] location = new int[2];
                    P3DeviceHomeFragment viewPagerFragment = (P3DeviceHomeFragment) pagerAdapter.instantiateItem(mRecordViewPager, mRecordViewPager.getCurrentItem());
                    float radius = viewPagerFragment.getRingIvWidth() / 2;
                    location[0] = (int) (viewPagerFragment.getRingIvLeft() + radius);
                    location[1] = (int) (viewPagerFragment.getRingIvTop() + radius + ArmsUtils.dip2px(this, 128));
                    startActivity(FindPetActivity.newIntent(this, location[0], location[1], radius,12, p3Record.getDeviceId(), p3Record.getMac(),((P3MainPresenter)mPresenter).isCheckConnected));
                    overridePendingTransition(0, 0);
                    return;
                }
            // After the gates, a scan is started only when the device manager reports false for
            // this MAC.
            case WARN_PROMPT:
                Log.i(TAG, "onBottomMenuClick: warn");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                            !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
                        mPresenter.startScan();
                    }
                } else {
                    //1：先判断权限
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }

                    //2：判断GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    //3：判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
                        mPresenter.startScan();
                    }
                }
                break;
        }
    }


    /**
     * Maps a yyyyMMdd date picked in the week strip to a day-pager page, counting back from the
     * last page as count - 1 - (|days| - 1). With 30 pages a difference of 1 gives page 29 and 3
     * gives page 27. A parse failure is printed and the pager stays where it is.
     */
    @Override
    public void onDaySelect(String date) {
        try {
            Date dt = DateUtil.str2Date(date, "yyyyMMdd");
            mSelectPagerIndex = pagerAdapter.getCount() - 1 - (Math.abs(DateUtil.daysOfTwoDate(dt, new Date(), p3Record.getActualTimeZone())) - 1);
            mRecordViewPager.setCurrentItem(mSelectPagerIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the OTA prompt from showOtaWindow needs no action.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Closes the setupViews gate before the base teardown, then drops all pending handler work,
     * including the delayed redraw from connectSuccess and posted Bluetooth updates.
     */
    @Override
    public void onDestroy() {
        isInitView = false;
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Shows the upgrade prompt centred on the window, only when none is showing; this activity is
     * its listener, so confirm reaches onConfirm below.
     */
    @Override
    public void showOtaWindow(String version) {
        if(devicePromptWindow == null||!devicePromptWindow.isShowing()){
            devicePromptWindow = new DeviceOtaPromptWindow(P3MainActivity.this, getResources().getString(R.string.Hint_mate_need_upgrade),
                    getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this, false);
            devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        }
    }

    /**
     * Keeps the latest value, broadcasts it on EventBus and hands it to the day adapter.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        EventBus.getDefault().post(relatedProductsInfor);
        pagerAdapter.setRelatedProductsInfor(relatedProductsInfor);
    }

    /**
     * Null until the presenter has passed a value.
     */
    public RelatedProductsInfor getRelatedProductsInfor() {
        return relatedProductsInfor;
    }

    /**
     * Confirm on the OTA prompt opens the OTA screen for this device; this screen stays open.
     */
    @Override
    public void onConfirm() {
        launchActivity(P3OtaActivity.newIntent(this, deviceId));
    }


    /**
     * On a refresh event, replaces today's fragment with a new one for today's date in the
     * record's time zone, but only once the pagers exist.
     */
    @Subscriber
    public void changePet(RefreshP3PetEvent event) {
        if (mRecordViewPager != null && pagerAdapter != null) {
            p3DeviceHomeFragment = P3DeviceHomeFragment.newInstance(CommonUtils.getDateStringByOffset(0, p3Record.getActualTimeZone()), p3Record.getDeviceId(), true);
            if(pagerAdapter != null){
                pagerAdapter.setTodayFragment(p3DeviceHomeFragment);
            }
        }
    }

    /**
     * The two-argument variant is ignored here.
     */
    @Override
    public void onBottomMenuClick(P3DeviceHomeFragment.MenuType type, String message) {

    }

    /**
     * Shows the mandatory upgrade prompt 500 ms later on the main thread, unless one is showing.
     * Outside touches are ignored and the checkbox is hidden; every button closes this screen, and
     * confirm opens the OTA screen first.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if(otaPromptWindow == null||!otaPromptWindow.isShowing()){
                            otaPromptWindow = new OtaPromptWindow(P3MainActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(P3OtaActivity.newIntent(P3MainActivity.this, deviceId));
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

    /**
     * Per-instance flag so the recommend prompt appears at most once while this activity lives,
     * even if the upgrade check reports again on later resumes.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    /**
     * Offers an optional upgrade. The preference key 12 + deviceId + version marks a version the
     * user chose to skip; device 7 and version 1.2.0 give 1271.2.0. Whenever the prompt is not
     * shown, a set bind-complete flag opens the device info screen and closes this one.
     */
    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        if(DataHelper.getBooleanSF(P3MainActivity.this,Integer.toString(12) + Long.toString(deviceId) + result.getVersion())){  //已经提示过，不再提示
            if(DataHelper.getBooleanSF(P3MainActivity.this, "12"+ Long.toString(deviceId)+"DEVICE_BIND_COMPLETE")){  // 绑定完成，跳转设备信息设置页
                launchActivity(DeviceSetInfoActivity.newIntent(P3MainActivity.this, deviceId, 12, true));
                killMyself();
            }
        }else {
            if(!isShowRecommendUpgradeWindow){  //未提示过，提示一次
                isShowRecommendUpgradeWindow = true;
                // The prompt appears 500 ms later on the main thread, with the checkbox shown and
                // outside touches allowed.
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                if(otaPromptWindow == null||!otaPromptWindow.isShowing()){
                                    otaPromptWindow = new OtaPromptWindow(P3MainActivity.this, getResources().getString(R.string.Ota_prompt),
                                            getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel),new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            // A ticked box stores the skip flag for this version,
                                            // so a later check takes the first branch.
                                            if(otaPromptWindow.isChecked()){
                                                DataHelper.setBooleanSF(P3MainActivity.this,Integer.toString(12) + Long.toString(deviceId) + result.getVersion(), true);
                                            }
                                            if(DataHelper.getBooleanSF(P3MainActivity.this, "12"+ Long.toString(deviceId)+"DEVICE_BIND_COMPLETE")){  // 绑定完成，跳转设备信息设置页
                                                launchActivity(DeviceSetInfoActivity.newIntent(P3MainActivity.this, deviceId, 12, true));
                                                killMyself();
                                            }
                                        }

                                        @Override
                                        public void onConfirm() {
                                            if(otaPromptWindow.isChecked()){
                                                DataHelper.setBooleanSF(P3MainActivity.this,Integer.toString(12) + Long.toString(deviceId) + result.getVersion(), true);
                                            }
                                            // Confirm opens the OTA screen without closing this
                                            // one.
                                            launchActivity(P3OtaActivity.newIntent(P3MainActivity.this, deviceId));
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
            }else {
                if(DataHelper.getBooleanSF(P3MainActivity.this, "12"+ Long.toString(deviceId)+"DEVICE_BIND_COMPLETE")){  // 绑定完成，跳转设备信息设置页
                    launchActivity(DeviceSetInfoActivity.newIntent(P3MainActivity.this, deviceId, 12, true));
                    killMyself();
                }
            }
        }
    }

    /**
     * With nothing to install, only the bind-complete flag matters: when set, the device info
     * screen opens and this one closes.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        if(DataHelper.getBooleanSF(P3MainActivity.this, "12"+ Long.toString(deviceId)+"DEVICE_BIND_COMPLETE")){  // 绑定完成，跳转设备信息设置页
            launchActivity(DeviceSetInfoActivity.newIntent(P3MainActivity.this, deviceId, 12, true));
            killMyself();
        }
    }
}
