package com.tordavia.android.activities.tordaviaBleDevice.presenter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstallationInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.T6DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BlufiBLEData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements
        TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {

    public BaseActivity activity;

    /**
     * Flags for the binding flow. isSendMessage latches on the first 110 message, and
     * isReceiveWifiStatus latches once the device is reported connected or online.
     */
    public boolean isBindDevice = false;
    public boolean isSendMessage = false;
    public boolean isBindSuccess = false;
    public boolean isReceiveWifiStatus = false;

    public long mDeviceId;

    public final Handler mMainHandler;

    public CountDownTimer countDownTimer;

    public DeviceInfos deviceInfos;

    /**
     * Last state received with key 112.
     */
    public int deviceState;

    public boolean isExit;

    public int currentType;

    public DeviceScanResult deviceScanResult;
    public int deviceType;


    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos infos) {
        // camera status message of device types 27 and 28
        if ((deviceType == 27 || deviceType == 28)
                && tordaviaBleMsg.getCmd() == 230 && mRootView != null) {
            // The installation instructions screen opens only when the parser returns false.
            // Either way the message is consumed here.
            if (!T6DataConvertor.parseBleCameraStatusMsgData(tordaviaBleMsg)) {
                mRootView.launchActivity(BleDeviceBindInstallationInstructionsActivity.newIntent(activity, 0L, deviceType,
                        "", true, 0, 2, deviceScanResult, true));
            }
            return;
        }
        try {
            // The raw bytes are decoded with the platform default charset. Anything that is not a
            // JSON object, or has no "key", is dropped without notice.
            JSONObject jsonObject = JSONUtils.getJSONObject(new String(tordaviaBleMsg.getRawData()));
            if (jsonObject == null || jsonObject.isNull("key")) {
                return;
            }
            final int key = jsonObject.getInt("key");
            // A missing payload becomes "", so payloadBean below may be null.
            final String data = jsonObject.isNull("payload") ? "" : jsonObject.getJSONObject("payload").toString();
            TordaviaLog.d(TAG, "onReceiveCustomData:" + jsonObject);
            LogcatStorageHelper.addLog("onReceiveCustomData:" + jsonObject);
            // The rest runs later on mMainHandler's thread, outside this try, so only JSON errors
            // raised before posting are caught below; key and data are final so the Runnable can
            // capture them.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlufiBLEData.PayloadBean payloadBean = new Gson().fromJson(data, BlufiBLEData.PayloadBean.class);
                    switch (key) {
                        case 110:
                            // Only the first 110 message is handled. Later repeats return at once,
                            // so device ids and the disable check are not repeated.
                            if (isSendMessage)
                                return;

                            isSendMessage = true;
                            LogcatStorageHelper.addLog("BROADCAST_BLUFI_BLE_RECEIVE_MESSAGE 110: " + payloadBean.toString());

                            if (!TextUtils.isEmpty(payloadBean.getId())) {
                                mDeviceId = Long.parseLong(payloadBean.getId());
                            }
                            if (!TextUtils.isEmpty(payloadBean.getId())) {
                                deviceInfos.setDeviceId(Long.parseLong(payloadBean.getId()));
                            }
                            if (!TextUtils.isEmpty(payloadBean.getHardware())) {
                                deviceInfos.setHardware(Integer.parseInt(payloadBean.getHardware()));
                            }
                            deviceInfos.setSn(payloadBean.getSn());
                            deviceInfos.setMac(payloadBean.getMac());
                            deviceInfos.setBtMac(payloadBean.getBlemac());

                            // Progress starts to move before the server check is sent, so the
                            // screen keeps advancing while disableJudge is in flight.
                            runFastProgressTimerTask();
                            //disable judge
                            Map<String, String> params = new HashMap<>();
                            params.put("deviceTypeId", String.valueOf(deviceType));
                            params.put("sn", String.valueOf(payloadBean.getSn()));
                            WebModelRepository.getInstance().disableJudge(params, new TordaviaCallback<String>() {

                                @Override
                                public void onSuccess(String data) {
                                    //需要初始化语言的设备，下发系统语言
                                    if (BleDeviceBindUtils.isNeedInitLanguage(deviceType) && isBindDevice) {
                                        BlufiBLEData.PayloadBean bean = new BlufiBLEData.PayloadBean();
                                        bean.setLanguage(UserInforUtils.getLanguageLocaleString(activity));
                                        postCustomData(114, bean);
                                    }
                                }

                                @Override
                                public void onFailure(ErrorInfor error) {
                                    // Only error 712 leaves this screen. Other failures are
                                    // ignored and binding goes on.
                                    if (error.getCode() == 712) {
                                        mRootView.goToFailedSpecificActivity(error.getMsg(), error.getCode());
                                    }
                                }
                            });
                            return;
                        case 111:
                            break;
                        case 112:
                            // The last reported state is kept even when it falls into the default
                            // branch.
                            deviceState = payloadBean.getState();
                            String message = "";
                            switch (payloadBean.getState()) {
                                case 1:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在查找Wi-Fi";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 2:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接中";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 3:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi密码错误";
                                    TordaviaLog.d(TAG, message);
                                    // The timer and polling are stopped before the password dialog
                                    // shows, so progress does not keep running behind it.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    stopPolling();

                                    if (mRootView != null) {
                                        mRootView.showPasswordErrorWindow();
                                    }
                                    break;
                                case 4:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：找不到Wi-Fi";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 5:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接失败";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 6:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi已连接正在连接服务器";
                                    TordaviaLog.d(TAG, message);
                                    // Net info (key 111) is requested only when checkDeviceNetInfo
                                    // accepts deviceInfos. Its reply reaches the net-info update
                                    // at the end of this Runnable.
                                    if (BleDeviceBindUtils.checkDeviceNetInfo(deviceInfos)) {
                                        postCustomData(111);
                                    }
                                    break;
                                case 7:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                    }
                                    // The guard makes the polling switch and fast progress run
                                    // only once, even if state 7 or 10 is reported again.
                                    if (!isReceiveWifiStatus) {
                                        isReceiveWifiStatus = true;
                                        stopPolling();
                                        runFastProgressTimerTask();
                                    }
                                    break;
                                case 8:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接失败";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 9:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在连接IOT";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 10:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：已在线";
                                    TordaviaLog.d(TAG, message);
                                    // Without binding, the first "online" report is treated like a
                                    // server connection. Later ones only poll the device state.
                                    if (!isBindDevice) {
                                        if (!isReceiveWifiStatus) {
                                            message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功";
                                            TordaviaLog.d(TAG, message);
                                            if (mRootView != null) {
                                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                            }
                                            isReceiveWifiStatus = true;
                                            stopPolling();
                                            runFastProgressTimerTask();
                                        } else {
                                            pollingDeviceState();
                                        }
                                    } else {
                                        //判断绑定状态
                                        if (!isBindSuccess) {
                                            if (!isReceiveWifiStatus) {
                                                if (mRootView != null) {
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                                }
                                                isReceiveWifiStatus = true;
                                            }
                                            currentType = 5;
                                            signupStatus(false);
                                        } else {
                                            if (!isReceiveWifiStatus) {
                                                if (mRootView != null) {
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                                }
                                                isReceiveWifiStatus = true;
                                            }
                                            runFastProgressTimerTask();
                                        }
                                    }
                                    break;
                                default:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS status:" + payloadBean.getState();
                                    TordaviaLog.d(TAG, message);
                                    break;
                            }
                            return;
                        case 114:
                            LogcatStorageHelper.addLog("receive device language:" + data);
                            TordaviaLog.d("receive device language:" + data);
                            return;
                        case 151:
                            TordaviaLog.d("151step81233:" + payloadBean.getState());
                            // State 1 means the device accepted the message. Any other state sets
                            // isExit and fails at step 3. The report is sent only while the view
                            // is attached.
                            if (payloadBean.getState() == 1) {//成功
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg) + activity.getString(R.string.Device_send_msg_success), false, true, 3);
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network), true, false, currentType);
                                }
                                // Some devices need their bind status checked before the message
                                // polling starts.
                                if (isNeedAskBindStatus()) {//需要先查询绑定状态
                                    bindStatus();
                                } else {
                                    pollingPostMessage();
                                }
                            } else {
                                isExit = true;
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, 3);
                                    mRootView.goToFailActivity(3);
                                    reportMsg();
                                }
                            }
                            break;
                        case 200:
                            LogcatStorageHelper.addLog("receive device log:" + data);
                            TordaviaLog.d("receive device log:" + data);
                            return;
                        default:
                            return;

                    }
                    // Only keys 111 and 151 reach this point; every other key returns earlier.
                    // Gson returns null for the empty string used when there is no payload, hence
                    // the check.
                    if (payloadBean != null) {
                        deviceInfos.setIp(payloadBean.getIp());
                        deviceInfos.setBssid(payloadBean.getBssid());
                        deviceInfos.setSsid(payloadBean.getSsid());
                        // A missing rsq is stored as 0.
                        deviceInfos.setRsq(payloadBean.getRsq() != null ? payloadBean.getRsq() : 0);
                    }
                    LogcatStorageHelper.addLog("receive device net info:" + data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The BLE client callbacks below are required by BleClientListener and do nothing here.
     */
    @Override
    public void onConnectSuccess(DeviceInfos dInfos) {

    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }
}
