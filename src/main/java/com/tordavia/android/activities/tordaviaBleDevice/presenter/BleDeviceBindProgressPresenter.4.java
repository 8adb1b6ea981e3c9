package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.HashMap;

/**
 * Besides acting as presenter, this class registers as listener for TordaviaBLEManager, for
 * BleDeviceBindUtils bind results and for TordaviaBleClient. signupStatus is static and uses no
 * presenter state, so other classes can call it without an instance.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener{
    /**
     * Looks up the device's server-side signup record by mac and sn, then reports the outcome to
     * the listener. With isBind true the query only runs: neither a free nor a taken device
     * produces a callback. With isPolling true an empty record is re-queried, and the "bound by
     * someone else" report is held back. A null listener is allowed everywhere. deviceInfos is
     * read before any request, so it must not be null.
     */
    public static void signupStatus(BaseActivity activity, boolean isBind, boolean isPolling, int type, DeviceInfos deviceInfos, BleDeviceBindUtils.BleDeviceBindResultListener bleDeviceBindResultListener){
        // Only mac and sn are sent. Both are read from deviceInfos at call time, so their values
        // before any overwrite decide which record is queried.
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", deviceInfos.getMac());
        params.put("sn", deviceInfos.getSn());
        // type picks the per-model endpoint and result class. Every case runs the same flow as the
        // first one; they differ only in endpoint, result type, log text and, for K2 and W7h, the
        // empty-record callback.
        switch (type) {
            case 9: // D3
                WebModelRepository.getInstance().signupD3Status(activity, params, new TordaviaCallback<D3SignupStatusResult>() {
                    @Override
                    public void onSuccess(D3SignupStatusResult result) {
                        // A record counts as found only when it is non-null and has an id above 0.
                        // Both a null result and one with an id of 0 or below take the empty
                        // branch, so callers see them as the same case.
                        if(result != null && result.getId() >0){
                            // A non-null user means another account owns the device. The tip is
                            // built from that user's nick. It reaches the listener only on a
                            // one-off query made before binding (isBind and isPolling both false).
                            // In every other mode this branch makes no callback, and that also
                            // ends a poll silently.
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                // When isBind is true and the device is free, nothing is called
                                // and the caller gets no callback.
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        // This is reached from both a single query and a poll,
                                        // because isPolling is not checked on the free-device
                                        // path.
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Polling sends the same request again at once and keeps doing so
                            // while the server returns no record. The loop ends only on a found
                            // record, whether free or taken, or on onFailure.
                            if(isPolling){
                                // params are rebuilt from deviceInfos on each retry. They do not
                                // change between retries, because deviceInfos is only overwritten
                                // on a found record, and that ends the loop.
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    // A non-polling empty result uses signupStatusnullFail. This
                                    // keeps it apart from signupStatusFail, which carries an error
                                    // from the request itself.
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 11: // D4
                WebModelRepository.getInstance().signupD4Status(activity, params, new TordaviaCallback<D4SignupStatusResult>() {
                    @Override
                    public void onSuccess(D4SignupStatusResult result) {
                        // D4 follows the D3 rules: found means non-null with an id above 0, a
                        // taken device is reported only on a non-bind, non-polling query, and a
                        // free one is copied into deviceInfos.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Polling retries at once on an empty record. A non-polling query
                            // reports signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 8: // K2
                WebModelRepository.getInstance().signupK2Status(activity, params, new TordaviaCallback<K2SignupStatusResult>() {
                    @Override
                    public void onSuccess(K2SignupStatusResult result) {
                        // K2 keeps the same found, taken and free rules. Only its empty-record
                        // report differs.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Polling retries at once here too. The K2-specific callback applies
                            // only when not polling.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatusResult is null:" + (result == null));
                                LogcatStorageHelper.addLog("signupStatusResult is null:" + (result == null));
                                if (bleDeviceBindResultListener != null) {
                                    // K2 alone reports an empty record through
                                    // signupStatusResultEmpty, not signupStatusnullFail. Its log
                                    // line also says whether the result was null or merely had an
                                    // id of zero or below.
                                    bleDeviceBindResultListener.signupStatusResultEmpty();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 20: // D4s
                // D4s and all later models share the generic SignupStatusResult class, but each
                // calls its own endpoint.
                WebModelRepository.getInstance().signupD4sStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // Same found, taken and free rules as D3.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // An empty record retries while polling; otherwise
                            // signupStatusnullFail is called.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4s signupStatus  result null");
                                LogcatStorageHelper.addLog("d4s signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 7: // T3
                WebModelRepository.getInstance().signupT3Status(activity, params, new TordaviaCallback<T3SignupStatusResult>() {
                    @Override
                    public void onSuccess(T3SignupStatusResult result) {
                        // T3 applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Same immediate retry while polling; a one-off query reports
                            // signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 15: // T4
                WebModelRepository.getInstance().signupT4Status(activity, params, new TordaviaCallback<T4SignupStatusResult>() {
                    @Override
                    public void onSuccess(T4SignupStatusResult result) {
                        // T4 applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Same immediate retry while polling; a one-off query reports
                            // signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t4 signupStatus  result null");
                                LogcatStorageHelper.addLog("t4 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 21: // T5
                WebModelRepository.getInstance().signupT5Status(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // T5 applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Same immediate retry while polling; a one-off query reports
                            // signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t5 signupStatus  result null");
                                LogcatStorageHelper.addLog("t5 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t5 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t5 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 26: // D4h
                WebModelRepository.getInstance().signupD4hStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // D4h applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }


                            }
                        }else{
                            // Same immediate retry while polling; a one-off query reports
                            // signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4h signupStatus  result null");
                                LogcatStorageHelper.addLog("d4h signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("d4h signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4h signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 25: // D4sh
                WebModelRepository.getInstance().signupD4shStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // D4sh applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Same immediate retry while polling; a one-off query reports
                            // signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4sh signupStatus  result null");
                                LogcatStorageHelper.addLog("d4sh signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("d4sh signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4sh signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 28: // T7
                WebModelRepository.getInstance().signupT7Status(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // T7 applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // The retry continues until a record or a failure arrives; a one-off
                            // query reports signupStatusnullFail.
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t7 signupStatus  result null");
                                LogcatStorageHelper.addLog("t7 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t7 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 31: // T7 lite
                WebModelRepository.getInstance().signupT7LiteStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // T7 lite uses its own endpoint with the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // The retry continues until a record or a failure arrives; a one-off
                            // query reports signupStatusnullFail.
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t7lite signupStatus  result null");
                                LogcatStorageHelper.addLog("t7lite signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t7lite signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7lite signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 19: // AQH1
                WebModelRepository.getInstance().signupAqh1Status(activity, params, new TordaviaCallback<Aqh1SignupStatusResult>() {
                    @Override
                    public void onSuccess(Aqh1SignupStatusResult result) {
                        // AQH1 has its own result class but the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // The retry continues until a record or a failure arrives; a one-off
                            // query reports signupStatusnullFail.
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("aqh1 signupStatus  result null");
                                LogcatStorageHelper.addLog("aqh1 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("aqh1 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 27: // T6
                WebModelRepository.getInstance().signupT6Status(activity,params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // T6 applies the same found, taken and free rules.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // The retry continues until a record or a failure arrives; a one-off
                            // query reports signupStatusnullFail.
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t6 signupStatus  result  null");
                                LogcatStorageHelper.addLog("t6 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t6 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 29: // W7h
                WebModelRepository.getInstance().signupW7hStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        // W7h keeps the same found, taken and free rules. Only its empty-record
                        // report differs.
                        if (result != null && result.getId() > 0) {
                            if (result.getUser() != null) {
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if (!isBind && !isPolling && bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            } else {
                                if (!isBind) {
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        } else {
                            if (isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, isPolling, type, deviceInfos, bleDeviceBindResultListener);
                            } else {
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("w7h signupStatus  result error");
                                LogcatStorageHelper.addLog("w7h signupStatus result error");
                                if (bleDeviceBindResultListener != null) {
                                    // W7h alone reports an empty record through signupStatusFail,
                                    // with a locally built ErrorInfor of code 0, not through
                                    // signupStatusnullFail. A listener therefore cannot tell it
                                    // apart from a request error by the method called; only the
                                    // code and message differ.
                                    bleDeviceBindResultListener.signupStatusFail(new ErrorInfor(0, "signupStatus  result error"));
                                }
                            }
                        }
                    }

                    // As with every model, a failed request is passed straight to signupStatusFail
                    // and stops any poll.
                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("w7h signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("w7h signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;

            // An unlisted type sends no request and calls no listener method, so a caller waiting
            // for any of the signupStatus callbacks gets none.
            default:
                break;

        }

    }
}
