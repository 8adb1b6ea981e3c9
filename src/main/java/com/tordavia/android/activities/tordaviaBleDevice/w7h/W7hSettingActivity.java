/*
 * Shows a W7h's details and switches and opens its sub-screens. initData reads the device id and
 * type and wires every clickable view to onClick. onResume re-reads the cached record from
 * W7hDataUtils, because the sub-screens store their changes there, and redraws. A switch tap sends
 * one key to the server and, on success, writes it into the cached record and stores it; a failure
 * redraws. Deleting asks for confirmation, calls unlink, drops the record and returns to the main
 * home.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PrivacyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.service.W7hService;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hSettingBinding;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Settings of a W7h (type 29): the device's name, serial, MAC, firmware and Wi-Fi, the child lock,
 * indicator light and camera switches (w7h/updateSettings), the entries to its consumables,
 * language, cleaning guide, firmware update, notifications, sharing and privacy, and deleting the
 * device (w7h/unlink).
 */
public class W7hSettingActivity extends BaseActivity<IPresenter> implements View.OnClickListener {

    private ActivityW7hSettingBinding binding;
    /**
     * Both come from the app component in setupActivityComponent and serve the switch updates and
     * unlink.
     */
    private W7hService service;
    private RxErrorHandler errorHandler;
    private long deviceId;
    private int deviceType;
    /**
     * Replaced on each onResume when W7hDataUtils holds a record, so it reflects the sub-screens'
     * changes.
     */
    private W7hRecord w7hRecord;

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, W7hSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        service = appComponent.repositoryManager().obtainRetrofitService(W7hService.class);
        errorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout is set here through data binding, and 0 is returned in place of a layout id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_setting);
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        deviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        // Without a saved or passed type, 29 is used; it is only passed on to the sub-screens.
        deviceType = extras == null ? 29 : extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 29);
        // Each of these views is handled in onClick, which tells them apart by identity.
        for (View view : new View[]{binding.ibBack, binding.tvW7hSnCopy, binding.tvW7hMacCopy, binding.cbChildLock,
                binding.cbIndicatorLight, binding.cbCameraSwitch, binding.llFilter, binding.llDeviceLanguage,
                binding.tvClearGuide, binding.tvDrankWaterSetting, binding.llSettingOta, binding.w7hSettingOta, binding.w7hSettingNotification,
                binding.w7hShareView, binding.w7hSettingPrivacy, binding.tvDeleteDevice}) {
            view.setOnClickListener(this);
        }
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        if (w7hRecord == null) {
            // Without a record there is nothing to show, and onClick ignores every tap while it is
            // null.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null lookup keeps the record already held, and the views are not redrawn.
        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
        if (record != null) {
            w7hRecord = record;
            setupViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    private void setupViews() {
        binding.toolbarTitle.setText(R.string.Settings);
        binding.tvW7hName.setText(TextUtils.isEmpty(w7hRecord.getName()) ? getString(R.string.W7h_name_default) : w7hRecord.getName());
        binding.tvW7hSn.setText(w7hRecord.getSn());
        binding.tvW7hMac.setText(w7hRecord.getMac());
        binding.tvW7hVersion.setText(w7hRecord.getFirmwareStr());
        binding.w7hWifiName.setText(w7hRecord.getSsid());
        // pim equal to 1 counts as online, and any other value as offline.
        binding.tvW7hState.setText(w7hRecord.getState().pim == 1 ? R.string.Pet_state_normal : R.string.Device_offline);
        binding.w7hShareState.setText(w7hRecord.getShareOpen() == 1 ? R.string.Open : R.string.Close);
        W7hRecord.Settings settings = w7hRecord.getSettings();
        // Each switch shows checked only for a value of 1.
        binding.cbChildLock.setChecked(settings.controlSettings == 1);
        binding.cbIndicatorLight.setChecked(settings.getLightConfig() == 1);
        binding.cbCameraSwitch.setChecked(settings.getCameraConfig() == 1);
        // Shared users see the device but may not change it.
        boolean owner = w7hRecord.getDeviceShared() == null;
        binding.tvDeleteDevice.setVisibility(owner ? View.VISIBLE : View.GONE);
        binding.w7hShareView.setVisibility(owner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Even back is ignored without a record.
        if (w7hRecord == null) {
            return;
        }
        if (v == binding.ibBack) {
            finish();
        } else if (v == binding.tvW7hSnCopy) {
            copy(w7hRecord.getSn());
        } else if (v == binding.tvW7hMacCopy) {
            copy(w7hRecord.getMac());
        } else if (v == binding.cbChildLock) {
            // The box has already flipped, so updateSetting sends the state it shows now.
            updateSetting("controlSettings", binding.cbChildLock);
        } else if (v == binding.cbIndicatorLight) {
            updateSetting("lightConfig", binding.cbIndicatorLight);
        } else if (v == binding.cbCameraSwitch) {
            updateSetting("cameraConfig", binding.cbCameraSwitch);
        } else if (v == binding.llFilter) {
            // 3: the antibacterial module (filter).
            launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 3));
        } else if (v == binding.llDeviceLanguage) {
            launchActivity(W7hDeviceLanguageActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.tvDrankWaterSetting) {
            launchActivity(W7hChangeWaterSettingActivity.newIntent(this, deviceId));
        } else if (v == binding.tvClearGuide) {
            launchActivity(W7hCleaningInstructionActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.llSettingOta || v == binding.w7hSettingOta) {
            launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.w7hSettingNotification) {
            launchActivity(W7hNotificationSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.w7hShareView) {
            launchActivity(W7hDeviceShareSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.w7hSettingPrivacy) {
            launchActivity(PrivacyActivity.newIntent(this, deviceId, deviceType));
        } else if (v == binding.tvDeleteDevice) {
            // Cannot be dismissed by tapping outside; only OK unlinks the device, and Cancel
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Confirm_unbind_device)
                    .setPositiveButton(R.string.OK, (dialog, which) -> unlink())
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    private void copy(String text) {
        // Empty or null text is not copied, and no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, only the plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        TordaviaToast.showShortToast(this, R.string.Copy_success);
    }

    /** Sends the box's new state (1 on, 0 off); on failure the screen shows the stored state again. */
    private void updateSetting(String key, CheckBox box) {
        // For example, turning the indicator light off sends kv as {"lightConfig":0}.
        int value = box.isChecked() ? 1 : 0;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"" + key + "\":" + value + "}");
        service.updateDeviceSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        W7hRecord.Settings settings = w7hRecord.getSettings();
                        // onClick passes only three keys, so any key besides the first two is the
                        // camera switch.
                        if ("controlSettings".equals(key)) {
                            settings.setControlSettings(value);
                        } else if ("lightConfig".equals(key)) {
                            settings.setLightConfig(value);
                        } else {
                            settings.setCameraConfig(value);
                        }
                        // Storing the record lets the home screen show the change when it resumes.
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record is unchanged, so redrawing flips the tapped box back.
                        setupViews();
                        showMessage(error.getMsg());
                    }
                });
    }

    private void unlink() {
        Map<String, String> params = new HashMap<>();
        // Only the device id is sent.
        params.put("id", String.valueOf(deviceId));
        service.unlink(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Removes the device from the W7hDataUtils map and calls the record's
                        // delete, then opens the main home and closes this screen.
                        W7hDataUtils.getInstance().w7hRecordMap.remove(deviceId);
                        w7hRecord.delete();
                        launchActivity(new Intent(W7hSettingActivity.this, HomeActivity.class));
                        finish();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the device and the record stay as they were, and only the
                        // message is shown.
                        showMessage(error.getMsg());
                    }
                });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
