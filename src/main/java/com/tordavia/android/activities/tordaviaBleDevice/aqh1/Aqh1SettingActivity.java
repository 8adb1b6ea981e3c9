/*
 * Shows and edits the settings of one Aqh1 device. initData reads the device id from saved state
 * or the launch intent and hands it to the presenter. setupViews receives an Aqh1Record, fills
 * every row from it and caches it in aqh1Record. Later clicks go through onClick and either call
 * the presenter or open another screen with mDeviceId. Records with a shared-owner entry also hide
 * the owner-only rows. A FinishDevicePageMsg on the event bus closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

/**
 * Serves three roles: the contract View the presenter calls back, the listener for the rename
 * window, and the single click listener for every tappable view, which onClick tells apart by view
 * id.
 */
public class Aqh1SettingActivity extends BaseActivity<Aqh1SettingPresenter>
        implements Aqh1SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    TextView aqh1Name;
    ImageView aqh1NameEdit;
    TextView aqh1DeviceState;
    TextView aqh1Version;
    TextView t3Mac;
    RelativeLayout rlAqh1DeviceInfor;
    TextView tvAqh1Intro;
    TextView tvAqh1FishTankSize;
    TextView aqh1Update;
    TextView tvAqh1ShareView;
    LinearLayout llOta;
    /**
     * Device id read in initData, defaulting to 0 when the intent has no extra. It is passed to
     * the presenter and to every screen launched from here.
     */
    private long mDeviceId;

    AutoToolbar toolbar;
    ImageView toolbarSetting;
    TextView toolbarTitle;
    TextView tvUnlink;
    /**
     * Kept in a field so that a call to manualLockWindow while the window is already showing
     * reuses it instead of creating a second one.
     */
    private NewIKnowWindow manualLockWindow;
    /**
     * Stays unset until setupViews receives a non-null record. onClick reads the MAC, SN, name and
     * shared-owner data from it, so those clicks rely on setupViews having run.
     */
    private Aqh1Record aqh1Record;
    TextView aqh1MacCopy;
    TextView aqh1Sn;
    TextView aqh1SnCopy;

    View line1;

    TextView t4WifiName;
    LinearLayout llSettingWifi;
    ImageView aqh1SettingIcon;

    View lineOta;

    LinearLayout llAqh1ShareView;

    LinearLayout llWifiAndVersionSetting;
    CheckBox childLockCheckbox;
    LinearLayout llChildLock;
    View line2;
    View divider;

    LinearLayout tvDeviceTitle;
    ImageView toolbarBack;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this activity as the view, then
        // injects it. mPresenter, used in initData and onClick, is only assigned by this inject
        // call.
        DaggerAqh1SettingComponent
                .builder()
                .appComponent(appComponent)
                .aqh1SettingModule(new Aqh1SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource whose view ids initViews looks up.
        return R.layout.activity_aqh1_setting;
    }

    /**
     * Writes the id under the same extra key that initData reads back, so callers should start
     * this screen through here.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aqh1SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the views and listeners before the presenter is given the id, so the fields exist
        // when setupViews fills them.
        initViews();
        // A saved bundle takes precedence over the intent. The key matches the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Settings));
        // Hands the id to the presenter. The rows are filled in by setupViews, the contract
        // callback that takes an Aqh1Record.
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Looks up every view field and registers this activity as click listener on eleven of them.
     * Views without a listener here, such as toolbarSetting, do nothing when tapped.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvDeviceTitle = findViewById(R.id.tv_device_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        tvUnlink = findViewById(R.id.tv_unlink);
        aqh1SettingIcon = findViewById(R.id.aqh1_setting_icon);
        aqh1Name = findViewById(R.id.aqh1_name);
        aqh1NameEdit = findViewById(R.id.aqh1_name_edit);
        aqh1DeviceState = findViewById(R.id.aqh1_device_state);
        aqh1Version = findViewById(R.id.aqh1_version);
        t3Mac = findViewById(R.id.t3_mac);
        rlAqh1DeviceInfor = findViewById(R.id.rl_aqh1_device_infor);
        tvAqh1Intro = findViewById(R.id.tv_aqh1_intro);
        tvAqh1FishTankSize = findViewById(R.id.tv_aqh1_fish_tank_size);
        aqh1Update = findViewById(R.id.aqh1_update);
        tvAqh1ShareView = findViewById(R.id.tv_aqh1_share_view);
        llOta = findViewById(R.id.ll_ota);
        line1 = findViewById(R.id.line1);

        t4WifiName = findViewById(R.id.t4_wifi_name);
        llSettingWifi = findViewById(R.id.ll_setting_wifi);
        lineOta = findViewById(R.id.line_ota);
        llAqh1ShareView = findViewById(R.id.ll_aqh1_share_view);
        llWifiAndVersionSetting = findViewById(R.id.ll_wifi_and_version_setting);
        childLockCheckbox = findViewById(R.id.child_lock_checkbox);
        llChildLock = findViewById(R.id.ll_child_lock);
        line2 = findViewById(R.id.line2);
        divider = findViewById(R.id.divider);

        aqh1MacCopy = findViewById(R.id.aqh1_mac_copy);
        aqh1Sn = findViewById(R.id.aqh1_sn);
        aqh1SnCopy = findViewById(R.id.aqh1_sn_copy);

        llSettingWifi.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        aqh1NameEdit.setOnClickListener(this);
        tvAqh1Intro.setOnClickListener(this);
        tvAqh1FishTankSize.setOnClickListener(this);
        aqh1Update.setOnClickListener(this);
        tvUnlink.setOnClickListener(this);
        tvAqh1ShareView.setOnClickListener(this);
        childLockCheckbox.setOnClickListener(this);
        aqh1MacCopy.setOnClickListener(this);
        aqh1SnCopy.setOnClickListener(this);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Renders a record into the rows. A null record is ignored, which leaves both the views and
     * the cached aqh1Record as they were.
     */
    @Override
    public void setupViews(Aqh1Record aqh1Record) {
        if (aqh1Record != null) {


            // A signal strength below -70 replaces the network name with a weak-signal text. For
            // example, -75 shows Signal_weak, while -70 still shows the SSID.
            if (aqh1Record.getState().getWifi().getRsq() < -70) {
                t4WifiName.setText(getResources().getString(R.string.Signal_weak));
            } else {
                t4WifiName.setText(aqh1Record.getState().getWifi().getSsid());
            }

            // Type code 2 gets the H icon. Code 1 and every other value fall back to the L icon.
            if(aqh1Record.getTypeCode() == 1){
                aqh1SettingIcon.setImageDrawable(getResources().getDrawable(R.drawable.aqh1_l_setting_icon));
            } else if(aqh1Record.getTypeCode() == 2){
                aqh1SettingIcon.setImageDrawable(getResources().getDrawable(R.drawable.aqh1_h_setting_icon));
            } else {
                aqh1SettingIcon.setImageDrawable(getResources().getDrawable(R.drawable.aqh1_l_setting_icon));
            }

            // Cached here, after the first checks, so that click handlers use the latest record
            // shown.
            this.aqh1Record = aqh1Record;

            // An ota flag of 1 wins and shows Mate_ota in red. Otherwise DeviceCenterUtils decides
            // between a red new-update hint and a gray no-update hint.
            if (aqh1Record.getState().getOta() == 1) {
                aqh1Update.setText(R.string.Mate_ota);
                aqh1Update.setTextColor(CommonUtils.getColorById(R.color.red));
            }  else {
                if (DeviceCenterUtils.isAqh1NeedOtaById(aqh1Record.getDeviceId())) {
                    aqh1Update.setText(getString(R.string.Hint_new_update));
                    aqh1Update.setTextColor(CommonUtils.getColorById(R.color.red));
                } else {
                    aqh1Update.setText(getString(R.string.Hint_no_update));
                    aqh1Update.setTextColor(CommonUtils.getColorById(R.color.gray));
                }
            }

            String name = aqh1Record.getName();
            // A null shared entry means the device is the user's own and shows the bare name. For
            // a shared device the owner's nickname and a dash are prefixed, so owner "A" and name
            // "Tank" give "A-Tank". An empty name falls back to Aqh1_name_default in both cases.
            if (aqh1Record.getDeviceShared() == null) {
                if (!TextUtils.isEmpty(name)) {
                    aqh1Name.setText(name);
                } else {
                    aqh1Name.setText(getString(R.string.Aqh1_name_default));
                }

                // The child-lock box is ticked only when manualLock equals exactly 1. Any other
                // value leaves it unticked.
                if(aqh1Record.getSettings().getManualLock() == 1){
                    childLockCheckbox.setChecked(true);
                } else {
                    childLockCheckbox.setChecked(false);
                }
            } else {
                if (!TextUtils.isEmpty(name)) {
                    aqh1Name.setText(aqh1Record.getDeviceShared().getOwnerNick() + "-" + name);
                } else {
                    aqh1Name.setText(aqh1Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.Aqh1_name_default));
                }

                if(aqh1Record.getSettings().getManualLock() == 1){
                    childLockCheckbox.setChecked(true);
                } else {
                    childLockCheckbox.setChecked(false);
                }
            }
            // Shared records lose the owner-only controls through sharedRightLimit. For other
            // records FamilyUtils is asked, with the same 19 also passed to the tank-size and
            // Wi-Fi screens, and a positive answer hides the unlink and share rows.
            if (aqh1Record.getDeviceShared() != null) {
                sharedRightLimit();
            } else {
                if (FamilyUtils.getInstance().checkIsSharedDevice(this, mDeviceId, 19)) {
                    tvUnlink.setVisibility(View.GONE);
                    llAqh1ShareView.setVisibility(View.GONE);
                }
            }
            // For example, firmware "1.2" is shown as the Firmware_version text followed by ":
            // v1.2".
            aqh1Version.setText(getString(R.string.Firmware_version) + ": v" + aqh1Record.getFirmware());
            t3Mac.setText(getString(R.string.Mac_address_format, aqh1Record.getMac()));
            aqh1Sn.setText(getString(R.string.Sn_num,aqh1Record.getSn()));

            // The overall state picks the label and its background. States 1 and any unlisted
            // value show Turn_off on gray when power is 0, and Online on blue otherwise. State 2
            // is always Offline on gray. State 4 starts as State_error on red and may then be
            // refined below.
            switch (aqh1Record.getState().getOverall()) {
                case 1:
                    if (aqh1Record.getState().getPower() == 0) {
                        aqh1DeviceState.setText(getString(R.string.Turn_off));
                        aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                    } else {
                        aqh1DeviceState.setText(getString(R.string.Online));
                        aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    }
                    break;
                case 2:
                    aqh1DeviceState.setText(getString(R.string.Offline));
                    aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                    break;
                case 3:
                    // state 3 leaves the current state label unchanged
                    break;
                case 4:
                    aqh1DeviceState.setText(getString(R.string.State_error));
                    aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                    // The refinement applies only when pim equals 1; otherwise the generic red
                    // error stays. With power 1, tOV shows Temp_too_high, waterL shows Water_lack,
                    // and any other code keeps State_error, all on the red background. With power
                    // other than 1, every code shows Turn_off on gray.
                    String errorCode = aqh1Record.getState().getErrorCode();
                    if (!errorCode.equals("tOV")) {
                        if (errorCode.equals("waterL")) {
                            if (aqh1Record.getState().getPim() == 1) {
                                if (aqh1Record.getState().getPower() == 1) {
                                    aqh1DeviceState.setText(getString(R.string.Water_lack));
                                } else {

                                    aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                                    aqh1DeviceState.setText(getString(R.string.Turn_off));
                                }
                            }
                        } else if (aqh1Record.getState().getPim() == 1) {
                            if (aqh1Record.getState().getPower() == 1) {
                                aqh1DeviceState.setText(getString(R.string.State_error));
                            } else {

                                aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                                aqh1DeviceState.setText(getString(R.string.Turn_off));
                            }
                        }
                    } else if (aqh1Record.getState().getPim() == 1) {
                        if (aqh1Record.getState().getPower() == 1) {
                            aqh1DeviceState.setText(getString(R.string.Temp_too_high));
                        } else {

                            aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                            aqh1DeviceState.setText(getString(R.string.Turn_off));
                        }
                    }
                    break;
                default:
                    if (aqh1Record.getState().getPower() == 0) {
                        aqh1DeviceState.setText(getString(R.string.Turn_off));
                        aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                    } else {
                        aqh1DeviceState.setText(getString(R.string.Online));
                        aqh1DeviceState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    }
                    break;
            }
        }
    }

    /**
     * Hides OTA, sharing, tank size, rename and Wi-Fi, and relabels unlink as cancel-share.
     * Nothing in this class makes these views visible again, so they stay hidden for the rest of
     * the activity's life.
     */
    public void sharedRightLimit() {
        llOta.setVisibility(View.GONE);
        tvAqh1ShareView.setVisibility(View.GONE);
        tvAqh1FishTankSize.setVisibility(View.GONE);
        aqh1NameEdit.setVisibility(View.GONE);
        tvUnlink.setText(getString(R.string.Mate_cancel_share));
        line1.setVisibility(View.GONE);

        llSettingWifi.setVisibility(View.GONE);
        lineOta.setVisibility(View.GONE);
        llWifiAndVersionSetting.setVisibility(View.GONE);
        llAqh1ShareView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, 0, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Dispatches on the clicked view id. Rows that open another screen pass mDeviceId, and the
     * copy, rename and unlink branches read the cached aqh1Record.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aqh1_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, aqh1Record.getMac());

        } else if (id == R.id.aqh1_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, aqh1Record.getSn());

        } else if (id == R.id.child_lock_checkbox) {
            // A CheckBox has already toggled when its click listener runs, so isChecked is the new
            // state. Ticking sends 1 and unticking sends 0, along with the cached record.
            mPresenter.setChildLock(childLockCheckbox.isChecked() ? 1 : 0, aqh1Record);

        } else if (id == R.id.toolbar_back) {
            killMyself();

        } else if (id == R.id.aqh1_name_edit) {
            // Prefills the window with the current name. The confirmed text comes back through
            // onSureClick.
            SettingNameEditWindow editWindow = new SettingNameEditWindow(this);
            editWindow.setOriginalName(aqh1Record.getName());
            editWindow.getFeederSure().setTextColor(getResources().getColor(R.color.t4_main_blue));
            editWindow.setLineColor(getResources().getColor(R.color.t4_main_blue));
            editWindow.setSettingEditSureListener(this);
            editWindow.show(getWindow().getDecorView());

        } else if (id == R.id.tv_aqh1_intro) {
            // Opens the web page with an empty title and the URL that ApiTools maps to the key
            // aqh1_instructions.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("aqh1_instructions")));

        } else if (id == R.id.tv_aqh1_fish_tank_size) {
            launchActivity(Aqh1TankSizeSettingActivity.newIntent(this,mDeviceId, 19));

        } else if (id == R.id.aqh1_update) {
            launchActivity(Aqh1OtaActivity.newIntent(this, mDeviceId));

        } else if (id == R.id.tv_unlink) {
            // The same button removes the device or cancels a share. The choice follows the cached
            // record, matching the label that sharedRightLimit sets.
            if (aqh1Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }

        } else if (id == R.id.tv_aqh1_share_view) {
            launchActivity(Aqh1SettingShareActivity.newIntent(this, mDeviceId));

        } else if (id == R.id.ll_setting_wifi) {
            launchActivity(BleDeviceWifiSettingActivity.newIntent(this, mDeviceId, 19));
        }
    }

    /**
     * A non-cancelable confirmation. Only OK calls presenter.unlink, and Cancel just closes the
     * dialog.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_r2)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.unlink(mDeviceId))
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {

                })

                .create();
        dialog.show();
        // AlertDialog creates its buttons only when shown, so the colours can be set only after
        // show; getButton would return null before it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t4_main_blue));
    }

    /**
     * Same pattern as showDeleteDialog, but OK calls cancelAqh1Share and the buttons use the t3
     * blue.
     */
    private void showCancelShareDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Aqh1_cancel_share)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.cancelAqh1Share(mDeviceId))
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {

                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    @Override
    public void onSureClick(View view, String newName) {
        // Passes the confirmed text to the presenter as typed. No trimming or empty check happens
        // here.
        mPresenter.updateDeviceName(newName);
    }

    @Override
    public void manualLockWindow() {
        if (manualLockWindow == null || !manualLockWindow.isShowing()) {
            manualLockWindow = new NewIKnowWindow(this, null, getString(R.string.Aqh1_manual_lock_prompt), null);
            manualLockWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                @Override
                public void onClickIKnow() {
                    manualLockWindow.dismiss();
                    manualLockWindow = null;
                }
            });
        }

        manualLockWindow.show(this.getWindow().getDecorView());
    }

    /**
     * Any FinishDevicePageMsg delivered by the simple EventBus closes this screen.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }
}
