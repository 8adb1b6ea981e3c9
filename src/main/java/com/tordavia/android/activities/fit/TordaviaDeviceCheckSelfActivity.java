/*
 * Runs a step-by-step Bluetooth self-check of the pet's tracker and shows each step as a row under
 * a spinning progress ring with a percentage. startCheckDevice picks a path. On API 18+ it asks
 * AndroidBLEActionService to do the work and hears back through local broadcasts. On API 17
 * Samsung models it drives an SSBluetoothLeUtils helper that calls updateProgress directly. Both
 * paths end in updateBLESyncProgress, which turns each numeric step code into rows, progress and a
 * new deviceConnectState; that state decides whether leaving needs confirmation and whether more
 * progress is ignored.
 */
package com.tordavia.android.activities.fit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.samsung.BaseBluetoothLeUtils;
import com.tordavia.android.ble.samsung.ISamsungBLEListener;
import com.tordavia.android.ble.samsung.SSBluetoothLeUtils;
import com.tordavia.android.ble.service.ActivityDataProcessService;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.model.Device;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.SpannableStringUtils.SpanText;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * 蓝牙状态监测
 */
public class TordaviaDeviceCheckSelfActivity extends BaseActivity implements ISamsungBLEListener {

    /**
     * Shown percentage. setProgressValue keeps it at or below 100. addCheckInfor resets it to 0 on
     * a failure row without redrawing the text.
     */
    private int progress = 0;
    private ImageView progressImageView;
    private TextView progressTextView;
    private BroadcastReceiver mBroadcastReceiver;
    private Button controlButton;
    /**
     * Step marker, set only through changeDeviceConnectState. At -1 the check has stopped (done or
     * failed): onClick then finishes without asking, and PROGRESS broadcasts are dropped. At 0 a
     * check or scan has just begun, and only then does onScanResultChange connect.
     */
    private int deviceConnectState;
    /**
     * Parsed from the JSON of step -9. Step -11 adds the battery level to it, and step -6 on the
     * Samsung path hands it to ActivityDataProcessService.
     */
    private Device mDeviceState;
    private Pet curPet;
    private Animation rotateAnimation;

    /**
     * Created only on the API 17 Samsung path; while it is null, onDestroy tears down through the
     * BROADCAST_ACTION broadcast instead.
     */
    private BaseBluetoothLeUtils mBluetoothLeUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_check_self);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The pet and its device are both required; without either, the screen shows a toast and
        // closes before registering anything.
        Pet dog = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        this.curPet = dog;
        if (dog == null) {
            showLongToast(R.string.Dog_not_exist);
            finish();
        } else if (curPet.getDevice() == null) {
            showLongToast(R.string.Dog_not_exist);
            finish();
        } else {
            // Registered first so that broadcasts from the service started in startCheckDevice
            // find a receiver.
            registerBoradcastReceiver();
            startCheckDevice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps SHARED_BLE_STATE at 1 only between onResume and onPause.
        CommonUtils.addSysIntMap(this, "SHARED_BLE_STATE", 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.addSysIntMap(this, "SHARED_BLE_STATE", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the keep-screen-on flag set in onCreate. The Bluetooth work is stopped on
        // whichever path started it: either the same action-2 broadcast that startCheckDevice
        // sends, or stop() on the Samsung helper.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (this.mBluetoothLeUtils == null) {
            Intent broadcastIntent = new Intent("com.tordavia.android.broadcast.BROADCAST_ACTION");
            broadcastIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        } else {
            this.mBluetoothLeUtils.stop();
        }
        unregisterBroadcastReceiver();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Device_examination, R.color.white);
        setTitleBackgroundColor(CommonUtils.getColorById(R.color.tordavia_check_bg));
        setDividerLineVisibility(View.GONE);
        setNoTitleLeftButton();

        progressTextView = (TextView) findViewById(R.id.progress_text);
        setProgressValue(0, false);

        controlButton = (Button) findViewById(R.id.btn_control);
        controlButton.setOnClickListener(this);
        controlButton.setText(R.string.Done);
        controlButton.setTextColor(CommonUtils.getColorById(R.color.white));

        progressImageView = (ImageView) findViewById(R.id.progress_img);
        rotateAnimation = AnimationUtils.loadAnimation(TordaviaDeviceCheckSelfActivity.this, R.anim.scan_rotate);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(lirInterpolator);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_control) {
            // While the check runs, leaving asks for confirmation; once the state is -1, the
            // button just closes the screen.
            if (deviceConnectState != -1) {
                new AlertDialog.Builder(this).setCancelable(true).setTitle(R.string.Prompt)
                        .setMessage(R.string.Confirm_stop_operation)
                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            } else {
                finish();
            }

        } else if (id == R.id.title_right_btn) {
            // The Restart title button reruns the whole check and hides itself. A failure or
            // completion shows it again.
            startCheckDevice();
            setTitleRightButtonVisibility(View.GONE);
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows the back key press, so the screen can be left only through the control button
        // and its confirmation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts a fresh check. On API 18+, a device without BLE returns here silently and leaves the
     * screen idle.
     */
    private void startCheckDevice() {
        int sdkVersion = CommonUtils.getAndroidSDKVersion();
        if (CommonUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return;
            }
            // Sends the same action-2 broadcast that onDestroy uses, then starts the service with
            // action 2, the pet and the two API endpoints. Progress from the service then arrives
            // through the receiver.
            Intent broadcastIntent = new Intent("com.tordavia.android.broadcast.BROADCAST_ACTION");
            broadcastIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

            Intent intent = new Intent(this, AndroidBLEActionService.class);
            intent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
            intent.putExtra("com.tordavia.android.extra.EXTRA_DOG", this.curPet);
            intent.putExtra("com.tordavia.android.extra.EXTRA_URL_DATA_SAVE", ApiTools.SAMPLE_API_ACTIVITY_SAVE);
            intent.putExtra("com.tordavia.android.extra.EXTRA_URL_DAILY_DETAIL", ApiTools.SAMPLE_API_ACTIVITY_DAILYDETAIL);
            startService(intent);
            setCheckState();
        } else if (sdkVersion == 17 && CommonUtils.isSamsungDevice(Build.MODEL)) {
            setCheckState();
            if (mBluetoothLeUtils == null) {
                mBluetoothLeUtils = new SSBluetoothLeUtils(this, this);
                mBluetoothLeUtils.start();

            } else {
                mBluetoothLeUtils.startScan();
            }
        } else {
            // Neither path applies. With resId 0 this row gets addCheckInfor's normal style, so
            // only the Restart button shows that the check stopped.
            addCheckInfor(getString(R.string.BLEUI_not_supported), false);
            setTitleRightButton(getString(R.string.Restart), CommonUtils.getColorById(R.color.white), this);
        }
    }

    /**
     * Resets the screen for a new run: state 0, rows cleared, 0%, spinner on and a red Cancel
     * button. It needs the views assigned in setupViews.
     */
    private void setCheckState() {
        changeDeviceConnectState(0);
        LinearLayout layout = (LinearLayout) findViewById(R.id.device_check_infor);
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        setProgressValue(0, false);
        progressImageView.startAnimation(rotateAnimation);
        controlButton.setText(R.string.Cancel);
        controlButton.setBackgroundResource(R.drawable.selector_solid_red_with_radius);
    }

    private void addCheckInfor(String title, boolean connectNormal) {
        addCheckInfor(title, 0, connectNormal);
    }

    /**
     * Appends one row to the check list. A row counts as a failure only when connectNormal is
     * false and resId is non-zero. The two-argument form passes 0, so it always adds a plain row.
     */
    private void addCheckInfor(String title, int resId, boolean connectNormal) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.device_check_infor);
        LayoutInflater inflater = LayoutInflater.from(this);

        View resultView = inflater.inflate(R.layout.layout_device_check_status_cell, null);
        TextView textView = (TextView) resultView.findViewById(R.id.device_check_status_title);
        textView.setText(title);

        if (!connectNormal && resId != 0) {
            // A failure ends the run in the UI. Progress goes back to 0, but the text keeps the
            // old value until the next setProgressValue. The spinner stops, the button becomes
            // Done and Restart appears. The row gets the exception icon, the resId detail text and
            // the indicator.
            progress = 0;
            controlButton.setText(R.string.Done);
            controlButton.setBackgroundResource(R.drawable.selector_solid_blue);
            progressImageView.clearAnimation();
            setTitleRightButton(getString(R.string.Restart), CommonUtils.getColorById(R.color.white), this);
            ImageView imageView = (ImageView) resultView.findViewById(R.id.device_check_result_flag);
            imageView.setImageResource(R.drawable.device_check_status_except);
            TextView detailTextView = (TextView) resultView.findViewById(R.id.device_check_status_detail);
            detailTextView.setText(resId);
            detailTextView.setVisibility(View.VISIBLE);
            ImageView checkIndictorImageView = (ImageView) resultView.findViewById(R.id.device_check_indictor);
            checkIndictorImageView.setVisibility(View.VISIBLE);
        }
        layout.addView(resultView);
        final ScrollView sv = (ScrollView) findViewById(R.id.device_check_scroll);
        // The scroll is posted so the ScrollView lays out the new row first, which keeps the
        // latest step in view.
        new Handler().post(new Runnable() {
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    /**
     * Sets the percentage, or adds to it when forward is true, then redraws the text: the number
     * at 1.5 times size followed by %.
     */
    private void setProgressValue(int progressValue, boolean forward) {
        if (forward) {
            progress += progressValue;
        } else {
            progress = progressValue;
        }
        // Overshoot is held at 99, not 100, so only an exact 100 finishes the run. For example, 97
        // + 5 gives 102, which shows as 99 with the spinner still turning; step -6 sets 100
        // directly.
        if (progress > 100) {
            progress = 99;
        }
        if (progress == 100) {
            progressImageView.clearAnimation();
            controlButton.setText(R.string.Done);
            controlButton.setBackgroundResource(R.drawable.selector_solid_blue);
            setTitleRightButton(getString(R.string.Restart), CommonUtils.getColorById(R.color.white), this);
        }
        SpanText valueSpan = new SpanText(String.valueOf(progress), CommonUtils.getColorById(R.color.white), (float) 1.5);
        SpanText unitSpan = new SpanText("%", CommonUtils.getColorById(R.color.white), 1.0f);
        progressTextView.setText(SpannableStringUtils.makeSpannableString(valueSpan, unitSpan));
    }

    private void changeDeviceConnectState(int state) {
        this.deviceConnectState = state;
    }

    /**
     * 注册监听器
     */
    private void registerBoradcastReceiver() {

        // Handles the progress, error and log broadcasts. LocalBroadcastManager delivers them on
        // the main thread, so the UI updates here run directly.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("com.tordavia.android.broadcast.BROADCAST_PROGRESS")) {
                    int op = intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0);
                    String data = intent.getStringExtra("com.tordavia.android.extra.EXTRA_DATA");

                    // Progress that arrives after a stop or completion is ignored, so late steps
                    // cannot append rows. The error broadcasts below are not filtered this way.
                    if (deviceConnectState == -1) {
                        return;
                    } else {
                        updateBLESyncProgress(op, data);
                    }

                } else if (intent.getAction()
                        .equals("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR")) {
                    // The error code goes through the same step handling. A value above 100 marks
                    // a failed connection unless the state is already -1.
                    int data = intent.getIntExtra("com.tordavia.android.extra.EXTRA_DATA", 0);
                    TordaviaLog.d(String.format("BROADCAST_ERROR: data = %s", data));
                    updateBLESyncProgress(data, null);
                } else if (intent.getAction().equals("com.tordavia.android.broadcast.BROADCAST_LOG")) {
                    String ms_log = intent.getStringExtra("com.tordavia.android.extra.EXTRA_LOG_INFO");
                    TordaviaLog.d(String.format("BROADCAST_LOG: data = %s", ms_log));
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("com.tordavia.android.broadcast.BROADCAST_LOG");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 关闭监听器
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(TordaviaDeviceCheckSelfActivity.this)
                .unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Maps a step code to UI changes. The parameter progress shadows the field of the same name,
     * so here it is the code, while setProgressValue changes the field. Negative codes without a
     * case are only logged.
     */
    private void updateBLESyncProgress(int progress, String data) {
        TordaviaLog.d("updateBLESyncProgress progress= " + progress + "////data=" + data);
        switch (progress) {
            // -6 is completion: state -1, two rows, and an absolute 100 that stops the spinner and
            // shows Done.
            case -6:
                changeDeviceConnectState(-1);
                addCheckInfor(getString(R.string.Device_exam_complete_sync_data), true);
                addCheckInfor(getString(R.string.Device_exam_complete), true);
                setProgressValue(100, false);
                break;
            // -5 is a disconnect. It sets state 5, not -1, so after this failure row, leaving
            // still asks for confirmation and later progress is still shown.
            case -5:
                changeDeviceConnectState(5);
                addCheckInfor(getString(R.string.BLEUI_disconnected), R.string.Device_exam_connect_fail, false);
                break;
            // 4097 only marks the run as stopped and adds no row.
            case 4097:
                changeDeviceConnectState(-1);
                break;
            // 4105 and 4107 share the sync-failed row; 4111 is the same failure with the timeout
            // title.
            case 4105:
            case 4107:
                changeDeviceConnectState(-1);
                addCheckInfor(getString(R.string.Device_exam_sync_data_fail), R.string.Device_exam_connect_disconnect, false);
                break;
            case 4111:
                changeDeviceConnectState(-1);
                addCheckInfor(getString(R.string.Device_exam_sync_data_timeout), R.string.Device_exam_connect_disconnect, false);
                break;
            // Connection and scan steps: -1 starts connecting (+8), -16 means connected and
            // verification starts (+10), and -8 means scanning (+10).
            case -1:
                setProgressValue(8, true);
                changeDeviceConnectState(1);
                addCheckInfor(getString(R.string.Device_exam_start_connect), true);
                break;
            case -16:
                changeDeviceConnectState(6);
                addCheckInfor(getString(R.string.Device_exam_connect_state_success), true);
                addCheckInfor(getString(R.string.Device_exam_start_verify), true);
                setProgressValue(10, true);
                break;
            case -8:
                changeDeviceConnectState(0);
                setProgressValue(10, true);
                addCheckInfor(getString(R.string.Device_exam_scaning), true);
                break;
            // -17 carries a JSON DeviceInfo for a found device; the row shows its MAC address and
            // RSSI.
            case -17:
                DeviceInfo deviceInfo = new Gson().fromJson(data, DeviceInfo.class);
                addCheckInfor(getString(R.string.Device_exam_find_device) + deviceInfo.getMac() + ", " + getString(R.string.Device_RSSI_signal_strength) + ":" + deviceInfo.getRssi(), true);
                break;
            // -15 and -14 are scan timeouts and end the run with the scan reason.
            case -15:
            case -14:
                changeDeviceConnectState(-1);
                addCheckInfor(getString(R.string.BLEUI_scan_timeout), R.string.Device_exam_reason_scan, false);
                break;
            // -9 brings the device's state as JSON. Without data the step is skipped entirely,
            // adding neither progress nor rows.
            case -9:
                if (isEmpty(data)) {
                    return;
                }
                setProgressValue(5, true);
                mDeviceState = new Gson().fromJson(data, Device.class);
                addCheckInfor(getString(R.string.Device_exam_complete_verify), true);
                addCheckInfor(getString(R.string.Device_exam_start_sync_time), true);
                break;
            case -10:
                setProgressValue(5, true);
                addCheckInfor(getString(R.string.Device_exam_complete_sync_time), true);
                addCheckInfor(getString(R.string.Device_exam_start_read_battery), true);
                break;
            // -11 carries the battery level as text. It is stored only if -9 produced a device
            // state. The battery, firmware and hardware are then copied into the pet's device
            // before the pet is saved.
            case -11:
                if (isEmpty(data)) {
                    return;
                }
                if (mDeviceState != null) {
                    try {
                        mDeviceState.setBattery(Integer.valueOf(data));
                        curPet.getDevice().setBattery(mDeviceState.getBattery());
                        curPet.getDevice().setFirmware(mDeviceState.getFirmware());
                        curPet.getDevice().setHardware(mDeviceState.getHardware());
                        UserInforUtils.updateDogInformation(curPet, 3);
                    } catch (Exception e) {
                        TordaviaLog.d("updateBLESyncProgress battery step not stored: " + e);
                        return;
                    }
                } else {
                    return;
                }

                setProgressValue(5, true);
                addCheckInfor(getString(R.string.Device_exam_complete_read_battery), true);
                break;
            case -13:
                setProgressValue(5, true);
                addCheckInfor(getString(R.string.Device_exam_start_sync_data), true);
                break;
            default:
                // Codes 0 to 100 are sync percentages, and each adds a tenth of itself to the bar
                // in whole steps: 50 adds 5, while 9 adds nothing.
                if (progress >= 0 && progress <= 100) {
                    setProgressValue(progress / 10, true);
                    addCheckInfor(getString(R.string.BLEUI_synchronizing) + progress + "%", true);
                } else if (progress > 100) {
                    if (deviceConnectState == -1) {
                        return;
                    }
                    changeDeviceConnectState(-1);
                    addCheckInfor(getString(R.string.BLEUI_disconnected), R.string.Device_exam_connect_fail, false);
                    progressImageView.clearAnimation();
                }
                break;

        }
        TordaviaLog.d(String.format("BROADCAST_PROGRESS: op = %s, data = %s",
                progress, data));
    }

    @Override
    public void onScanResultChange(DeviceInfo deviceInfo) {
        if (curPet == null) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.getDeviceId() != curPet.getDevice().getId()) {
            return;
        }

        if (deviceConnectState != 0) {
            return;
        }

        // The state moves to 1 on the main thread, after onDeviceConnect has been called.
        mBluetoothLeUtils.onDeviceConnect(deviceInfo);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeDeviceConnectState(1);
            }
        });
    }

    /**
     * Closes the helper's GATT link; does nothing on the service path.
     */
    private void stopGatt() {
        if (mBluetoothLeUtils == null) {
            return;
        } else {
            mBluetoothLeUtils.stopGatt();
        }
    }

    /**
     * 立即开启数据同步
     */
    private void syncDeviceData() {
        // Starts the data sync on the helper, with this activity as listener; does nothing without
        // a pet or a helper.
        if (this.curPet == null) {
            TordaviaLog.d("syncDeviceData curDog == null");
            return;
        }
        if (mBluetoothLeUtils == null) {
            return;
        } else {
            mBluetoothLeUtils.startSync(curPet, this);
        }
    }

    /**
     * Listener callback from the Samsung helper. The UI work goes to updateBLESyncProgress on the
     * main thread. runOnUiThread runs it at once when already on that thread and queues it
     * otherwise, so the checks below may see deviceConnectState from before or after that update.
     * The rest drives the helper.
     */
    @Override
    public void updateProgress(final int progress, final String data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBLESyncProgress(progress, data);
            }
        });

        switch (progress) {
            case -22://检查系统时间
                // -22 checks the stored system-time flag. A non-zero value stops the check with a
                // toast; otherwise a scan starts when the state is -1 or 0.
                int valid = CommonUtils.getSysIntMap(CommonUtils.getAppContext(), "SHARED_SYSTEM_TIME_VALID_STATE");
                if (valid != 0) {
                    showLongToast(R.string.BLEUI_ble_system_time_error);
                } else {
                    //开启连接
                    if (deviceConnectState == -1 || deviceConnectState == 0) {
                        mBluetoothLeUtils.startScan();
                    }
                }
                break;
            // -16 means connected, so the sync starts right away.
            case -16:
                syncDeviceData();
                break;
            case -6://同步完成
                //开启数据处理
                Intent intent = new Intent(this, ActivityDataProcessService.class);
                intent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", mDeviceState);
                intent.putExtra("com.tordavia.android.extra.EXTRA_DOG", this.curPet);
                intent.putExtra("com.tordavia.android.extra.EXTRA_URL_DATA_SAVE", ApiTools.SAMPLE_API_ACTIVITY_SAVE);
                intent.putExtra("com.tordavia.android.extra.EXTRA_URL_DAILY_DETAIL", ApiTools.SAMPLE_API_ACTIVITY_DAILYDETAIL);
                startService(intent);
                stopGatt();
                break;
            default:
                break;
        }
        // Codes above 100 are failures. The link is always closed, and the failure toast shows
        // only if the state is not already -1.
        if (progress > 100) // 失败后断开连接
        {
            stopGatt();
            if (deviceConnectState == -1) {
                return;
            }
            showLongToast(R.string.BLEUI_bind_TORDAVIA_failed);

        }
    }
}
