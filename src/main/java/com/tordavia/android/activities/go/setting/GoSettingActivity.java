/*
 * Shows and edits the settings of one Go device, picked by a long id taken from the saved state or
 * the launching intent. onCreate loads that GoRecord into mGoRecord, and setupViews fills the
 * header and menu from it and starts a firmware-update check. Menu rows open sub-screens and pass
 * the device id along. The checkboxes instead send an op-code buffer as a local broadcast and show
 * a loading dialog. A local receiver reloads mGoRecord when state or update broadcasts arrive,
 * redraws the views and dismisses that dialog. Unbinding posts to the server, then deletes the
 * local records and closes the screen.
 */
package com.tordavia.android.activities.go.setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.LoadDialog;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.GoIntroActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the checkbox listener itself. The menu checkboxes and the clickable rows all route
 * back into this one instance.
 */
public class GoSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Record of the device on screen. It is null when the id has no stored record. The receiver
     * replaces it whenever it reloads the record after a broadcast.
     */
    private GoRecord mGoRecord;

    /**
     * Stays true until onCreate finishes. Checkbox callbacks raised while the layout is first
     * built are dropped in onCheckedChanged.
     */
    private boolean isInit = true;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 0 when neither source carries the id. The lookup then runs with 0.
        long goId = 0;
        // A saved state takes priority over the intent, so a recreated screen shows the device
        // stored in onSaveInstanceState.
        if (savedInstanceState != null) {
            goId = savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID");
        } else {
            goId = getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
        }
        // The record is read before super.onCreate and setContentView, so view setup started from
        // those calls can already use it.
        mGoRecord = GoDataUtils.getGoRecordById(goId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_setting);

        // Registered once here and removed in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerBoradcastReceiver();
        // Cleared last, after the layout and receiver exist. From here on, checkbox changes count
        // as user actions.
        isInit = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Settings);
        // Every later step reads mGoRecord, so a missing record closes the screen before any view
        // is touched.
        if (mGoRecord == null) {
            finish();
            return;
        }
        setTopView();
        setMenuView();

        // The firmware check is made each time setup runs. Its result decides the new-version hint
        // and the red dot.
        checkOTA();

        // While the device is walking, the delete button is greyed and gets no listener, so
        // unbinding cannot start. Otherwise taps reach the go_delete branch of onClick.
        if (GoDataUtils.checkGoIsWalking(mGoRecord.getDeviceId())) {
            TextView goDelete = findViewById(R.id.go_delete);
            goDelete.setBackgroundResource(R.drawable.selector_solid_gray_with_radius);
            goDelete.setTextColor(CommonUtils.getColorById(R.color.black));
        } else {
            findViewById(R.id.go_delete).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle;
        int id = view.getId();
        // Nickname, target, OTA, delete and intro rows work in any connection state. Only the
        // branch below them checks the state first.
        if (id == R.id.go_nick_view) {
            bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
            startActivityWithData(GoUpdateNickActivity.class, bundle, false);
        } else if (id == R.id.go_target_view) {
            bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
            startActivityWithData(GoSettingTargetActivity.class, bundle, false);
        } else if (id == R.id.go_ota_view) {
            // Firmware updating is refused while the device is walking, with a toast instead of
            // the OTA screen.
            if (GoDataUtils.checkGoIsWalking(mGoRecord.getDeviceId())) {
                showShortToast(R.string.Go_ota_failed_as_walking);
                return;
            }
            bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
            startActivityWithData(GoOTAActivity.class, bundle, false);
        } else if (id == R.id.go_delete) {
            showUnbindDeviceDialog(mGoRecord.getDeviceId());
        } else if (id == R.id.go_intro_view) {
            startActivity(GoIntroActivity.class);
        } else if (mGoRecord.getConstate() == 2) {
            if (id == R.id.go_light_circle_view) {
                startSettingMenu(0);
            } else if (id == R.id.go_vibration_number_view) {
                startSettingMenu(2);
            } else if (id == R.id.go_vibration_frequency_view) {
                startSettingMenu(1);
            } else if (id == R.id.go_light_time_view) {
                bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
                startActivityWithData(GoSettingLightTimeActivity.class, bundle, false);
            }
        } else {
            // Reached for any id not matched above while the state is not 2, including the
            // device-setting rows.
            showShortToast(R.string.Setting_need_connect_device, R.drawable.toast_failed);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Ignores changes while the layout is being built during onCreate.
        if (isInit) {
            return;
        }
        // With the state other than 2, nothing is sent and the box is put back to its previous
        // value.
        if (mGoRecord.getConstate() != 2) {
            showShortToast(R.string.Setting_need_connect_device, R.drawable.toast_failed);
            view.setChecked(!isChecked);
            return;
        }
        String state;
        Map<String, Object> event;
        event = new HashMap<>();
        int id = view.getId();
        // Each box sends its own op-code value with 1 for checked and 0 for unchecked. The
        // light-at-night buffer also carries the stored light start and end times, so the device
        // keeps its current window.
        if (id == R.id.go_light_night) {
            updateGoSettings(GoDataUtils.buildOpCodeBuffer(-53, isChecked?1:0, mGoRecord.getLightTimeStart(), mGoRecord.getLightTimeEnd()));
        } else if (id == R.id.go_coming_call) {
            updateGoSettings(GoDataUtils.buildOpCodeBuffer(-42, isChecked?1:0));
        } else if (id == R.id.go_light_charge) {
            updateGoSettings(GoDataUtils.buildOpCodeBuffer(-39, isChecked?1:0));
        } else {
            // Boxes not listed here send nothing.
            return;
        }
        if (isChecked) {
            state = "on";
        } else {
            state = "off";
        }
        event.put("state", state);
    }

    /**
     * Fills the device header. The firmware line joins hardware and firmware, so hardware 1 and
     * firmware 5 read "v1.5".
     */
    private void setTopView() {
        TextView devName = (TextView) findViewById(R.id.dev_name);
        devName.setText(mGoRecord.getName());

        updateConnectState();

        TextView firmwareVersion = (TextView) findViewById((R.id.dev_desc_2));
        firmwareVersion.setText(getString(R.string.Firmware_version) + ": v" + mGoRecord.getHardware() + "." + mGoRecord.getFirmware());

        TextView devMac = (TextView) findViewById(R.id.dev_desc_3);
        devMac.setText(getString(R.string.Mac_address_format, mGoRecord.getMac()));

        TextView battery = (TextView) findViewById(R.id.dev_desc_5);
        battery.setText(getString(R.string.Battery) + ": " + mGoRecord.getBattery() + "%");
        battery.setCompoundDrawablesWithIntrinsicBounds(GoDataUtils.getGoBatteryResId(mGoRecord.getBattery()), 0, 0, 0);
        // Battery text is black above 15 and red at 15 or below, so 16% is black and 15% is red.
        battery.setTextColor(CommonUtils.getColorById(mGoRecord.getBattery() > 15 ? R.color.black : R.color.red));
    }

    /**
     * Only state 2 gets the main color with a green point. Every other state is gray with a gray
     * point.
     */
    private void updateConnectState() {
        TextView devConnectState = (TextView) findViewById(R.id.dev_desc_1);
        devConnectState.setText(GoDataUtils.getGoConnectStateString(this, mGoRecord));
        // This is the same state-2 test that gates the settings, so the colored line matches when
        // setting changes are accepted.
        if (mGoRecord.getConstate() == 2) {
            devConnectState.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
            devConnectState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
        } else {
            devConnectState.setTextColor(CommonUtils.getColorById(R.color.gray));
            devConnectState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_gray, 0, 0, 0);
        }
    }

    /**
     * Fills the menu rows from mGoRecord. It runs again from the update receiver, so it must stay
     * safe to repeat.
     */
    private void setMenuView() {

        TextView goNick = (TextView) findViewById(R.id.go_nick);
        goNick.setText(mGoRecord.getName());
        findViewById(R.id.go_nick_view).setOnClickListener(this);

        TextView goTarget = (TextView) findViewById(R.id.go_target);
        // The goal is multiplied by 60 before formatting, so a goal of 30 is passed as 1800. The
        // not-configured string is the fallback text.
        goTarget.setText(GoDataUtils.formatGoTime(this, mGoRecord.getGoal() * 60, getString(R.string.Pet_food_not_configure)));
        findViewById(R.id.go_target_view).setOnClickListener(this);

        int colorBlack = CommonUtils.getColorById(R.color.black);
        int colorGray = CommonUtils.getColorById(R.color.gray);

        TextView goLightCircle = (TextView) findViewById(R.id.go_light_circle);
        goLightCircle.setText(GoDataUtils.getModeLightCircleString(mGoRecord.getLightMode()));

        TextView goLightTime = (TextView) findViewById(R.id.go_light_time);
        goLightTime.setText(GoDataUtils.formatLightTime(this, mGoRecord.getLightTimeStart(), mGoRecord.getLightTimeEnd()));

        // The listener is detached while setChecked runs, so filling the boxes from the record,
        // including when setMenuView runs again from the update receiver, does not reach
        // onCheckedChanged.
        CheckBox goLightNight = (CheckBox) findViewById(R.id.go_light_night);
        goLightNight.setOnCheckedChangeListener(null);
        goLightNight.setChecked(mGoRecord.getLightAtNight() == 1);
        goLightNight.setOnCheckedChangeListener(this);

        CheckBox goLightCharge = (CheckBox) findViewById(R.id.go_light_charge);
        goLightCharge.setOnCheckedChangeListener(null);
        goLightCharge.setChecked(mGoRecord.getLightOnCharge() == 1);
        goLightCharge.setOnCheckedChangeListener(this);

        // The light-circle and light-time rows follow the light-at-night flag. When the flag is 1
        // they are black and clickable. Otherwise they are gray with a null listener, so taps do
        // nothing.
        int color = mGoRecord.getLightAtNight() == 1 ? colorBlack : colorGray;
        GoSettingActivity click = mGoRecord.getLightAtNight() == 1 ? this : null;
        goLightCircle.setTextColor(color);
        findViewById(R.id.go_light_circle_view).setOnClickListener(click);
        goLightTime.setTextColor(color);
        findViewById(R.id.go_light_time_view).setOnClickListener(click);
        ((TextView) findViewById(R.id.go_light_circle_name)).setTextColor(color);
        ((TextView) findViewById(R.id.go_light_time_name)).setTextColor(color);

        CheckBox goComingCall = (CheckBox) findViewById(R.id.go_coming_call);
        goComingCall.setOnCheckedChangeListener(null);
        goComingCall.setChecked(mGoRecord.getCallAlert() == 1);
        goComingCall.setOnCheckedChangeListener(this);

        TextView goVibrationNumber = (TextView) findViewById(R.id.go_vibration_number);
        goVibrationNumber.setText(GoDataUtils.getNumberOfVibrationString(this, mGoRecord.getCallAlertTimes()));

        TextView goVibrationFrequency = (TextView) findViewById(R.id.go_vibration_frequency);
        goVibrationFrequency.setText(GoDataUtils.getFrequencyOfVibrationString(mGoRecord.getCallAlertMode()));

        // The vibration-count and frequency rows follow the call-alert flag in the same way.
        color = mGoRecord.getCallAlert() == 1 ? colorBlack : colorGray;
        click = mGoRecord.getCallAlert() == 1 ? this : null;
        goVibrationNumber.setTextColor(color);
        findViewById(R.id.go_vibration_number_view).setOnClickListener(click);
        goVibrationFrequency.setTextColor(color);
        findViewById(R.id.go_vibration_frequency_view).setOnClickListener(click);
        ((TextView) findViewById(R.id.go_vibration_number_name)).setTextColor(color);
        ((TextView) findViewById(R.id.go_vibration_frequency_name)).setTextColor(color);

        // OTA and intro rows are always clickable. Their own checks happen in onClick.
        findViewById(R.id.go_ota_view).setOnClickListener(this);
        findViewById(R.id.go_intro_view).setOnClickListener(this);
    }

    /**
     * Does not talk to the device itself. It hands the bytes and device id to whoever listens for
     * the write broadcast. The loading dialog stays until the receiver handles
     * BROADCAST_GO_UPDATE.
     */
    private void updateGoSettings(byte[] opCode) {

        Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_WRITE");
        intent.putExtra("com.tordavia.android.EXTRA_WRITE_DATA", opCode);
        intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        LoadDialog.show(this, getString(R.string.Processing), false);
    }

    /**
     * Checks the state again before opening the menu screen. The extra int tells that screen which
     * setting list to show.
     */
    private void startSettingMenu(int type) {
        if (mGoRecord.getConstate() != 2) {
            showShortToast(R.string.Setting_need_connect_device, R.drawable.toast_failed);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
        bundle.putInt("com.tordavia.android.EXTRA_SETTING_MENU", type);
        startActivityWithData(GoSettingMenuActivity.class, bundle, false);
    }

    private void showUnbindDeviceDialog(final long deviceid) {
        // Back and outside taps cannot dismiss the dialog. Only OK starts the unbind, and Cancel
        // just closes it.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Go_delete_prompt)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unbindDevice(deviceid);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Posts the id to go/unlink. If the response carries an error, its message is shown and
     * nothing local changes.
     */
    private void unbindDevice(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        post("go/unlink", params, new AsyncHttpRespHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    // On success the OTA flag and the stored record are removed before the walking
                    // data is checked.
                    DeviceCenterUtils.deleteGoOtaDevicesFlag(mGoRecord.getDeviceId());
                    mGoRecord.delete();
                    // Looks up a walking record with state 1 for this device. If one exists, it is
                    // deleted and walking listeners get a state change carrying 4.
                    SugarRecord goWalkingData = GoDataUtils.getGoWalkDataByConditions(Condition.prop("state").eq(1),
                            Condition.prop("deviceId").eq(mGoRecord.getDeviceId()));
                    if (goWalkingData != null) {
                        goWalkingData.delete();
                        Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_WALKING_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_GO_DATA", 4);
                        LocalBroadcastManager.getInstance(GoSettingActivity.this).sendBroadcast(intent);
                    }
                    // After the broadcasts, the caller gets RESULT_OK and the screen closes.
                    sendDeviceDeleteBroadcast();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, false);
    }

    /**
     * 检查是否有更新
     */
    public void checkOTA() {
        // The method is public, so it guards against a missing record itself.
        if (mGoRecord == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends the device id plus its hardware and firmware numbers as strings.
        params.put("id", "" + mGoRecord.getDeviceId());
        params.put("hardware", "" + mGoRecord.getHardware());
        params.put("firmware", "" + mGoRecord.getFirmware());
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_GO_UPGRADE_CHECK, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FirmwareCheckUpdateRsp rsp = gson.fromJson(responseResult, FirmwareCheckUpdateRsp.class);
                // A result with a file means an update is offered. The two update broadcasts go
                // out only when addGoOtaDevice returns true, but the hint and red dot are set
                // either way.
                if (rsp.getResult() != null && rsp.getResult().getFile() != null) {
                    if (DeviceCenterUtils.addGoOtaDevice(mGoRecord.getDeviceId())) {
                        LocalBroadcastManager.getInstance(GoSettingActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        LocalBroadcastManager.getInstance(GoSettingActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_UPDATE"));
                    }
                    ((TextView) findViewById(R.id.go_new_version)).setText(R.string.Hint_new_update);
                    ((TextView) findViewById(R.id.go_ota)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.point_red, 0);
                } else if (rsp.getError() == null) {
                    if (DeviceCenterUtils.deleteGoOtaDevicesFlag(mGoRecord.getDeviceId())) {
                        LocalBroadcastManager.getInstance(GoSettingActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        LocalBroadcastManager.getInstance(GoSettingActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_UPDATE"));
                    }
                }
            }
        }, false);
    }


    /**
     * Sends the general device-update broadcast first, then the delete broadcast carrying the
     * removed device id.
     */
    private void sendDeviceDeleteBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.tordavia.android.DEVICE_UPDATE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        intent = new Intent("com.tordavia.android.BROADCAST_GO_DELETE");
        intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }



    /**
     * 注册广播接收器
     */
    private void registerBoradcastReceiver() {
        // Handles three actions on the main thread through the local broadcast manager. A null
        // record closes the screen before any action is read.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mGoRecord == null) {
                    finish();
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_GO_STATE_UPDATE":
                        // A state update reloads the record but redraws only the connection line.
                        // A record that has vanished closes the screen.
                        mGoRecord = GoDataUtils.getGoRecordById(mGoRecord.getDeviceId());
                        if (mGoRecord == null) {
                            finish();
                            return;
                        }
                        updateConnectState();
                        break;
                    case "com.tordavia.android.BROADCAST_GO_UPDATE":
                        // A full update compares the reloaded firmware with the one on screen. For
                        // example, shown 5 and reloaded 6 switch the hint to no-update and drop
                        // the red dot.
                        GoRecord goRecord = GoDataUtils.getGoRecordById(mGoRecord.getDeviceId());
                        if (goRecord == null) {
                            finish();
                            return;
                        } else {
                            if (goRecord.getFirmware() > mGoRecord.getFirmware()) {
                                ((TextView) findViewById(R.id.go_new_version)).setText(R.string.Hint_no_update);
                                ((TextView) findViewById(R.id.go_ota)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            // The new record replaces the old one before redrawing. setMenuView
                            // detaches the checkbox listeners while it sets them, so the redraw
                            // sends nothing back to the device.
                            mGoRecord = goRecord;
                            setTopView();
                            setMenuView();
                            // Closes the dialog opened by updateGoSettings once the device's
                            // answer has been reloaded.
                            LoadDialog.dismissDialog();
                            break;
                        }
                    case "com.tordavia.android.BROADCAST_GO_WALKING_MAP_START":
                        // Starting the walking map closes this screen.
                        finish();
                        break;
                }
            }
        };
        // The filter must list every action the switch handles, or that case never runs.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_GO_STATE_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_GO_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_GO_WALKING_MAP_START");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 取消绑定广播接收器
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
