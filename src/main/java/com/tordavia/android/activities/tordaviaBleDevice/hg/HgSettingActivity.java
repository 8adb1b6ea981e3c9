/*
 * Shows and edits the settings of one Bluetooth device, identified by a device id read from the
 * launching intent or from saved state. initData looks up the device record through HgUtils,
 * passes the id, scan result and this view to the presenter, and then fills the screen in
 * setupViews. The presenter can call setupViews again with a newer record, and showMessage to
 * report results. Taps go through onClick to a rename popup, clipboard copies, web pages, other
 * activities, a unit picker or an unlink confirmation. Dagger injection must have set mPresenter
 * before initData runs, because initData calls it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.adapter.HgTipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view so the presenter can push records and messages, the rename window's
 * confirm callback, and one click listener shared by most of the rows.
 */
public class HgSettingActivity extends BaseActivity<HgSettingPresenter> implements HgSettingContract.View, SettingNameEditWindow.SettingEditSureListener,View.OnClickListener {


    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    ImageView deviceSettingIcon;
    TextView deviceName;
    ImageView deviceNameEdit;
    TextView deviceState;
    TextView deviceVersion;
    View divider;
    TextView deviceMac;
    TextView deviceMacCopy;
    TextView deviceSn;
    TextView deviceSnCopy;
    TextView deviceIntro;
    View lineDevicePlanView;
    TextView deviceGuide;
    TextView deviceModeManage;
    TextView tvOtherSettings;
    TextView deviceUnit;
    TextView deviceUpdate;
    TextView feederDelete;


    private ImageView toolbarBack;

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    private String tag;
    public MainHandler mainHandler;
    private long deviceId;

    /**
     * Built once on first use and then reused; its title, selection and items are set again on
     * every show.
     */
    private OptionsPickerView<String> unitSetDialog;

    /**
     * Replaced whenever setupViews receives a non-null record. The click handlers read it
     * directly, so it must be loaded before the user can tap.
     */
    private HgRecord hgRecord;

    /**
     * Kept so that a second tap on the guide row does nothing while the tips popup is still
     * showing.
     */
    private EasyPopupWindow t4TipsPopupWindow;

    private String timeKey = "";

    /**
     * Chooses between the Chinese and the other guide icon sets in showHgTipsWindow.
     */
    boolean isCN;

    /**
     * Written to the saved state so that a recreated activity passes the same scan result to the
     * presenter.
     */
    private DeviceScanResult deviceScanResult;

    private DevicePromptWindow gpsPromptWindow;

    /**
     * The module receives this activity as the contract view, and inject fills mPresenter, which
     * initData and every click path depend on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHgSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .hgSettingModule(new HgSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_setting;
    }

    /**
     * The extra keys must match the keys read in initData and written in onSaveInstanceState, or
     * the device id falls back to 0.
     */
    public static Intent newIntent(Context packageContext, long deviceId, DeviceScanResult scanResult) {
        Intent intent = new Intent(packageContext, HgSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", scanResult);
        return intent;
    }

    /**
     * Stores the id and scan result under the same keys as the intent extras, so initData can read
     * either source the same way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    /**
     * Builds the purchase URL from the fixed category 22 and the record's type code. setupViews
     * hides this entry when that URL is empty.
     */
    private final View.OnClickListener tvConsumablesClickListener = v -> {
        launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(22, hgRecord.getTypeCode())));
    };

    /**
     * initViews must run before setupViews, which writes to the bound views. Saved state takes
     * priority over the intent, and a missing id reads as 0.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");

        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }
        // True only when the stored locale string is exactly "zh_CN".
        isCN = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));

        // The lookup may return null; setupViews then returns early and the views keep their
        // layout defaults.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        setTitle(R.string.Settings);
        // Set to this instance's default toString value.
        tag = toString();
        mainHandler = new MainHandler(this);
        mPresenter.initParams(deviceId,deviceScanResult,this);
        setupViews(hgRecord);
    }

    /**
     * Binds every field from the layout. All rows except consumables go through onClick;
     * consumables has its own listener.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        deviceSettingIcon = findViewById(R.id.device_setting_icon);
        deviceName = findViewById(R.id.device_name);
        deviceNameEdit = findViewById(R.id.device_name_edit);
        deviceState = findViewById(R.id.device_state);
        deviceVersion = findViewById(R.id.device_version);
        divider = findViewById(R.id.divider);
        deviceMac = findViewById(R.id.device_mac);
        deviceMacCopy = findViewById(R.id.device_mac_copy);
        deviceSn = findViewById(R.id.device_sn);
        deviceSnCopy = findViewById(R.id.device_sn_copy);
        deviceIntro = findViewById(R.id.device_intro);
        lineDevicePlanView = findViewById(R.id.line_device_plan_view);
        deviceGuide = findViewById(R.id.device_guide);
        deviceModeManage = findViewById(R.id.device_mode_manage);
        tvOtherSettings = findViewById(R.id.tv_other_settings);
        deviceUnit = findViewById(R.id.device_unit);
        deviceUpdate = findViewById(R.id.device_update);
        feederDelete = findViewById(R.id.feeder_delete);

        findViewById(R.id.tv_consumables).setOnClickListener(tvConsumablesClickListener);
        findViewById(R.id.clean_guide).setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        deviceNameEdit.setOnClickListener(this);
        deviceMacCopy.setOnClickListener(this);
        deviceSnCopy.setOnClickListener(this);
        deviceIntro.setOnClickListener(this);
        deviceGuide.setOnClickListener(this);
        deviceModeManage.setOnClickListener(this);
        deviceUnit.setOnClickListener(this);
        deviceUpdate.setOnClickListener(this);
        feederDelete.setOnClickListener(this);
    }

    /**
     * Refreshes every field from the record. It runs from initData and whenever the presenter
     * delivers a record; a null record changes nothing.
     */
    @Override
    public void setupViews(HgRecord hgRecord) {
        if (hgRecord == null) return;
        this.hgRecord = hgRecord;
        // The delete row is only ever hidden and never shown again, so for a shared device it
        // stays gone for the life of the activity.
        if(FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId,22)) {
            feederDelete.setVisibility(View.GONE);
        }
        deviceName.setText(hgRecord.getName());
        // Joins hardware and firmware with a dot: hardware 1 and firmware 5 show as "...: v1.5".
        deviceVersion.setText(getString(R.string.Firmware_version) + ": v" + hgRecord.getHardware() + "." + hgRecord.getFirmware());
        deviceMac.setText(getString(R.string.Mac_address_format, hgRecord.getMac()));
        deviceSn.setText(getString(R.string.Sn_num, hgRecord.getSn()));

        // The prompt and its container are both hidden when the purchase URL for category 22 and
        // this type code is empty, and both are shown otherwise.
        findViewById(R.id.tv_consumables_prompt).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(22, hgRecord.getTypeCode())) ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(22, hgRecord.getTypeCode())) ? View.GONE : View.VISIBLE);

        // Unit 0 shows the metric label. Any other value shows Fahrenheit, matching the picker's
        // index order.
        if (hgRecord.getSettings().getUnit() == 0) {
            deviceUnit.setText(getString(R.string.Temp_unit_metric));
        } else {
            deviceUnit.setText(getString(R.string.Temp_unit_fahrenheit));
        }

        // A pending firmware update turns the row red; otherwise it shows the no-update text in
        // gray.
        if (DeviceCenterUtils.isHgNeedOtaById(hgRecord.getDeviceId())) {
            deviceUpdate.setText(R.string.Hint_new_update);
            deviceUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            deviceUpdate.setText(R.string.Hint_no_update);
            deviceUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // A disconnected device always shows Disconnect with a gray background. When connected,
        // status 0 shows waiting, or sterilization for type code 2 with ozone state 1. Status 1
        // shows working, 2 shows pausing and 3 shows waiting. Any other status leaves the previous
        // text and background unchanged.
        if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
            deviceState.setText(getString(R.string.Disconnect));
            deviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
        } else {
            if (hgRecord.getStatus() == 0) {
                if (hgRecord.getTypeCode() == 2) {
                    if (hgRecord.getOzoneState() == 1) {
                        deviceState.setText(getString(R.string.HG_is_sterilization));
                    } else {
                        deviceState.setText(getString(R.string.Cozy_await));
                    }
                } else {
                    deviceState.setText(getString(R.string.Cozy_await));
                }
                deviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
            } else if (hgRecord.getStatus() == 1) {
                deviceState.setText(getString(R.string.State_working));
                deviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
            } else if (hgRecord.getStatus() == 2) {
                deviceState.setText(getString(R.string.State_pausing));
                deviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
            } else if (hgRecord.getStatus() == 3) {
                deviceState.setText(getString(R.string.Cozy_await));
                deviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button, and only OK asks the
     * presenter to unlink the device.
     */
    private void  showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_r2)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                }).create();
        dialog.show();
        // AlertDialog creates its buttons only when shown, so the colors are set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }


    /**
     * List index 0 is metric and 1 is Fahrenheit, the same values setupViews reads from the
     * settings unit, so the picked index is sent as the new unit.
     */
    private void showUnitSetDialog() {
        List<String> timeList = new ArrayList<>();
        timeList.add(getString(R.string.Temp_unit_metric));
        timeList.add(getString(R.string.Temp_unit_fahrenheit));

        if (unitSetDialog == null) {
            unitSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options2, View v) {
                    // The connection is checked again at confirm time because the device can
                    // disconnect while the picker is open. If it has, the choice is dropped
                    // silently.
                    if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                        mPresenter.setUnit(options1);
                        mPresenter.setTempUnit(options1);
                    }
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .build();
        }
        unitSetDialog.setTitleText("");
        // Preselects the current unit, so a stored unit of 1 opens the picker on Fahrenheit.
        unitSetDialog.setSelectOptions(hgRecord.getSettings().getUnit());
        unitSetDialog.setPicker(timeList, null, null);
        unitSetDialog.show();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh its state each time the screen returns to the foreground.
        mPresenter.onResume();
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows the message as a top warning toast with a duration argument of 500.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 500);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * Dispatches on the view id. Ids that match no branch are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back){
            finish();
        }else if (view.getId() == R.id.device_name_edit){
            SettingNameEditWindow editWindow = new SettingNameEditWindow(this);
            editWindow.setOriginalName(hgRecord.getName());
            editWindow.getFeederSure().setTextColor(getResources().getColor(R.color.aq_main_purple));
            editWindow.setLineColor(getResources().getColor(R.color.aq_main_purple));
            editWindow.setSettingEditSureListener(this);
            // The window reports the confirmed name through onSureClick on this activity.
            editWindow.show(getWindow().getDecorView());

        }else if (view.getId() == R.id.device_mac_copy){
            TextUtil.getInstance().copyToClipboard(this,hgRecord.getMac());
        }else if (view.getId() == R.id.device_sn_copy){
            TextUtil.getInstance().copyToClipboard(this,hgRecord.getSn());
        }else if (view.getId() == R.id.device_intro){
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("hg_instructions")));
        }else if (view.getId() == R.id.device_guide){
            showHgTipsWindow();
        }else if (view.getId() == R.id.device_mode_manage){
            launchActivity(HgModesManagementActivity.newIntent(this,deviceId));
        }else if (view.getId() == R.id.device_unit){
            // The unit picker opens only while the device is connected; otherwise a toast asks the
            // user to connect first.
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                showUnitSetDialog();
            } else {
                TordaviaToast.showTopToast(this, getString(R.string.Setting_need_connect_device), R.drawable.top_toast_warn_icon, 500);
            }
        }else if (view.getId() == R.id.device_update){
            // Both branches open the OTA screen with false, so the row opens it whether or not the
            // device is connected.
            if(TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                launchActivity(HgOtaActivity.newIntent(this, deviceId, false));
            } else {
                launchActivity(HgOtaActivity.newIntent(this, deviceId, false));
            }
        }else if (view.getId() == R.id.feeder_delete){
            showDeleteDialog();
        }else if (view.getId() == R.id.clean_guide){
            launchActivity(HgCleanGuideActivity.newIntent(this));
        }

    }

    /**
     * Bound to the main looper. It holds the context only weakly, so a pending message does not
     * keep a finished activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * 介绍
     */
    public void showHgTipsWindow() {
        // Returns early so that repeated taps do not stack popups.
        if (t4TipsPopupWindow != null && t4TipsPopupWindow.isShowing()) {
            return;
        }
        // The two lists pair by index, one text with one icon. Both put tip five before tip four,
        // and the non-Chinese set reuses the same icon for tip five.
        List<String> strList = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();
        strList.add(getResources().getString(R.string.HG_using_introductiion_tip_one));
        strList.add(getResources().getString(R.string.HG_using_introductiion_tip_two));
        strList.add(getResources().getString(R.string.HG_using_introductiion_tip_three));
        strList.add(getResources().getString(R.string.HG_using_introductiion_tip_five));
        strList.add(getResources().getString(R.string.HG_using_introductiion_tip_four));
        if (isCN) {
            typeList.add(R.drawable.hg_guide_icon_one);
            typeList.add(R.drawable.hg_guide_icon_two);
            typeList.add(R.drawable.hg_guide_icon_three);
            typeList.add(R.drawable.hg_guide_icon_five);
            typeList.add(R.drawable.hg_guide_icon_four);
        } else {
            typeList.add(R.drawable.hg_guide_icon_one_en);
            typeList.add(R.drawable.hg_guide_icon_two_en);
            typeList.add(R.drawable.hg_guide_icon_three_en);
            typeList.add(R.drawable.hg_guide_icon_five);
            typeList.add(R.drawable.hg_guide_icon_four_en);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pop_t4_tips, null);
        t4TipsPopupWindow = new EasyPopupWindow(this);
        // Touches outside the window do not dismiss it; the full-size ll_outside layout dismisses
        // it when tapped.
        t4TipsPopupWindow.setOutsideTouchable(false);

        ViewPager view_pager = (ViewPager) view.findViewById(R.id.vp_tip_video);
        HgTipsViewPagerAdapter hgTipsViewPagerAdapter = new HgTipsViewPagerAdapter(this, strList, typeList);

        view_pager.setAdapter(hgTipsViewPagerAdapter);
        view_pager.setCurrentItem(0);

        LinearLayout llOutside = (LinearLayout) view.findViewById(R.id.ll_outside);
        llOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t4TipsPopupWindow.dismiss();
            }
        });

        LinearLayout vLl = (LinearLayout) view.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vLl.getLayoutParams();
        // The bottom margin is 5% of the screen width; on a 1080 px wide screen that is 54 px.
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        vLl.setLayoutParams(params);
        t4TipsPopupWindow.setmShowAlpha(0.5f);
        t4TipsPopupWindow.setContentView(view);
        t4TipsPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is 90% of the screen width, 972 px on a 1080 px screen, and full height,
        // centered on the decor view.
        t4TipsPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        t4TipsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Called by the rename window with the confirmed name. The presenter handles the update, and
     * the new name reaches the screen only if it calls setupViews again.
     */
    @Override
    public void onSureClick(View window, String name) {
        mPresenter.updateDeviceName(name);
    }
}
