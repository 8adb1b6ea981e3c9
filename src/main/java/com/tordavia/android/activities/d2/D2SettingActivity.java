/*
 * Settings screen for one D2 device, picked by a device id. initData loads the cached D2Record,
 * hands it to the injected presenter, and registers a local broadcast receiver that onDestroy
 * removes. The presenter calls back through the contract methods, setupViews first, which binds
 * views and listeners and then calls refreshView. Checkbox toggles and dialog buttons write into
 * the shared record and forward the new value to the presenter. Broadcasts reload the record
 * through D2Utils and redraw. When the record carries shared-device data, several rows are hidden
 * and the delete row becomes cancel share.
 */
package com.tordavia.android.activities.d2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.d2.component.DaggerD2SettingComponent;
import com.tordavia.android.activities.d2.contract.D2SettingContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2SettingModule;
import com.tordavia.android.activities.d2.presenter.D2SettingPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class D2SettingActivity extends BaseActivity<D2SettingPresenter> implements D2SettingContract.View, View.OnClickListener, SettingNameEditWindow.SettingEditSureListener {

    /**
     * Both checkboxes are assigned only in setupViews, and updateManualLockView and
     * refreshLightTimeView dereference them, so those methods must not run before setupViews.
     */
    private CheckBox mManualLockCheckBox;
    private CheckBox mLightCheckBox;
    /**
     * Read in initData from saved state or the intent; it is 0 when the extra is absent.
     */
    private long deviceId;
    /**
     * The same object is handed to the presenter in initParams. The checkbox listeners and dialogs
     * change its settings in place before telling the presenter, and broadcast handlers replace it
     * with a freshly loaded copy.
     */
    private D2Record mD2Record;
    private ImageView editDeviceName;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * May be null at launch. The presenter then fetches it and delivers it through
     * passRelatedProductsInfor. It is forwarded unchanged to the consumables screen.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private ImageView feederSettingIcon;
    /**
     * Pixel limit for the device name text, computed in initSize after the first layout pass. It
     * stays 0 until then, which turns off clamping in resizeTvWidth.
     */
    private int tvD2NameMaxWidth;
    /**
     * These row references are looked up lazily inside refreshView and sharedRightLimit, not at
     * setup.
     */
    private LinearLayout llShareView;
    private TextView tvFeederDelete;
    private LinearLayout llFoodView;
    private LinearLayout llSettingWifi;
    private LinearLayout llSettingOta;
    private View viewLineShare;
    private TextView tvFeederRemind;

    @Override
    public void onDestroy() {
        // The receiver is removed after the base teardown so that later local broadcasts no longer
        // call into this finished activity.
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects mPresenter.
        // initData dereferences mPresenter, so injection must have happened by then.
        DaggerD2SettingComponent
                .builder()
                .appComponent(appComponent)
                .d2SettingModule(new D2SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only the layout resource id is returned; inflation is left to the base class.
        return R.layout.activity_d2_setting;
    }

    /**
     * Packs the device id and the optional related-products object under the same keys initData
     * reads back. Passing null for relatedProductsInfor makes initData ask the presenter for it.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, D2SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the launch intent. onSaveInstanceState stores only the
        // device id, so after recreation relatedProductsInfor reads as null and the presenter
        // fetches it again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            // A missing extra yields device id 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // The record is assigned before initSize and initParams because the layout listener and
        // the presenter both read it.
        mD2Record = D2Utils.getOrCreateD2RecordByDeviceId(deviceId);
        initSize();
        // The presenter receives the id and the same record object this activity holds, so
        // in-place setting changes are visible to both.
        mPresenter.initParams(deviceId, mD2Record);
        if (relatedProductsInfor == null) {
            mPresenter.getRelatedProductsInfor();
        }
        // Registered last, so broadcast handlers only run once mD2Record and the presenter are
        // initialised.
        registerBoradcastReceiver();
    }

    /**
     * Works out the name width limit as screen width minus 87dp minus the settings icon's measured
     * width. For example, a 1080px screen at density 3 gives 87dp = 261px; with a 72px icon the
     * limit is 1080 - 261 - 72 = 747px. The icon's width is only known after layout, hence the
     * listener.
     */
    private void initSize() {
        feederSettingIcon = findViewById(R.id.feeder_setting_icon);
        // 获取屏幕宽度
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the computation runs once, not on every
                // later layout pass.
                feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvD2NameMaxWidth = screenWidth - ArmsUtils.dip2px(D2SettingActivity.this, 87) - feederSettingIcon.getMeasuredWidth();
                if (mD2Record != null) {
                    resizeTvWidth(mD2Record);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the device id survives recreation; the related-products object does not.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void setupViews(D2Record record) {
        // The title and the share-state text are reset before the null check, so a null record
        // still leaves a titled screen with an empty share state.
        setTitle(R.string.Settings);
        TextView shareStateView = (TextView) findViewById(R.id.feeder_share_state);
        shareStateView.setText("");

        if (record == null) {
            return;
        }
        this.mD2Record = record;

        // Name priority for an own device: the explicit name, then the name format filled with the
        // first linked pet found by UserInforUtils, then the default mini name. For a shared
        // device the same order applies, with the owner's nickname and "-" in front.
        final TextView tempTextView = findViewById(R.id.feeder_name);
        if (mD2Record.getDeviceShared() == null) {
            String deviceName = mD2Record.getName();
            DeviceRelation relation = mD2Record.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }

            if (!TextUtils.isEmpty(deviceName)) {
                tempTextView.setText(deviceName);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                tempTextView.setText(getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName()));
            } else {
                tempTextView.setText(getString(R.string.Device_mini_name));
            }
        } else {
            String deviceName = mD2Record.getName();
            List<Pet> pets = mD2Record.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(deviceName)) {
                tempTextView.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + deviceName);
            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                deviceName = getString(R.string.D2_name_format, pets.get(0).getName());
                tempTextView.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + deviceName);
            } else {
                tempTextView.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.Device_mini_name));
            }
        }
        TextView feederMac = (TextView) findViewById(R.id.feeder_mac);
        feederMac.setText(getString(R.string.Mac_address_format, mD2Record.getMac()));
        TextView sndNum = (TextView) findViewById(R.id.device_sn);

        sndNum.setText(getString(R.string.Sn_num, mD2Record.getSn()));
        TextView tvDesciccantReset = (TextView) findViewById(R.id.feeder_desiccant_left_time);
        // The unit is plural only when more than one day is left, so 1 and 0 use the singular. The
        // helper receives scale 1.5 and black for styling the number.
        tvDesciccantReset.setText(CommonUtil.setSpannableStringIntegerSizeAndColor(
                getString(R.string.Feeder_desiccant_left_time_format, mD2Record.getState().getDesiccantLeftDays() + "", mD2Record.getState().getDesiccantLeftDays() > 1 ? getString(R.string.Unit_days) : getString(R.string.Unit_day)),
                1.5f, CommonUtils.getColorById(R.color.black)));
        TextView feederWifiName = (TextView) findViewById(R.id.feeder_wifi_name);
        feederWifiName.setText(mD2Record.getState().getWifi() != null ? mD2Record.getState().getWifi().getSsid() : "");
        TextView feederVersion = (TextView) findViewById(R.id.feeder_version);
        feederVersion.setText(getString(R.string.Firmware_version) + ": v" + mD2Record.getFirmware());
        mManualLockCheckBox = (CheckBox) findViewById(R.id.feeder_maunal_checkbox);
        // Checked state is set before the listener is attached, so the initial value does not
        // trigger a presenter update.
        mManualLockCheckBox.setChecked(mD2Record.getSettings().getManualLock() == 1);
        mManualLockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early when the checkbox already matches the stored value. This is what
                // happens when updateManualLockView or the cancel dialog calls setChecked to match
                // the record, so no duplicate request is sent.
                if ((isChecked && mD2Record.getSettings().getManualLock() == 1) || (!isChecked && mD2Record.getSettings().getManualLock() == 0)) {
                    return;
                }
                // The record is updated before the presenter call, so the presenter sends the new
                // value.
                mD2Record.getSettings().setManualLock(isChecked ? 1 : 0);
                mPresenter.updateManualLock(mD2Record.getSettings().getManualLock());
            }
        });
        mLightCheckBox = (CheckBox) findViewById(R.id.feeder_light_checkbox);
        // Any non-zero light mode shows as checked, but the listener compares against 1 and only
        // ever writes 0 or 1. A stored 2 displays checked, and unchecking it sends 0.
        mLightCheckBox.setChecked(mD2Record.getSettings().getLightMode() != 0);
        mLightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ((isChecked && mD2Record.getSettings().getLightMode() == 1) || (!isChecked && mD2Record.getSettings().getLightMode() == 0)) {
                    return;
                }
                mD2Record.getSettings().setLightMode(isChecked ? 1 : 0);
                mPresenter.updateLightMode(mD2Record.getSettings().getLightMode());
            }
        });

        // All these rows share onClick, which dispatches by view id.
        findViewById(R.id.feeder_plan).setOnClickListener(this);
        findViewById(R.id.feeder_remind).setOnClickListener(this);
        findViewById(R.id.feeder_setting_wifi).setOnClickListener(this);
        findViewById(R.id.feeder_setting_ota).setOnClickListener(this);
        findViewById(R.id.feeder_delete).setOnClickListener(this);
        findViewById(R.id.feeder_desiccant_left_time).setOnClickListener(this);
        findViewById(R.id.feeder_intro).setOnClickListener(this);
        findViewById(R.id.feeder_setting_light_time_view).setOnClickListener(this);
        findViewById(R.id.feeder_setting_pet).setOnClickListener(this);
        findViewById(R.id.device_mac_copy).setOnClickListener(this);
        findViewById(R.id.device_sn_copy).setOnClickListener(this);
        findViewById(R.id.feeder_share_view).setOnClickListener(this);
        editDeviceName = (ImageView) findViewById(R.id.feeder_name_edit);
        editDeviceName.setOnClickListener(this);
        // Values that depend on state (status, update hint, desiccant, light range, lock) are
        // drawn by refreshView, which broadcasts also reuse.
        refreshView();
    }

    public void refreshView() {
        // These helpers dereference mD2Record and the checkboxes, so refreshView needs setupViews
        // to have run with a non-null record.
        refreshStateView();
        refreshDesiccant();
        refreshLightTimeView();
        updateManualLockView();
        TextView feederWifiName = (TextView) findViewById(R.id.feeder_wifi_name);
        feederWifiName.setText(mD2Record.getState().getWifi() != null ? mD2Record.getState().getWifi().getSsid() : "");
        if (mD2Record.getDeviceShared() != null) {
            //子账户可见性
            sharedRightLimit();
        } else if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 6)) {
            tvFeederDelete = findViewById(R.id.feeder_delete);
            llShareView = findViewById(R.id.feeder_share_view);
            viewLineShare = findViewById(R.id.line_share);
            tvFeederDelete.setVisibility(View.GONE);
            llShareView.setVisibility(View.GONE);
            viewLineShare.setVisibility(View.GONE);
        }
    }

    /**
     * 子账号权限限制 d2
     */
    public void sharedRightLimit() {
        llShareView = findViewById(R.id.feeder_share_view);
        tvFeederDelete = findViewById(R.id.feeder_delete);
        tvFeederRemind = findViewById(R.id.feeder_remind);
        llSettingWifi = findViewById(R.id.feeder_setting_wifi);
        llSettingOta = findViewById(R.id.feeder_setting_ota);
        viewLineShare = findViewById(R.id.line_share);
        viewLineShare.setVisibility(View.GONE);
        llShareView.setVisibility(View.GONE);
        tvFeederRemind.setVisibility(View.GONE);
        llSettingWifi.setVisibility(View.GONE);
        llSettingOta.setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_light_time_gap).setVisibility(View.GONE);
        findViewById(R.id.feeder_remind_gap).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_pet).setVisibility(View.GONE);
        tvFeederDelete.setText(getString(R.string.Mate_cancel_share));
        //设备名字编辑 title 前 编辑按钮
        editDeviceName.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_mac_copy) {
            // Both copy actions put the raw MAC or serial, without the label prefix, on the
            // clipboard.
            TextUtil.getInstance().copyToClipboard(this, mD2Record.getMac());
        } else if (v.getId() == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, mD2Record.getSn());
        } else if (v.getId() == R.id.feeder_plan) {
            // The plans screen gets the device id, the type code 6 used elsewhere in this class,
            // and false.
            Intent feedPlanIntent = DeviceFeedPlansMainActivity.newIntent(this, mD2Record.getDeviceId(), 6, false);
            startActivity(feedPlanIntent);
        } else if (v.getId() == R.id.feeder_remind) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            Intent intent = new Intent(this, D2SettingRemindActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (v.getId() == R.id.feeder_setting_wifi) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            Intent intent = new Intent(this, D2BindStartActivity.class);
            intent.putExtras(bundle);
            // The access-point name is the default AP string, "_", and the last 8 characters of
            // the serial. For example, a 14-character serial gives substring(6), its final 8
            // characters. The serial must be at least 8 characters long, or substring throws.
            launchActivity(D2BindStartActivity.newIntent(this, mD2Record.getDeviceId(), false, getResources().getString(R.string.default_d2_ap_name) + "_" + mD2Record.getSn().substring(mD2Record.getSn().length() - 8)));
        } else if (v.getId() == R.id.feeder_setting_ota) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            Intent intent = new Intent(this, D2SettingOtaActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (v.getId() == R.id.feeder_delete) {
            // The same row deletes an own device but cancels the share for a shared one, matching
            // the label set in sharedRightLimit.
            if (mD2Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (v.getId() == R.id.feeder_desiccant_left_time) {
            // Opens consumables with the related-products object, which may still be null if the
            // presenter has not delivered it yet.
            startActivity(FeederConsumablesActivity.newIntent(this, mD2Record.getDeviceId(), relatedProductsInfor, 6));
        } else if (v.getId() == R.id.feeder_intro) {
            // The instructions page URL is looked up by key through ApiTools, with an empty title.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("d2_instructions")));
        } else if (v.getId() == R.id.feeder_setting_light_time_view) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            Intent intent = new Intent(this, D2SettingLightRangeActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (v.getId() == R.id.feeder_share_view) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            Intent intent = new Intent(this, D2SettingShareActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (v.getId() == R.id.feeder_name_edit) {
            // The window is pre-filled with the current name, and its confirmation returns through
            // onSureClick.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(mD2Record.getName());
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.feeder_setting_pet) {
            launchActivity(DeviceChangePetActivity.newIntent(this, mD2Record.getDeviceId(), 6, false, true));
        }
    }

    private void refreshStateView() {
        // Guards against redraws that arrive before any record is loaded.
        if (mD2Record == null) return;

        D2Utils.setD2StateTextView((TextView) findViewById(R.id.feeder_state), mD2Record);
        TextView feederUpdate = (TextView) findViewById(R.id.feeder_update);
        // Update label priority: an OTA in progress on the device (state ota == 1) wins, then a
        // pending update reported by DeviceCenterUtils, both in red. Otherwise the no-update text
        // is shown in gray.
        if (mD2Record.getState().getOta() == 1) {
            feederUpdate.setText(R.string.Mate_ota);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isD2NeedOtaById(mD2Record.getDeviceId())) {
            feederUpdate.setText(R.string.Hint_new_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            feederUpdate.setText(R.string.Hint_no_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        TextView feederShareState = (TextView) findViewById(R.id.feeder_share_state);
        feederShareState.setText(mD2Record.isShareOpen() ? R.string.Mate_sharing : R.string.Mate_share_closed);
    }

    private void showResetDesiccantDialog() {
        // All these dialogs are non-cancelable, so only their buttons close them.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    private void showDeleteDialog() {
        // OK asks the presenter to delete; Cancel does nothing.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_feeder)
                .setPositiveButton(R.string.OK, (dialog, which) ->
                        mPresenter.deleteD2()).setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    private void showCancelShareDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_feeder_share).setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.cancelD2Share()).setNegativeButton(R.string.Cancel, (dialog, which) -> {
        }).show();
    }

    private void showManualLockChangedDialog() {
        // The record already holds the new lock value. OK sends it; Cancel flips it back and
        // resyncs the checkbox.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(mD2Record.getSettings().getManualLock() == 1 ? R.string.Feeder_setting_manual_open_prompt : R.string.Feeder_setting_manual_close_prompt)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.updateManualLock(mD2Record.getSettings().getManualLock())).setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    // The flip maps 0 to 1 and any other value to 0. updateManualLockView then
                    // calls setChecked, which the listener ignores because the box now matches the
                    // record.
                    mD2Record.getSettings().setManualLock(mD2Record.getSettings().getManualLock() == 0 ? 1 : 0);
                    updateManualLockView();
                }).show();
    }

    @Override
    public void updateManualLockView() {
        // Setting the box programmatically fires the listener, which returns early because the
        // value already matches.
        mManualLockCheckBox.setChecked(mD2Record.getSettings().getManualLock() == 1);
    }

    @Override
    public void refreshLightTimeView() {
        // The light-time row is visible only for mode exactly 1. There, the first two entries of
        // the light range go through Integer.valueOf as start and end, so the list needs at least
        // two entries.
        mLightCheckBox.setChecked(mD2Record.getSettings().getLightMode() != 0);
        if (mD2Record.getSettings().getLightMode() == 1) {
            findViewById(R.id.feeder_light_time_gap_line).setVisibility(View.VISIBLE);
            findViewById(R.id.feeder_setting_light_time_view).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.feeder_setting_light_time)).setText(FeederUtils.formatLightTime(this, Integer.valueOf(mD2Record.getSettings().getLightRange().get(0)), Integer.valueOf(mD2Record.getSettings().getLightRange().get(1))));
        } else {
            findViewById(R.id.feeder_light_time_gap_line).setVisibility(View.GONE);
            findViewById(R.id.feeder_setting_light_time_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void setD2Record(D2Record d2Record) {
        // Only swaps the reference and does not redraw; callers refresh separately.
        this.mD2Record = d2Record;
    }

    @Override
    public void refreshDesiccant() {
        // Same formatting as in setupViews, with the plural unit only above one day.
        TextView tvDesciccantReset = (TextView) findViewById(R.id.feeder_desiccant_left_time);
        tvDesciccantReset.setText(CommonUtil.setSpannableStringIntegerSizeAndColor(
                getString(R.string.Feeder_desiccant_left_time_format, mD2Record.getState().getDesiccantLeftDays() + "", mD2Record.getState().getDesiccantLeftDays() > 1 ? getString(R.string.Unit_days) : getString(R.string.Unit_day)),
                1.5f, CommonUtils.getColorById(R.color.black)));
    }

    private void registerBoradcastReceiver() {
        // One receiver handles several local actions. Feed messages and state changes reload the
        // record from D2Utils. Settings and bind messages make the presenter fetch details again.
        // A share-cancel for this device opens the home screen.
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Switching on a String compares the action with equals.
                switch (action) {
                    case "BROADCAST_D2_FEED_MSG":
                        // Messages that arrive while the activity is finishing are dropped before
                        // any views are touched.
                        if (isFinishing()) {
                            return;
                        }
                        ChatMsgTemp chatMsgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // The regex requires the device id as a whole run of digits in the
                        // recipient. For id 42, "dev_42" and "42,7" match, but "142" and "420" do
                        // not.
                        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent()) && chatMsgTemp.getTo().matches("(?s)(.*\\D)?" + mD2Record.getDeviceId() + "(\\D.*)?")) {
                            mD2Record = D2Utils.getD2RecordByDeviceId(mD2Record.getDeviceId());
                            // Only the status and update labels are redrawn for a feed message,
                            // not the whole screen.
                            refreshStateView();
                        }
                        break;
                    case "BROADCAST_D2_UPDATE_SETTING_MSG":
                        mPresenter.getDeviceDetail();
                        break;
                    case "com.tordavia.android.updateDog":
                        // The record is reloaded silently; the new values appear on the next
                        // redraw.
                        mD2Record = D2Utils.getD2RecordByDeviceId(mD2Record.getDeviceId());
                        break;
                    case "com.tordavia.android.DEVICE_UPDATE":
                    case "BROADCAST_D2_STATE_CHANGED":
                        if (isFinishing()) {
                            return;
                        }
                        mD2Record = D2Utils.getD2RecordByDeviceId(mD2Record.getDeviceId());
                        // The presenter keeps its own reference. Assigning it keeps both sides
                        // working on the same reloaded object.
                        mPresenter.d2Record = mD2Record;
                        refreshView();
                        break;
                    case "BROADCAST_D2_BIND_COMPLETE":
                        mPresenter.getDeviceDetail();
                        break;
                    case "BROADCAST_D2_SHARE_CANCEL_MSG":
                        // A missing extra reads as 0, so only a cancel that names this device
                        // navigates home.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == mD2Record.getDeviceId()) {
                            Intent homeIntent = new Intent(D2SettingActivity.this, HomeActivity.class);
                            launchActivity(homeIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D2_FEED_MSG");
        intentFilter.addAction("BROADCAST_D2_UPDATE_SETTING_MSG");
        intentFilter.addAction("BROADCAST_D2_BIND_COMPLETE");
        intentFilter.addAction("com.tordavia.android.updateDog");
        intentFilter.addAction("com.tordavia.android.DEVICE_UPDATE");
        intentFilter.addAction("BROADCAST_D2_STATE_CHANGED");
        intentFilter.addAction("BROADCAST_D2_SHARE_CANCEL_MSG");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onSureClick(View v, String result) {
        // The confirmed text is passed to the presenter unchanged.
        mPresenter.updateDeviceName(result);
    }

    @Override
    public void resizeTvWidth(D2Record record) {
        // Rewrites the name with the same priority as setupViews, but only for own devices; shared
        // devices keep their text. It reads mD2Record, and the record argument is only passed on
        // when it calls itself.
        TextView tempTextView = findViewById(R.id.feeder_name);

        if (mD2Record.getDeviceShared() == null) {
            String deviceName = mD2Record.getName();
            DeviceRelation relation = mD2Record.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }

            if (!TextUtils.isEmpty(deviceName)) {
                tempTextView.setText(deviceName);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                tempTextView.setText(getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName()));
            } else {
                tempTextView.setText(getString(R.string.Device_mini_name));
            }

            // Clamping waits until initSize has set a positive limit. The width is then checked
            // after the next layout with the new text.
            if (tvD2NameMaxWidth > 0) {
                tempTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tempTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = tempTextView.getMeasuredWidth();
                        int height = tempTextView.getMeasuredHeight();

                        ViewGroup.LayoutParams params = tempTextView.getLayoutParams();
                        // Text wider than the limit is fixed at the limit and keeps its measured
                        // height. For example, with a 747px limit, a name measured at 900px
                        // becomes 747px wide.
                        if (width > tvD2NameMaxWidth) {
                            params.width = tvD2NameMaxWidth;
                            params.height = height;
                            tempTextView.setLayoutParams(params);
                        } else {
                            // Otherwise the width goes back to wrap_content. A width exactly equal
                            // to the limit schedules another pass through resizeTvWidth.
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            tempTextView.setLayoutParams(params);
                            if (width == tvD2NameMaxWidth) {
                                resizeTvWidth(record); // 递归调用以确保最终宽度正确
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Stored for the consumables screen opened from the desiccant row.
        this.relatedProductsInfor = relatedProductsInfor;
    }

    // 收到关闭设备页面的消息时关闭本页面
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        // The message content is not inspected, so any such event closes this screen regardless of
        // device.
        killMyself();
    }
}
