/*
 * Runs the home screen for one K3 device. It takes the device id from saved state or the launch
 * intent, finds the device's family, and passes the id and a per-instance tag to the presenter.
 * Each resume reloads the stored K3Record; only when one exists does it resume the presenter,
 * redraw and request an upgrade check. The presenter then calls back through the view methods with
 * Bluetooth state, connection results, chart data and upgrade results. The k3Record field is
 * shared state: onResume, setupView and connectSuccess replace it, and the menu and Bluetooth
 * handlers read it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceOtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Home screen for one K3 device, located by the long extra "com.tordavia.android.EXTRA_DEVICE_ID".
 * It shows the Bluetooth link state, the instant-control menu, charts and the firmware upgrade
 * prompts. Throughout this class, 16 is passed as the device type code.
 */
public class K3HomeActivity extends BaseActivity<K3HomePresenter> implements K3HomeContract.View, K3HomeDeviceView.MenuOnClickListener, IK3Context, DeviceOtaPromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Toolbar and device views are looked up by id in initViews, and only toolbarSetting gets a
     * click listener there.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    ImageView  imgT4Record;
    TextView toolbarTitleStatusOne;
    AutoToolbar toolbar;
    K3HomeDeviceView k3HomeDeviceView;

    /**
     * Set from this.toString() in initData and handed to the presenter with the device id.
     */
    private String tag;

    /**
     * Stays 0 when the launch intent lacks the extra, and is written to the saved state so a
     * recreated activity reopens the same device.
     */
    private long deviceId;

    /**
     * Null until onResume or a presenter callback supplies a record; the deodorize menu case and
     * the connect-failed branch read it.
     */
    private K3Record k3Record;

    /**
     * Set to true by showForceUpgradeWindow and to false by showRecommendUpgradeWindow and
     * noUpgrade.
     */
    private boolean isForceUpgrade;

    /**
     * Shared by the forced and the recommended upgrade prompts; a new one is built only when none
     * is showing, so the two never stack.
     */
    OtaPromptWindow otaPromptWindow;

    /**
     * Prompt built by showOtaWindow with this activity as its listener, so onCancel and onConfirm
     * below handle its buttons.
     */
    private DeviceOtaPromptWindow devicePromptWindow;

    private DevicePromptWindow gpsPromptWindow;

    /**
     * Set by the presenter through setDeviceNotFound and cleared on connect success, disconnect
     * and connect failure.
     */
    private boolean isDeviceNotFound;

    /**
     * Holds the one-second timer started in connectSuccess so onDestroy can dispose it if it is
     * still pending.
     */
    private Disposable connectDisposable;

    /**
     * Request codes passed to startActivityForResult for the Bluetooth enable request and the
     * location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Family of this device, or the current family when no family is found for it; used for the T4
     * count in showT4BindK3Dialog.
     */
    private FamilyInfor familyInfor;

    /**
     * The inject call fills mPresenter through K3HomeActivity_MembersInjector.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerK3HomeComponent
                .builder()
                .appComponent(appComponent)
                .k3HomeModule(new K3HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource for this screen; initViews later finds its views by id.
        return R.layout.activity_k3_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because setFamilyInfor, setMenuOnClickListener and the arrow animation
        // below all use k3HomeDeviceView.
        initViews();
        // After a recreation, the saved id is used instead of the launch intent's extra.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Looks up the family by device id with type code 16 and falls back to the current family
        // when that lookup returns null.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 16);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        k3HomeDeviceView.setFamilyInfor(familyInfor);
        tag = this.toString();
        // The presenter needs the id and tag before onResume calls mPresenter.onResume and
        // upgradeCheck.
        mPresenter.initParams(deviceId, tag);
        k3HomeDeviceView.setMenuOnClickListener(this);
        // 上箭头运动开启
        k3HomeDeviceView.startUpArrowAnimation();
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgT4Record = (ImageView) findViewById(R.id.img_t4_record);
        toolbarTitleStatusOne = (TextView) findViewById(R.id.toolbar_title_status_one);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        k3HomeDeviceView = (K3HomeDeviceView) findViewById(R.id.k3_home_device_view);
        toolbarSetting.setOnClickListener(this);
    }

    /**
     * Builds the launch intent; initData reads the id back under the same extra key.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored record for the same device each time the screen comes back. If
        // nothing is stored, the presenter, the redraw and the upgrade check are skipped.
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        if (k3Record == null) {
            return;
        }
        mPresenter.onResume();
        setupView(k3Record);
        mPresenter.upgradeCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the presenter's public onResume flag while the screen is not in front.
        mPresenter.onResume = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void showT4BindK3Dialog(K3Record record) {
        // All three must hold: the record's show flag is 1, it has a related T4 id, and the family
        // has at least one T4. The flag is then set to 0 and saved, so the prompt appears once per
        // record.
        if (record.getShowBindT4Dialog() == 1 && record.getRelateT4() != 0 && T4Utils.getT4NumbersInFamily(this, familyInfor) > 0) {
            showBindT4PopWindow();
            record.setShowBindT4Dialog(0);
            record.save();
        }
    }

    /**
     * 弹窗展示加入T4 相关的弹窗
     */
    private void showBindT4PopWindow() {
        // Waits for the next global layout so the device view has been measured before the window
        // is shown. The listener removes itself after its first call, so it runs once.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (k3HomeDeviceView != null) {
                    k3HomeDeviceView.showBindT4Window();
                }
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onBottomMenuClick(K3HomeDeviceView.MenuType type) {
        // Light, deodorize and reset map to immediateControl codes 2, 1 and 3. Timed deodorant and
        // the T4 link open their own screens.
        switch (type) {
            case IMMEDIATE_CONTROL_LIGHT: // 即时控制-灯照操作
                mPresenter.immediateControl(2);
                break;
            case IMMEDIATE_CONTROL_DEODORIZA: // 即时控制-除臭操作
                // A deodorize tap is ignored while the record reports refreshing == 1, so no
                // second request goes out while one is active.
                if (k3Record.getRefreshing() == 1) {
                    return;
                }
                mPresenter.immediateControl(1);
                break;
            case REGULAR_DEODORIZA: // 定时除臭
                launchActivity(K3TimingDeodorantActivity.newIntent(this, deviceId));
                break;
            case WRAN_TIP: // 滤网更换提醒点击
                mPresenter.clickWarnTip();
                break;
            case BIND_T4: // K3关联T4
                launchActivity(K3AssociatedWithT4Activity.newIntent(this, deviceId));
                break;
            case RESET: // 恢复出厂设置
                mPresenter.immediateControl(3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_setting:
                launchActivity(K3SettingActivity.newIntent(this, deviceId));
                break;
        }
    }

    @Override
    public void setupView(K3Record k3Record) {
        if (k3Record == null) {
            return;
        }
        this.k3Record = k3Record;
        toolbarTitle.setText(k3Record.getName());
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(k3Record.getMac(), 16)) {
            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);
            toolbarTitleStatusOne.setVisibility(View.VISIBLE);
            if (k3Record.getSettings().getFixedTimeRefresh() == 1) {
                toolbarTitleStatusOne.setText(getString(R.string.Regular_deodorant_status_start));
            } else {
                toolbarTitleStatusOne.setText(getString(R.string.Regular_deodorant_status_not_start));
            }
        } else {
            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
            toolbarTitleStatusOne.setText(getString(R.string.Disconnect));
            toolbarTitleStatusOne.setVisibility(View.VISIBLE);
        }

        k3HomeDeviceView.refreshView(k3Record);
        setTitleStatus(k3Record);
    }

    public void setTitleStatus(K3Record k3Record) {
        // The settings icon shows a notify badge when the device id needs an OTA.
        boolean isNeedUPdate = DeviceCenterUtils.isK3NeedOtaById(k3Record.getDeviceId());
        toolbarSetting.setImageResource(isNeedUPdate? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
    }

    /**
     * gps权限申请
     */
    @Override
    public void showGpsPermissionDialog() {
        // Builds a new prompt only when none exists or the previous one is hidden, so repeated
        // calls do not stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showBlueTooth() {
        // Asks the system to turn Bluetooth on. The result comes back under REQUEST_ENABLE_BT.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void refreshBarChart(List<K3BarChartData>  barChartDataList) {
        // A null list leaves the chart as it is. Deodorant records, by contrast, are passed on
        // without a null check.
        if (barChartDataList != null) {
            k3HomeDeviceView.refreshBarChart(barChartDataList);
        }
    }

    @Override
    public void refreshDeodorantRecord(List<K3DeodorantRecord> deodorantRecords) {
        k3HomeDeviceView.refreshDeodorantRecord(deodorantRecords);
    }

    @Override
    public void showOtaWindow(String version) {
        // Same guard as the GPS prompt. Confirm goes to onConfirm below and opens the OTA screen.
        if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
            devicePromptWindow = new DeviceOtaPromptWindow(this, getResources().getString(R.string.Hint_mate_need_upgrade),
                    getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), this, false);
            devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.aq_main_purple));
            devicePromptWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor infor) {
        if (k3HomeDeviceView != null && infor != null) {
            k3HomeDeviceView.setPromoteView(infor);
        }
    }

    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        // Connecting and scanning only change the warning text. Disconnect and connect failure
        // also redraw the title through setupView. warnText is declared in the CONNECTING case and
        // reused by later cases, since switch cases share one scope.
        switch (state) {
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
            case BLE_STATE_CONNECTING:
                String warnText = getString(R.string.Ble_device_connecting);
                k3HomeDeviceView.refreshTvWarnText(0, warnText, R.color.light_black);
                break;
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                isDeviceNotFound = false;
                setupView(k3Record);
                warnText = getString(R.string.Ble_device_disconnected);
                k3HomeDeviceView.refreshTvWarnText(0, warnText, R.color.w5_main_blue);
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                // Closes the manager's link for this MAC first; setupView then redraws the title
                // from that manager's state.
                TordaviaBleDeviceManager.getInstance().close(k3Record.getMac(), 16);
                isDeviceNotFound = false;
                setupView(k3Record);
                warnText = getString(R.string.Ble_device_connect_fail);
                k3HomeDeviceView.refreshTvWarnText(0, warnText, R.color.w5_main_blue);
                break;
            case BLE_STATE_SCAN:
                warnText = getString(R.string.Ble_device_scan);
                k3HomeDeviceView.refreshTvWarnText(0, warnText, R.color.light_black);
                break;
        }
    }

    @Override
    public void connectSuccess(K3Record k3Record, boolean isShowWarnTipView) {
        // With the warning view, the success text shows at once. After a 1000 ms timer, bound to
        // the lifecycle and kept for onDestroy, the text is refreshed with code 1 and the title is
        // redrawn. Without it, the text is updated right away unless the record is refreshing.
        this.k3Record = k3Record;
        isDeviceNotFound = false;
        if (isShowWarnTipView) {
            String warnText = getString(R.string.Ble_device_connect_success);
            k3HomeDeviceView.refreshTvWarnText(0, warnText, R.color.light_black);
            connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            k3HomeDeviceView.refreshTvWarnText(1, getString(R.string.Ble_device_connect_success), R.color.light_black);
                            // Reads the field rather than the parameter, so a record replaced
                            // during the one-second wait is the one drawn.
                            setupView(K3HomeActivity.this.k3Record);
                        }
                    });
        } else {
            if (k3Record.getRefreshing() != 1) {
                k3HomeDeviceView.refreshTvWarnText(1, getString(R.string.Ble_device_connect_success), R.color.light_black);
            }
            setupView(this.k3Record);
        }
    }

    @Override
    public void setDeviceNotFound(boolean isDeviceNotFound) {
        this.isDeviceNotFound = isDeviceNotFound;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending connect-success timer so it does not touch views after destroy.
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
    }

    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Cancel on the OTA prompt does nothing here.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        launchActivity(K3OtaActivity.newIntent(this, deviceId));
    }

    /**
     * Receives PromoteData events and opens the promotion's share URL according to its URL type.
     */
    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("contentId", promoteData.getContentId() + "");
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());
    }

    @Override
    public void showForceUpgradeWindow() {
        // After 500 ms on the main thread it shows a prompt that cannot be dismissed by touching
        // outside and has no checkbox. Every button ends this activity, and confirm opens the OTA
        // screen first.
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(
                                    K3HomeActivity.this,
                                    getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close),
                                    new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            killMyself();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            launchActivity(K3OtaActivity.newIntent(K3HomeActivity.this, deviceId));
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
     * Once set, it stays true for this activity instance, so later recommendations skip the prompt
     * and go straight to the bind-complete check.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // The "don't remind" key is "16" + deviceId + version; for example, device 42 and version
        // "1.2" give "16421.2". A new firmware version therefore prompts again.
        if (DataHelper.getBooleanSF(this, String.valueOf(16) + deviceId + result.getVersion())) {//判断勾选不再提示
            // The bind-complete key is "16" + deviceId + "DEVICE_BIND_COMPLETE". When it is true,
            // the device info screen opens instead of a prompt.
            if (DataHelper.getBooleanSF(this, String.valueOf(16) + deviceId + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 16, true));
            }
        } else {
            if (!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                    otaPromptWindow = new OtaPromptWindow(
                                            K3HomeActivity.this,
                                            getResources().getString(R.string.Ota_prompt),
                                            getResources().getString(R.string.Update_right_now),
                                            getResources().getString(R.string.Cancel),
                                            new OtaPromptWindow.OnClickListener() {
                                                @Override
                                                public void onCancel() {
                                                    // A checked box is saved on both cancel and confirm,
                                                    // so either choice silences this version.
                                                    if (otaPromptWindow.isChecked()) {
                                                        DataHelper.setBooleanSF(K3HomeActivity.this, String.valueOf(16) + deviceId + result.getVersion(), true);
                                                    }
                                                    if (DataHelper.getBooleanSF(K3HomeActivity.this, String.valueOf(16) + deviceId + "DEVICE_BIND_COMPLETE")) {
                                                        launchActivity(DeviceSetInfoActivity.newIntent(K3HomeActivity.this, deviceId, 16, true));
                                                    }
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    if (otaPromptWindow.isChecked()) {
                                                        DataHelper.setBooleanSF(K3HomeActivity.this, String.valueOf(16) + deviceId + result.getVersion(), true);
                                                    }
                                                    launchActivity(K3OtaActivity.newIntent(K3HomeActivity.this, deviceId));
                                                }

                                                @Override
                                                public void onBack() {

                                                }
                                            }, true);
                                    // Unlike the forced prompt, this one can be dismissed by
                                    // touching outside and shows the "don't remind" checkbox.
                                    otaPromptWindow.setTouchOutsideAble(true);
                                    otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                    otaPromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        });
            } else {
                // The prompt was already offered once in this instance, so only the bind-complete
                // redirect is applied.
                if (DataHelper.getBooleanSF(this, String.valueOf(16) + deviceId + "DEVICE_BIND_COMPLETE")) {
                    launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 16, true));
                }
            }
        }

    }


    @Override
    public void noUpgrade() {
        // Same bind-complete redirect as the recommended path.
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(this, String.valueOf(16) + deviceId + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 16, true));
        }
    }

    /**
     * Listener for the GPS prompt. Confirm opens the system location settings under
     * REQUEST_ENABLE_GPS; cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            Intent enableBtIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_GPS);
        }
    };

}
