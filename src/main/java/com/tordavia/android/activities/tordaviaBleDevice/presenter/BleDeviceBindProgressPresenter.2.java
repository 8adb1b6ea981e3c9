package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Device;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Device;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Presenter for the bind-progress screen. bindDevice sends the bind request for the current
 * deviceType and passes the stored local record to bindSuccess, or the server error to bindFail.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    /**
     * Used as the context for every link request and for the family lookup, so it must be set
     * before bindDevice runs.
     */
    public BaseActivity activity;

    /**
     * Chooses the link endpoint in bindDevice. Only 7, 8, 9, 11, 15, 19, 20, 21, 25, 26, 27, 28,
     * 29 and 31 are handled.
     */
    public int deviceType;
    public int currentType;
    /**
     * Must be set before bindDevice. Its device id is both sent to the server and used to look up
     * the stored record after a successful bind.
     */
    public DeviceInfos deviceInfos;
    /**
     * Used as the context for the per-device flags written on a successful bind.
     */
    public Application mApplication;

    /**
     * Builds the bind request parameters and calls the link endpoint matching the device type,
     * then reports success or failure.
     */
    public void bindDevice() {
        // This is set before the switch, so it changes even when deviceType matches no case and no
        // request is sent.
        currentType = 5;

        // One parameter map is built here and sent unchanged to whichever endpoint the switch
        // picks. HashMap accepts null values, so a missing mac, secret, firmware or sn goes into
        // the map as null.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        map.put("mac", deviceInfos.getMac());
        map.put("secret", deviceInfos.getSecret());
        map.put("hardware", String.valueOf(deviceInfos.getHardware()));
        map.put("firmware", deviceInfos.getFirmwareStr());
        // raw offset in hours
        float timeZoneRawOffset = (float) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
        // String.valueOf on a float always has a decimal part. For example, +8:00 is 28800000 ms,
        // which gives "8.0"; +5:30 gives "5.5"; -5:00 gives "-5.0".
        String timezone = String.valueOf(timeZoneRawOffset);
        map.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(activity)));
        map.put("timezone", timezone);
        map.put("sn", deviceInfos.getSn());
        // There is no default branch. An unhandled type sends no request, and neither bindSuccess
        // nor bindFail is called.
        switch (deviceType) {
            // Each case logs, calls its own link endpoint and, on success, stores the server's
            // device. It then reads the record back by deviceInfos' id, not by any id in the
            // response, and passes that record to bindSuccess.
            case 8:
                LogcatStorageHelper.addLog("[K2 BIND] bindDevice");
                WebModelRepository.getInstance().k2Link(activity, map, new TordaviaCallback<K2BindDevice>() {

                    @Override
                    public void onSuccess(K2BindDevice bindDevice) {
                        TordaviaLog.d("k2Link success");
                        LogcatStorageHelper.addLog("k2Link success");
                        // Storing is skipped when the server returns no body. The lookup below
                        // still runs, so bindSuccess gets whatever record is already stored for
                        // this id.
                        if (bindDevice != null)
                            BleDeviceUtils.storeK2RecordFromK2BindDevice(bindDevice);
                        K2Record k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(k2Record);

                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        // The error is dereferenced directly, so the callback must never deliver a
                        // null ErrorInfor.
                        TordaviaLog.d("k2Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("k2Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 7:
                LogcatStorageHelper.addLog("[T3 BIND] bindDevice");
                WebModelRepository.getInstance().t3Link(activity, map, new TordaviaCallback<T3BindDevice>() {

                    @Override
                    public void onSuccess(T3BindDevice bindDevice) {
                        TordaviaLog.d("t3Link success");
                        LogcatStorageHelper.addLog("t3Link success");
                        if (bindDevice != null)
                            BleDeviceUtils.storeT3RecordFromT3BindDevice(bindDevice);
                        T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(t3Record);

                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t3Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t3Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 19:
                LogcatStorageHelper.addLog("[Aqh1 BIND] bindDevice");
                WebModelRepository.getInstance().aqh1Link(activity, map, new TordaviaCallback<Aqh1Device>() {
                    @Override
                    public void onSuccess(Aqh1Device aqh1BindDevice) {
                        TordaviaLog.d("aqh1Link success");
                        LogcatStorageHelper.addLog("aqh1Link success");
                        if (aqh1BindDevice != null)
                            Aqh1Utils.storeAqh1RecordFromAqh1BindDevice(aqh1BindDevice);
                        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(deviceInfos.getDeviceId());
                        // The record is dereferenced without a check, so the lookup must find a
                        // record for this id. That means the store above has to have run, or an
                        // earlier one must exist.
                        record.save();
                        bindSuccess(record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aqh1Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 11:
                LogcatStorageHelper.addLog("[D4 BIND] bindDevice");
                WebModelRepository.getInstance().d4Link(activity, map, new TordaviaCallback<D4Device>() {
                    @Override
                    public void onSuccess(D4Device bindDevice) {
                        TordaviaLog.d("d4Link success");
                        LogcatStorageHelper.addLog("d4Link success");
                        if (bindDevice != null)
                            D4Utils.storeD4RecordFromD4Device(bindDevice);
                        D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d4Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 20:
                LogcatStorageHelper.addLog("[D4S BIND] bindDevice");
                WebModelRepository.getInstance().d4sLink(activity, map, new TordaviaCallback<D4sDevice>() {

                    @Override
                    public void onSuccess(D4sDevice result) {
                        TordaviaLog.d("d4sLink success");
                        LogcatStorageHelper.addLog("d4sLink success");
                        if (result != null) {
                            D4sUtils.storeD4sRecord(result);
                        }
                        D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d4sRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4sLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4sLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 25:
                LogcatStorageHelper.addLog("[D4SH BIND] bindDevice");
                WebModelRepository.getInstance().d4shLink(activity, map, new TordaviaCallback<D4shDevice>() {

                    @Override
                    public void onSuccess(D4shDevice result) {
                        // D4SH and D4H share D4shDevice and D4shRecord, and the type code is what
                        // tells them apart: 0 here, 1 for type 26. It must be set before storing,
                        // and the lookup below must pass the same code. Unlike most cases, result
                        // is used without a null check.
                        result.setTypeCode(0);
                        TordaviaLog.d("d4shLink success");
                        LogcatStorageHelper.addLog("d4shLink success");
                        D4shUtils.storeD4shRecord(result);
                        // The key ends in the type number and device id, so each bound device gets
                        // its own flag. Every successful bind writes false to it.
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_25_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceInfos.getDeviceId(), 0);
                        bindSuccess(d4shRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4shLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4shLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 26:
                LogcatStorageHelper.addLog("[D4H BIND] bindDevice");
                WebModelRepository.getInstance().d4hLink(activity, map, new TordaviaCallback<D4shDevice>() {

                    @Override
                    public void onSuccess(D4shDevice result) {
                        // Type code 1 marks this shared record as D4H. The lookup below must use 1
                        // as well, or it reads the D4SH record for the same id.
                        result.setTypeCode(1);
                        TordaviaLog.d("d4hLink success");
                        LogcatStorageHelper.addLog("d4hLink success");
                        D4shUtils.storeD4shRecord(result);
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_26_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        D4shRecord d4hRecord = D4shUtils.getD4shRecordByDeviceId(deviceInfos.getDeviceId(), 1);
                        bindSuccess(d4hRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4hLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4hLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 21:
                LogcatStorageHelper.addLog("[T5 BIND] bindDevice");
                WebModelRepository.getInstance().t5Link(activity, map, new TordaviaCallback<T6Device>() {

                    @Override
                    public void onSuccess(T6Device result) {
                        TordaviaLog.d("t6Link success");
                        LogcatStorageHelper.addLog("t6Link success");
                        if (result != null) {
                            // T5 reuses T6Device and T6Record but has its own store method. Its
                            // record is read back with code 1, while type 27 uses code 0.
                            T6Utils.storeT5RecordFromT5BindDevice(result);
                        }
                        String storeKey = "com.tordavia.android.T5_DEVICE_HOME_FREE_TRIAL_TIP_21_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        T6Record t5Record = T6Utils.getT6RecordByDeviceId(deviceInfos.getDeviceId(), 1);
                        bindSuccess(t5Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t6Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 27:
                LogcatStorageHelper.addLog("[T6 BIND] bindDevice");
                WebModelRepository.getInstance().t6Link(activity, map, new TordaviaCallback<T6Device>() {

                    @Override
                    public void onSuccess(T6Device result) {
                        TordaviaLog.d("t6Link success");
                        LogcatStorageHelper.addLog("t6Link success");
                        if (result != null) {
                            T6Utils.storeT6RecordFromT6BindDevice(result);
                        }
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_27_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        // Code 0 selects the T6 record. Type 21 stores into the same record class
                        // under code 1.
                        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceInfos.getDeviceId(), 0);
                        bindSuccess(t6Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t6Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 28:
                LogcatStorageHelper.addLog("[T7 BIND] bindDevice");
                WebModelRepository.getInstance().t7Link(activity, map, new TordaviaCallback<T7Device>() {

                    @Override
                    public void onSuccess(T7Device result) {
                        TordaviaLog.d("t7Link success");
                        LogcatStorageHelper.addLog("t7Link success");

                        // Here the store call also returns the record, so no separate lookup by
                        // deviceInfos' id is done. result is passed on without a null check.
                        T7Record t7Record = T7DataUtils.getInstance().storeT7RecordFromBindDevice(result);
                        bindSuccess(t7Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t7Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 29:
                LogcatStorageHelper.addLog("[W7H BIND] bindDevice");
                WebModelRepository.getInstance().w7hLink(activity, map, new TordaviaCallback<W7hDevice>() {

                    @Override
                    public void onSuccess(W7hDevice result) {
                        TordaviaLog.d("w7hLink success");
                        LogcatStorageHelper.addLog("w7hLink success");

                        if (result != null) {
                            W7hDataUtils.getInstance().storeW7hRecordFromW7hBindDevice(result);
                        }
                        String storeKey = "com.tordavia.android.W7H_DEVICE_HOME_FREE_TRIAL_TIP_29_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        W7hRecord w7hRecord = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(w7hRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("w7hLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("w7hLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 9:
                LogcatStorageHelper.addLog("[D3 BIND] bindDevice");
                WebModelRepository.getInstance().d3Link(activity, map, new TordaviaCallback<D3Device>() {
                    @Override
                    public void onSuccess(D3Device bindDevice) {
                        TordaviaLog.d("d3Link success");
                        LogcatStorageHelper.addLog("d3Link success");
                        if (bindDevice != null)
                            D3Utils.storeD3RecordFromD3Device(bindDevice);
                        D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d3Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d3Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d3Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 15:
                LogcatStorageHelper.addLog("[T4 BIND] bindDevice");
                WebModelRepository.getInstance().t4Link(activity, map, new TordaviaCallback<T4Device>() {
                    @Override
                    public void onSuccess(T4Device bindDevice) {
                        TordaviaLog.d("t4Link success");
                        LogcatStorageHelper.addLog("d4Link success");
                        if (bindDevice != null)
                            T4Utils.storeT4RecordFromT4BindDevice(bindDevice);
                        T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceInfos.getDeviceId());
                        // These two flags are set after the lookup and saved before bindSuccess,
                        // so the record handed on already holds them. The lookup must return a
                        // record, because it is dereferenced without a check.
                        t4Record.setShowBindK3Dialog(1);
                        t4Record.setShowT4Tips(0);
                        t4Record.save();
                        bindSuccess(t4Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t4Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 31:
                LogcatStorageHelper.addLog("[T7Lite BIND] bindDevice");
                WebModelRepository.getInstance().t7LiteLink(activity, map, new TordaviaCallback<T7Device>() {

                    @Override
                    public void onSuccess(T7Device result) {
                        TordaviaLog.d("T7Lite Link success");
                        LogcatStorageHelper.addLog("T7Lite Link success");

                        // As in type 28, the record comes straight from the store call and result
                        // is not checked for null.
                        T7Record t7Record = T7LiteDataUtils.getInstance().storeRecordFromBindDevice(result);
                        bindSuccess(t7Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T7Lite Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T7Lite Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
        }
    }


}
