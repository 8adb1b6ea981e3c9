package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.HashMap;

/**
 * Presenter for the bind-progress screen. The device-state check in getDeviceState() reports
 * through getDeviceStateSuccess() or getDeviceStateFail(). It also implements the BLE and
 * bind-result listener interfaces.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    public BaseActivity activity;

    /**
     * Wi-Fi password entered for the network in ssid. It is written to preferences, keyed by ssid,
     * only after the device reports that same SSID.
     */
    public String password;
    /**
     * Must be set before getDeviceState() runs: the request id comes from it, and it is updated
     * and saved on success.
     */
    public DeviceInfos deviceInfos;
    /**
     * Network the device was asked to join. When isBindDevice is false it must be non-null,
     * because every state check calls ssid.equals(...).
     */
    public String ssid;
    public int deviceType;

    /**
     * When true, a good state response counts as success without comparing the device's reported
     * SSID with ssid. When false (the default), the SSID must match before anything is saved or
     * reported.
     */
    public boolean isBindDevice = false;

    /**
     * Asks the server for the current state of the device in deviceInfos, using the endpoint for
     * deviceType. Every case follows the same rule: success needs a non-null response and an
     * accepted pim value. Without isBindDevice it also needs a reported SSID equal to ssid. A
     * response that fails these checks calls neither getDeviceStateSuccess() nor
     * getDeviceStateFail(), so this call leaves the view with no result. Only a transport or
     * server error reaches getDeviceStateFail().
     */
    public final void getDeviceState() {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as its decimal string, for example device id 123 becomes "123".
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        // A deviceType that matches no case sends no request and reports nothing.
        switch (deviceType) {
            case 8: // K2
                WebModelRepository.getInstance().getK2DeviceState(activity, map, new TordaviaCallback<K2DeviceStateRsp>() {
                    @Override
                    public void onSuccess(K2DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        // Only pim == 1 is accepted for this type. Any other value is ignored
                        // silently rather than treated as a failure.
                        if (rsp != null && rsp.getPim() == 1) {
                            // When isBindDevice is true, deviceInfos is passed on as it is: the
                            // Wi-Fi fields are neither copied nor saved, and the password is not
                            // stored.
                            if (isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                // ssid is the receiver, so a null ssid throws here instead of
                                // being a plain mismatch. rsp.getWifi() is assumed non-null for
                                // this type.
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    // The reported Wi-Fi details are persisted before success is
                                    // reported, so deviceInfos already holds the saved SSID, BSSID
                                    // and rsq when getDeviceStateSuccess() receives it.
                                    deviceInfos.save();
                                    // Stores the password in preferences under the SSID string as
                                    // the key. Saving again for the same SSID replaces the earlier
                                    // password.
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        // Code and message are joined with no separator. For example, code 500 and
                        // message "timeout" log as "500timeout".
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        // Only a callback failure ends the check as failed. A response that
                        // arrives but fails the pim or SSID test does not.
                        getDeviceStateFail();
                    }
                });
                break;
            case 7: // T3
                WebModelRepository.getInstance().getT3DeviceState(activity, map, new TordaviaCallback<T3DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T3DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 9: // D3
                WebModelRepository.getInstance().getD3DeviceState(activity, map, new TordaviaCallback<D3DeviceStateRsp>() {
                    @Override
                    public void onSuccess(D3DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 11: // D4
                WebModelRepository.getInstance().getD4DeviceState(activity, map, new TordaviaCallback<D4DeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 15: // T4
                WebModelRepository.getInstance().getT4DeviceState(activity, map, new TordaviaCallback<T4DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T4DeviceStateRsp rsp) {
                        TordaviaLog.d("t4 getDeviceState success");
                        LogcatStorageHelper.addLog("t4 getDeviceState success");
                        // The T4 branch also accepts only pim == 1.
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                // T4 is the only type that checks for a missing wifi object. If it
                                // is missing, the result is the same as an SSID mismatch: nothing
                                // is saved and no result is reported.
                                if (rsp.getWifi() != null) {
                                    if ((ssid).equals(rsp.getWifi().getSsid())) {
                                        deviceInfos.setSsid(rsp.getWifi().getSsid());
                                        deviceInfos.setBssid(rsp.getWifi().getBssid());
                                        deviceInfos.setRsq(rsp.getWifi().getRsq());
                                        deviceInfos.save();
                                        DataHelper.setStringSF(activity, ssid, password);
                                        getDeviceStateSuccess(deviceInfos);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t4 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 25: // D4sh
                // The device id is logged before the request so each D4sh attempt can be traced.
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getD4shDeviceState(activity, map, new TordaviaCallback<D4shDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4shDeviceStateRsp rsp) {
                        TordaviaLog.d("D4sh getDeviceState success");
                        LogcatStorageHelper.addLog("D4sh getDeviceState success");
                        // D4sh accepts pim values 1 and 2. Every other type except D4h accepts
                        // only 1.
                        if (rsp != null && (rsp.getPim() == 1 || rsp.getPim() == 2)) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4sh getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4sh getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 27: // T6
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getT6DeviceState(activity, map, new TordaviaCallback<T6DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T6DeviceStateRsp rsp) {
                        TordaviaLog.d("T6 getDeviceState success");
                        LogcatStorageHelper.addLog("T6 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 26: // D4h
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                // D4h state uses the D4sh response type and accepts the same pim values, 1 and 2.
                WebModelRepository.getInstance().getD4hDeviceState(activity, map, new TordaviaCallback<D4shDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4shDeviceStateRsp rsp) {
                        TordaviaLog.d("D4h getDeviceState success");
                        LogcatStorageHelper.addLog("D4h getDeviceState success");
                        // Same rule as D4sh: pim 1 or 2 passes, anything else is ignored without a
                        // failure callback.
                        if (rsp != null && (rsp.getPim() == 1 || rsp.getPim() == 2)) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4h getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4h getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 28: // T7
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                // T7 state uses T7DeviceStateRsp, which the T7 lite case below shares.
                WebModelRepository.getInstance().getT7DeviceState(activity, map, new TordaviaCallback<T7DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T7DeviceStateRsp rsp) {
                        TordaviaLog.d("T6 getDeviceState success");
                        LogcatStorageHelper.addLog("T6 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 31: // T7 lite
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                // T7 lite has its own endpoint but parses into the same response type as T7, with
                // the same pim == 1 rule.
                WebModelRepository.getInstance().getT7LiteDeviceState(activity, map, new TordaviaCallback<T7DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T7DeviceStateRsp rsp) {
                        TordaviaLog.d("t7 lite getDeviceState success");
                        LogcatStorageHelper.addLog("t7 lite getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t7 lite getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7 lite getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 21: // T5
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                // T5 state is parsed with the T6 response type. Any change to that type affects
                // both T5 and T6.
                WebModelRepository.getInstance().getT5DeviceState(activity, map, new TordaviaCallback<T6DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T6DeviceStateRsp rsp) {
                        TordaviaLog.d("T5 getDeviceState success");
                        LogcatStorageHelper.addLog("T5 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T5 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T5 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 29: // W7h
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getW7hDeviceState(activity, map, new TordaviaCallback<W7hDeviceStateRsp>() {
                    @Override
                    public void onSuccess(W7hDeviceStateRsp rsp) {
                        TordaviaLog.d("W7h getDeviceState success");
                        LogcatStorageHelper.addLog("W7h getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("W7h getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("W7h getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 19: // Aqh1
                WebModelRepository.getInstance().getAqh1DeviceState(activity, map, new TordaviaCallback<Aqh1DeviceStateRsp>() {
                    @Override
                    public void onSuccess(Aqh1DeviceStateRsp rsp) {
                        TordaviaLog.d("aqh1 getDeviceState success");
                        LogcatStorageHelper.addLog("aqh1 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if (isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                // Same SSID rule as the other types. ssid must be non-null here,
                                // and rsp.getWifi() is assumed non-null.
                                if (ssid.equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aqh1 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            // This is the last case, so control leaves the switch without a break. A case added
            // after it needs a break here to avoid falling through into the next request.
            case 20: // D4s
                WebModelRepository.getInstance().getD4sDeviceState(activity, map, new TordaviaCallback<D4sDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4sDeviceStateRsp rsp) {
                        TordaviaLog.d("D4s getDeviceState success");
                        LogcatStorageHelper.addLog("D4s getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4s getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4s getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
        }
    }
}
