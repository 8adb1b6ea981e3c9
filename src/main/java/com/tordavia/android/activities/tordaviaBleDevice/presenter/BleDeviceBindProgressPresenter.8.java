package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindFailedSpecificActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BlufiBLEData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {

    public BaseActivity                activity;

    public CountDownTimer countDownTimer;

    public int currentType;

    public DeviceInfos deviceInfos;

    public int deviceType;

    public String errorMsg;

    public long mDeviceId;

    public TordaviaBLEManager tordaviaBLEManager;

    public TordaviaBleDeviceManager     tordaviaBleDeviceManager;

    public boolean isBinded  = false;

    public boolean isBindDevice = false;

    public boolean isSendMessage = false;
    //是否绑定成功了
    public boolean isBindSuccess = false;
    //是否走到了获得在线信息这一步
    public boolean isReceiveWifiStatus = false;
    //是否走到了获得绑定状态这一步
    public boolean isReceiveDeviceStatus = false;

    public int errorCode = -1;

    public boolean isExit;

    public int deviceState;

    public Application mApplication;

    public final Handler mMainHandler;

    @Override
    public void onReceiveCustomData(int key, String data) {
        TordaviaLog.d(TAG, "key:" + key + ",onReceiveCustomData:" + data);
        LogcatStorageHelper.addLog("key:" + key + ",onReceiveCustomData:" + data);

        // Parsing and all handling below run on mMainHandler, so the view calls and the state
        // flags are changed on that handler's thread rather than on the thread that delivered the
        // BLE data.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // Gson returns null for null or empty data, so bean can be null here. Only the 111
                // branch checks for that.
                BlufiBLEData.PayloadBean bean =  gson.fromJson(data,BlufiBLEData.PayloadBean.class);
                switch (key) {
                    case 151:
                        TordaviaLog.d("151step812:" + bean.getState());
                        if (bean.getState() == 1) {
                            //发送成功
                            if (mRootView != null) {
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg) + activity.getString(R.string.Device_send_msg_success), false, true, 3);
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network), true, false, currentType);

                            }
                            // After the message is sent, bind-flow devices of the types listed in
                            // isNeedAskBindStatus ask for bind status. All others poll instead.
                            if (isNeedAskBindStatus()) {
                                bindStatus();
                            } else{
                                pollingPostMessage();
                            }
                        } else {
                            // isExit marks the flow as ended before navigating away on a send
                            // failure.
                            isExit = true;
                            //发送失败
                            if (mRootView != null) {
                               mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, 3);
                                mRootView.goToFailActivity(3);
                                // The failure is reported only when a view is attached, and only
                                // in the bind flow (see reportMsg).
                                reportMsg();
                            }
                        }
                        // 继续更新设备网络信息
                    case 111:
                        // 151 falls through to here, so this null check also covers replies to
                        // 151.
                        if (bean != null) {
                            deviceInfos.setIp(bean.getIp());
                            deviceInfos.setBssid(bean.getBssid());
                            deviceInfos.setSsid(bean.getSsid());
                            // A missing Rsq is stored as 0.
                            deviceInfos.setRsq(bean.getRsq() == null ? 0 : bean.getRsq());
                        }
                        LogcatStorageHelper.addLog("receive device net info:" + data);
                        break;
                    case 114:
                        LogcatStorageHelper.addLog("receive device language:" + data);
                        TordaviaLog.d("receive device language:" + data);
                        break;
                    case 110:
                        isSendMessage = true;
                        LogcatStorageHelper.addLog("BROADCAST_BLUFI_BLE_RECEIVE_MESSAGE 110: " + bean.toString());
                        if (!TextUtils.isEmpty(bean.getId())) {
                            // Long.parseLong throws NumberFormatException if the id is not a plain
                            // decimal number.
                            mDeviceId = Long.parseLong(bean.getId());
                        }
                        if (!TextUtils.isEmpty(bean.getId())) {
                            deviceInfos.setDeviceId(Long.parseLong(bean.getId()));
                        }
                        if (!TextUtils.isEmpty(bean.getHardware())) {
                            deviceInfos.setHardware(Integer.parseInt(bean.getHardware()));
                        }
                        deviceInfos.setSn(bean.getSn());
                        deviceInfos.setMac(bean.getMac());
                        deviceInfos.setBtMac(bean.getBlemac());
                        // Receiving device info moves the progress forward before the server check
                        // runs.
                        runFastProgressTimerTask();

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("deviceTypeId", String.valueOf(deviceType));
                        map.put("sn", String.valueOf(bean.getSn()));
                        // The server checks this device type and sn. On success, the language is
                        // pushed to the device, but only in the bind flow and only for types that
                        // need it. A failure with code 712 opens the specific failure page. Other
                        // failure codes are ignored.
                        WebModelRepository.getInstance().disableJudge(map, new TordaviaCallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                if (BleDeviceBindUtils.isNeedInitLanguage(deviceType)) {
                                    if (isBindDevice) {
                                        // This local bean shadows the received one. It carries
                                        // only the language for message 114.
                                        BlufiBLEData.PayloadBean bean = new BlufiBLEData.PayloadBean();
                                        bean.setLanguage(UserInforUtils.getLanguageLocaleString(mApplication));
                                        postCustomData(114, bean);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorInfor infor) {
                               if (infor.getCode() == 712 && mRootView != null) {
                                   mRootView.goToFailedSpecificActivity(infor.getMsg(), infor.getCode());
                               }
                            }
                        });
                        break;
                    case 112:
                        deviceState = bean.getState();
                        // Network states 4, 5 and 8 all open the same failure page, type 4. States
                        // 1, 2 and 9 are only logged.
                        switch (bean.getState()) {
                            case 1:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在查找Wi-Fi");
                                break;
                            case 2:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接中");
                                break;
                            case 3:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi密码错误");
                                // A wrong password stops both the countdown and polling, so the
                                // password window is not replaced by a timeout or a later poll
                                // result.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                stopPolling();
                                if (mRootView != null) {
                                    mRootView.showPasswordErrorWindow();
                                }
                                break;
                            case 4:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：找不到Wi-Fi");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 5:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接失败");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 6:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi已连接正在连接服务器");
                                // Device network info is requested (111) only when
                                // checkDeviceNetInfo accepts the current deviceInfos.
                                if (BleDeviceBindUtils.checkDeviceNetInfo(deviceInfos)) {
                                    postCustomData(111);
                                }
                                break;
                            case 7:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功");
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                }
                                // Only the first state-7 report stops polling and advances the
                                // progress. Repeated reports still update the message.
                                if (!isReceiveWifiStatus) {
                                    isReceiveWifiStatus = true;
                                    stopPolling();
                                    runFastProgressTimerTask();
                                }

                                break;
                            case 8:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接失败");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 9:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在连接IOT");
                                break;
                            case 10:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：已在线");
                                // At state 10, three cases follow. When not binding, the device
                                // state is polled. When binding but not yet bound, signup status
                                // is checked as step 5. When already bound, the final step is
                                // marked and progress advances.
                                if (!isBindDevice) {
                                    pollingDeviceState();
                                } else if (!isBindSuccess) {
                                    // currentType must be set before signupStatus so later
                                    // messages use step 5.
                                    currentType = 5;
                                    signupStatus(false);
                                } else {
                                    isReceiveDeviceStatus = true;
                                    runFastProgressTimerTask();
                                }
                                break;
                            default:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS status:" + bean.getState());
                                break;
                        }
                        break;
                    case 200:
                        LogcatStorageHelper.addLog("receive device log:" + data);
                        TordaviaLog.d("receive device log:" + data);
                        break;
                }
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        TordaviaLog.e(TAG, "ble onError ：" + errorCode);
        LogcatStorageHelper.addLog("ble onError ：" + errorCode);
    }

    /**
     * 将对应的错误上报
     */
    public final void reportMsg() {
        // Errors are reported only in the bind flow.
        if (isBindDevice) {
            BleDeviceBindUtils.reportMsg(mApplication, deviceType, deviceState, errorMsg);
        }
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        // With no view attached, the new deviceInfos is kept but isBindSuccess stays false and
        // progress does not advance.
        if (mRootView == null) {
            return;
        }
        isBindSuccess = true;
        saveWifiInfo();
        runFastProgressTimerTask();
    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {
        errorMsg = errorInfor.getMsg();
        errorCode = errorInfor.getCode();
        // Codes 400 and 1 retry bindDevice after 1000 ms. No retry count is kept, so it repeats
        // for as long as these codes come back.
        if (errorInfor.getCode() == 400 || errorInfor.getCode() == 1) {
            if (mMainHandler != null) {
                mMainHandler.postDelayed(this::bindDevice, 1000);
            }
        } else {
            TordaviaLog.d("绑定失败" + errorInfor.getMsg());
            LogcatStorageHelper.addLog("绑定失败:" + errorInfor.getMsg());
            isExit = true;
            if (mRootView != null) {
                mRootView.goToFailedSpecificActivity(errorMsg, errorCode);
                reportMsg();
            }
        }
    }

    /**
     * 连接蓝牙
     */
    public final void connectBle(BluetoothDevice device) {
        // Special Wi-Fi BLE types connect through tordaviaBleDeviceManager with this presenter as
        // client listener. All others go through tordaviaBLEManager.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            tordaviaBleDeviceManager.connectDevice(mApplication, deviceType, false, device, deviceInfos, this);
        } else {
            tordaviaBLEManager.connect(mApplication, device);
        }
    }

    /**
     * Returns true only in the bind flow and only for device types 21, 25 to 29, and 31.
     */
    public final boolean isNeedAskBindStatus() {
        if (!isBindDevice) {
            return false;
        }

        switch (deviceType) {
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void signupStatusGoToFailedSpecificActivity(String s) {
        isExit = true;
        if (mRootView != null) {
            mRootView.launchActivity(BleDeviceBindFailedSpecificActivity.newIntent(activity, deviceType, s, 1004, isBindDevice));
        }
    }

    @Override
    public void signupStatusGoToBind(DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        // Polling stops before binding so a poll result cannot act on the old deviceInfos.
        stopPolling();
        isBinded = true;
        bindDevice();
    }

    /**
     * This only records the error. Navigation is left to the other signup callbacks.
     */
    @Override
    public void signupStatusFail(ErrorInfor infor) {
        errorMsg = infor.getMsg();
        errorCode = infor.getCode();
    }

    @Override
    public void signupStatusnullFail() {
        if (mRootView != null) {
            // Config failure 8 does not set isExit or report. Compare with 9 below.
            mRootView.goToConfigFailedActivity(8);
        }
    }

    @Override
    public void signupStatusResultEmpty() {
        isExit = true;
        if (mRootView != null) {
            mRootView.goToConfigFailedActivity(9);
            reportMsg();
        }
    }

    @Override
    public void getDeviceStateSuccess(DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;

        runFastProgressTimerTask();
    }

    @Override
    public void getDeviceStateFail() {
        if (mRootView != null) {
            mRootView.getDeviceStateFail();
        }
    }

    @Override
    public void verifyLegalityFail(String s) {
        if (mRootView != null) {
            mRootView.verifyLegalityFail(s);
        }
    }

    @Override
    public void verifyLegalitySuccess() {
        if (mRootView != null) {
            // deviceInfos must already be set, from binding or a state query, before legality
            // passes.
            mRootView.verifyLegalitySuccess(deviceInfos.getDeviceId());
        }
    }

    public void verifyLegality() {
        // All countdowns are cancelled first so the progress cannot time out while verification is
        // pending.
        cancelAllCountDownTimer();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sn", String.valueOf(deviceInfos.getSn()));
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        BleDeviceBindUtils.verifyLegality(activity, deviceType, deviceInfos, map, this);
    }
}
