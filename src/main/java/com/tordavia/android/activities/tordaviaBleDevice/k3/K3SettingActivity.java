/*
 * Settings screen for one K3 device. It shows the name, firmware version, MAC, serial number,
 * connection state, update hint and the linked T4, and offers copy, rename, instructions, OTA,
 * delete and unlink. initData binds views, reads the device id from the saved state or the intent,
 * and calls presenter.initParams. The presenter answers through setupViews and resizeTvWidth.
 * onResume reloads the record through K3Utils so the screen shows changes made elsewhere. The name
 * label's width is capped after layout, using a limit worked out from the screen width and the
 * measured icon.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ConfirmCancelWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

/**
 * description: k3 device setting
 */
public class K3SettingActivity extends BaseActivity<K3SettingPresenter> implements K3SettingContract.View, SettingNameEditWindow.SettingEditSureListener , View.OnClickListener {

    TextView deviceMacCopy;
    TextView deviceSnCopy;
    ImageView ivK3NameEdit;
    LinearLayout llK3Instructions;
    TextView tvK3Instructions;
    ImageView ivK3SettingIcon;
    TextView tvK3Name;
    View k3PointView;
    TextView k3State;
    LinearLayout k3StatePanel;
    TextView k3Version;
    TextView k3Mac;
    TextView k3Update;
    LinearLayout k3SettingOta;
    TextView k3Delete;
    TextView deviceSn;
    TextView k3Disassociate;
    LinearLayout k3SettingDisassociate;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;

    /**
     * The record last shown. The copy, rename and unlink actions read its MAC, serial number, name
     * and linked T4 id.
     */
    private K3Record k3Record;

    /**
     * Set to this activity's toString() and handed to the presenter with the device id.
     */
    private String tag;
    private long deviceId;
    /**
     * Stays 0 until the icon's first layout pass; resizeTvWidth applies no cap while it is 0.
     */
    private int tvK3NameMaxWidth;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerK3SettingComponent.builder().appComponent(appComponent).k3SettingModule(new K3SettingModule(this)).build().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K3SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k3_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before initSize, because initSize attaches its listener to
        // ivK3SettingIcon.
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            // Without saved state or an extra, the device id falls back to 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Settings);
        tag = toString();
        initSize();
        mPresenter.initParams(deviceId, tag);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        ivK3SettingIcon = findViewById(R.id.iv_k3_setting_icon);
        tvK3Name = findViewById(R.id.tv_k3_name);
        ivK3NameEdit = findViewById(R.id.iv_k3_name_edit);
        k3PointView = findViewById(R.id.k3_point_view);
        k3State = findViewById(R.id.k3_state);
        k3StatePanel = findViewById(R.id.k3_state_panel);
        k3Version = findViewById(R.id.k3_version);
        k3Mac = findViewById(R.id.k3_mac);
        tvK3Instructions = findViewById(R.id.tv_k3_instructions);
        llK3Instructions = findViewById(R.id.ll_k3_instructions);
        k3Update = findViewById(R.id.k3_update);
        k3SettingOta = findViewById(R.id.k3_setting_ota);
        k3Delete = findViewById(R.id.k3_delete);
        deviceMacCopy = findViewById(R.id.device_mac_copy);
        deviceSn = findViewById(R.id.device_sn);
        deviceSnCopy = findViewById(R.id.device_sn_copy);
        k3Disassociate = findViewById(R.id.k3_disassociate);
        k3SettingDisassociate = findViewById(R.id.k3_setting_disassociate);

        k3SettingDisassociate.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        llK3Instructions.setOnClickListener(this);
        k3SettingOta.setOnClickListener(this);
        k3Delete.setOnClickListener(this);
        ivK3NameEdit.setOnClickListener(this);
        deviceMacCopy.setOnClickListener(this);
        deviceSnCopy.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the record by its own device id. This picks up renames, firmware changes or
        // link changes made while another screen was in front.
        k3Record = K3Utils.getK3RecordByDeviceId(k3Record.getDeviceId());
        if (k3Record != null) {
            setupViews(k3Record);
        }
    }

    private void initSize() {
        // Example: a screen 1080 px wide at density 3 gives 1080 - 261 (87 dp) - 150 (icon) = 669
        // px for the name, when the icon measures 150 px.
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        ivK3SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the limit is computed once, on the first layout
                // after registration.
                ivK3SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvK3NameMaxWidth = screenWidth - ArmsUtils.dip2px(K3SettingActivity.this, 87) - ivK3SettingIcon.getMeasuredWidth();
                // If the record arrived before layout finished, the cap is applied now; otherwise
                // a later resizeTvWidth call uses the limit.
                if (k3Record != null) {
                    resizeTvWidth(k3Record.getName());
                }
            }
        });
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_mac_copy) {
            // Copies the current record's MAC; the next branch copies its serial number the same
            // way.
            TextUtil.getInstance().copyToClipboard(K3SettingActivity.this, k3Record.getMac());
        } else if (id == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(K3SettingActivity.this, k3Record.getSn());
        } else if (id == R.id.iv_k3_name_edit) {
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(K3SettingActivity.this);
            settingNameEditWindow.setOriginalName(k3Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.w5_main_blue));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.w5_main_blue));
            // The rename window reports the confirmed text to onSureClick, which sends it to the
            // presenter.
            settingNameEditWindow.setSettingEditSureListener(K3SettingActivity.this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (id == R.id.ll_k3_instructions) {
            // Opens a web view with no title, at the URL that ApiTools returns for the
            // "k3_instructions" key.
            launchActivity(WebviewActivity.newIntent(K3SettingActivity.this, "", ApiTools.getWebUrlByKey("k3_instructions")));
        } else if (id == R.id.k3_setting_ota) {
            launchActivity(K3OtaActivity.newIntent(K3SettingActivity.this, deviceId));
        } else if (id == R.id.k3_delete) {
            showDeleteDialog();
        } else if (id == R.id.k3_setting_disassociate) {
            showDisassociateDialog();
        }
    }

    @Override
    public void setupViews(K3Record k3Record) {

        if(k3Record == null){
            return;
        }
        this.k3Record = k3Record;
        tvK3Name.setText(k3Record.getName());
        // Builds "v" + hardware + "." + firmware after the localized label; hardware 1 and
        // firmware 5 show as "v1.5".
        k3Version.setText(getString(R.string.Firmware_version) + ": v" + k3Record.getHardware() + "." + k3Record.getFirmware());
        k3Mac.setText(getString(R.string.Mac_address_format, k3Record.getMac()));
        deviceSn.setText(getString(R.string.Sn_num, k3Record.getSn()));
        // The manager checks the device by MAC and type code 16. The result picks the connected or
        // disconnected text and background.
        if (TordaviaBleDeviceManager.getInstance().checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            k3PointView.setBackgroundResource(R.drawable.k3_state_online_point_bg);
            k3PointView.setVisibility(View.GONE);
            k3State.setText(getString(R.string.Connected));
            k3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
        }else {
            k3PointView.setBackgroundResource(R.drawable.k3_state_offline_point_bg);
            k3PointView.setVisibility(View.GONE);
            k3State.setText(getString(R.string.Disconnect));
            k3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
        }

        // The red new-update hint depends only on DeviceCenterUtils for this device id, not on the
        // version shown above.
        if(DeviceCenterUtils.isK3NeedOtaById(k3Record.getDeviceId())){
            k3Update.setText(R.string.Hint_new_update);
            k3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        }else{
            k3Update.setText(R.string.Hint_no_update);
            k3Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // The unlink row appears only when the linked T4 record is found and this device is not a
        // shared one. The T4's name becomes the row text.
        T4Record t4Record = T4Utils.getT4RecordByDeviceId(k3Record.getRelateT4());
        if(t4Record == null){
            k3SettingDisassociate.setVisibility(View.GONE);
        }else {
            if (!FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 16)) {
                k3SettingDisassociate.setVisibility(View.VISIBLE);
            } else {
                k3SettingDisassociate.setVisibility(View.GONE);
            }
            k3Disassociate.setText(t4Record.getName());
        }
        // Shared devices hide both delete and unlink, whatever the branch above decided.
        if(FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 16)){
            k3Delete.setVisibility(View.GONE);
            k3SettingDisassociate.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the name first, then measures it after the next layout pass. A label wider than the
     * limit is pinned to the limit at its measured height, for example 800 px against 669 px
     * becomes 669 px. Otherwise the width goes back to wrap_content.
     */
    @Override
    public void resizeTvWidth(String name) {
        tvK3Name.setText(name);
        // While the limit is still 0 the text is only set; initSize later calls this again once
        // the limit is known.
        if (tvK3NameMaxWidth > 0) {
            tvK3Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvK3Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int nameWidth = tvK3Name.getMeasuredWidth();
                    int nameHeight = tvK3Name.getMeasuredHeight();
                    ViewGroup.LayoutParams lpTvName = tvK3Name.getLayoutParams();
                    if (nameWidth > tvK3NameMaxWidth) {
                        lpTvName.width = tvK3NameMaxWidth;
                        lpTvName.height = nameHeight;
                        tvK3Name.setLayoutParams(lpTvName);
                    } else {
                        lpTvName.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        tvK3Name.setLayoutParams(lpTvName);
                        // When the label measured exactly at the limit, the routine runs again
                        // with the same name so it is measured once more under wrap_content.
                        if (nameWidth == tvK3NameMaxWidth) {
                            resizeTvWidth(name);
                        }
                    }
                }
            });
        }
    }

    private void showDeleteDialog() {
        // Not cancelable, so the user must pick OK, which asks the presenter to unlink this device
        // id, or Cancel, which does nothing.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialog2, which) -> {
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {

                }).create();
        dialog.show();

        // AlertDialog creates its buttons only once shown, so the colours are set after show().
        Button btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnOk.setTextColor(getResources().getColor(R.color.h2_ota_blue));
        Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnCancel.setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }

    @Override
    public void onSureClick(View view, String content) {
        // Hands the text confirmed in the rename window to the presenter.
        mPresenter.updateDeviceName(content);
    }

    private void showDisassociateDialog() {
        ConfirmCancelWindow confirmCancelWindow = new ConfirmCancelWindow(K3SettingActivity.this, new ConfirmCancelWindow.OnClickListener() {
            @Override
            public void onClickConfirm() {
                // Unlinks the T4 id stored on the current record at the moment of confirmation.
                mPresenter.disassociate(k3Record.getRelateT4());
            }
            @Override
            public void onClickCancel() {

            }
        }, getResources().getString(R.string.Confirm_unbind), getResources().getString(R.string.K3_unbind_tips));
        confirmCancelWindow.show(getWindow().getDecorView());
    }
}
