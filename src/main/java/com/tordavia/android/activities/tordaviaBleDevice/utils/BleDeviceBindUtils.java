package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindProgressActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.List;
import java.util.Map;

/**
 * What the Bluetooth bind flow needs to know per device type (its key, guide, videos, purchase
 * link, checks), and the server checks it runs after binding.
 */
public class BleDeviceBindUtils {

    /** Results of the checks a bind flow runs against the server. */
    public interface BleDeviceBindResultListener {

        void signupStatusGoToFailedSpecificActivity(String tip);

        void signupStatusGoToBind(DeviceInfos deviceInfos);

        void signupStatusFail(ErrorInfor error);

        void signupStatusnullFail();

        void signupStatusResultEmpty();

        void getDeviceStateSuccess(DeviceInfos deviceInfos);

        void getDeviceStateFail();

        void verifyLegalitySuccess();

        void verifyLegalityFail(String reason);

        void bindSuccess(DeviceInfos deviceInfos);

        void bindFail(ErrorInfor errorInfor);
    }

    /** The key of a device type in web page keys ("t3" for T3, ...); "" for an unknown type. */
    public static String getDeviceKey(int deviceType) {
        switch (deviceType) {
            case 1: return "fit";
            case 6: return "d2";
            case 7: return "t3";
            case 8: return "k2";
            case 9: return "d3";
            case 10: return "aq";
            case 11: return "d4";
            case 12: return "p3";
            case 14: return "w5";
            case 15: return "t4";
            case 16: return "k3";
            case 17: return "aqr";
            case 18: return "r2";
            case 19: return "aqh1";
            case 20: return "d4s";
            case 21: return "t5";
            case 22: return "hg";
            case 24: return "ctw3";
            case 25: return "d4sh";
            case 26: return "d4h";
            case 27: return "t6";
            case 28: return "t7";
            case 29: return "w7h";
            case 31: return "t7lite";
            default: return "";
        }
    }

    /** Key of the web page with the video that shows how to set up the device's network. */
    public static String getBindVideoKey(int deviceType) {
        return getDeviceKey(deviceType) + "_bind_video";
    }

    /** Key of the web page with the video that shows how to install the device. */
    public static String getInstallVideoKey(int deviceType) {
        return getDeviceKey(deviceType) + "_install_video";
    }

    /**
     * The link to buy the device, from the purchase entrances the server sent (kept in the system
     * map); typeCode picks the variant for types with several. "" when there is none.
     */
    public static String getPurchaseEntrance(int deviceType, int typeCode) {
        PurchaseEntranceData data = JSON.parseObject(CommonUtils.getSysMap("PURCHASE_ENTRANCE_DATA"), PurchaseEntranceData.class);
        if (data == null) {
            return "";
        }
        PurchaseEntranceData.PurchaseEntranceItem item = null;
        switch (deviceType) {
            case 7: item = data.getT3(); break;
            case 8: item = data.getK2(); break;
            case 9: item = data.getD3(); break;
            case 11: item = data.getD4(); break;
            case 14:
                switch (typeCode) {
                    case 2: item = data.getW5C(); break;
                    case 3: item = data.getW5N(); break;
                    case 4: item = data.getW4X(); break;
                    case 5: item = data.getCTW2(); break;
                    case 6: item = data.getW4X_UVC(); break;
                    default: break;
                }
                break;
            case 15: item = typeCode == 2 ? data.getT4_2() : data.getT4(); break;
            case 16: item = data.getK3(); break;
            case 20: item = data.getD4S(); break;
            case 21: item = data.getT5(); break;
            case 22: item = typeCode == 2 ? data.getHG_P() : data.getHG(); break;
            case 24: item = data.getCTW3(); break;
            case 25: item = data.getD4SH(); break;
            case 26: item = data.getD4H(); break;
            case 27: item = data.getT6(); break;
            case 28: item = data.getT7(); break;
            case 29: item = data.getW7H(); break;
            case 31: item = data.getT7LITE(); break;
            default: break;
        }
        return item == null || item.getShareUrl() == null ? "" : item.getShareUrl();
    }

    /** Whether the device can join a 5 GHz Wi-Fi: the D4sh and D4h models that advertise it. */
    public static boolean isSupport5G(int deviceType, DeviceScanResult deviceScanResult) {
        return (deviceType == 25 || deviceType == 26) && DeviceUtils.isD4shDeviceSupport5g(deviceScanResult);
    }

    /** Devices of the first generation, whose setup after binding runs on DeviceSetInfoActivity. */
    public static boolean isOldDevice(int deviceType) {
        return deviceType == 7 || deviceType == 8 || deviceType == 9 || deviceType == 11;
    }

    /** Devices that have a usage guide (UseInstructionActivity) to read after binding. */
    public static boolean isHasInstruction(int deviceType) {
        switch (deviceType) {
            case 7: case 9: case 11: case 15: case 20: case 21: case 22: case 24:
            case 25: case 26: case 27: case 28: case 31:
                return true;
            default:
                return false;
        }
    }

    /** Devices whose sn the server checks (legality) when their network is set up again. */
    public static boolean isNeedVerifyLegality(int deviceType) {
        switch (deviceType) {
            case 6: case 7: case 9: case 11: case 15: case 19: case 20: case 25: case 26:
                return true;
            default:
                return false;
        }
    }

    /** Devices with a voice or a screen, which are sent the app's language when first bound. */
    public static boolean isNeedInitLanguage(int deviceType) {
        return deviceType == 7 || deviceType == 15 || deviceType == 21 || deviceType == 27 || deviceType == 29;
    }

    /** Whether the device's network information can be asked for: a device known to the server. */
    public static boolean checkDeviceNetInfo(DeviceInfos deviceInfos) {
        return deviceInfos != null && deviceInfos.getDeviceId() > 0;
    }

    /** The stored record of the device being bound, created when there is none yet. */
    public static DeviceInfos getDeviceInfo(int deviceType, long deviceId) {
        switch (deviceType) {
            case 6: return D2Utils.getOrCreateD2RecordByDeviceId(deviceId);
            case 7: return BleDeviceUtils.getOrCreateT3RecordByDeviceId(deviceId);
            case 8: return BleDeviceUtils.getOrCreateK2RecordByDeviceId(deviceId);
            case 9: return D3Utils.getOrCreateD3RecordByDeviceId(deviceId);
            case 10: return AqUtils.getOrCreateAqRecordByDeviceId(deviceId);
            case 11: return D4Utils.getOrCreateD4RecordByDeviceId(deviceId);
            case 12: return P3Utils.getOrCreateP3RecordByDeviceId(deviceId);
            case 14: return W5Utils.getOrCreateW5RecordByDeviceId(deviceId);
            case 15: return T4Utils.getOrCreateT4RecordByDeviceId(deviceId);
            case 16: return K3Utils.getOrCreateK3RecordByDeviceId(deviceId);
            case 17: return AqrUtils.getOrCreateAqrRecordByDeviceId(deviceId);
            case 18: return R2Utils.getOrCreateR2RecordByDeviceId(deviceId);
            case 19: return Aqh1Utils.getOrCreateAqh1RecordByDeviceId(deviceId);
            case 20: return D4sUtils.getOrCreateD4sRecord(deviceId);
            case 21: return T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 1);
            case 22: return HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
            case 24: return CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
            case 25: return D4shUtils.getOrCreateD4shRecord(deviceId, 0);
            case 26: return D4shUtils.getOrCreateD4shRecord(deviceId, 1);
            case 27: return T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 0);
            default: return DeviceUtils.findDeviceInfo(deviceId, deviceType);
        }
    }

    /** The servers configured for a device type (saved by the home page), or null. */
    public static DeviceServerConfigs getDeviceServerConfigsByType(int deviceType) {
        String json = CommonUtils.getSysMap("SP_DEVICE_SERVER_CONFIGS");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<DeviceServerConfigs> configs = new Gson().fromJson(json, new TypeToken<List<DeviceServerConfigs>>() {
        }.getType());
        if (configs != null) {
            for (DeviceServerConfigs config : configs) {
                if (config != null && config.getDeviceType() == deviceType) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Has the server check the device (its sn and id in params) and tells the listener whether it
     * passed; the reason of a failure is the server's message.
     */
    public static void verifyLegality(BaseActivity activity, int deviceType, DeviceInfos deviceInfos,
                                      Map<String, String> params, BleDeviceBindResultListener listener) {
        TordaviaCallback<String> callback = new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.verifyLegalitySuccess();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("verifyLegality type " + deviceType + " fail:" + (error == null ? "" : error.getCode() + error.getMsg()));
                if (listener != null) {
                    listener.verifyLegalityFail(error == null ? "" : error.getMsg());
                }
            }
        };
        WebModelRepository repository = WebModelRepository.getInstance();
        switch (deviceType) {
            case 6: repository.verifyLegalityD2(activity, params, callback); break;
            case 7: repository.verifyLegalityT3(activity, params, callback); break;
            case 9: repository.verifyLegalityD3(activity, params, callback); break;
            case 11: repository.verifyLegalityD4(activity, params, callback); break;
            case 15: repository.verifyLegalityT4(activity, params, callback); break;
            case 19: repository.verifyLegalityAQH1(activity, params, callback); break;
            case 20: repository.verifyLegalityD4S(activity, params, callback); break;
            case 25: repository.verifyLegalityD4SH(activity, params, callback); break;
            case 26: repository.verifyLegalityD4H(activity, params, callback); break;
            default:
                // No check for this type: it passes.
                callback.onSuccess("");
                break;
        }
    }

    /** Notes in the log that a device of this type was bound. */
    public static void reportBindSuccess(BleDeviceBindProgressActivity activity, int deviceType) {
        String msg = "bind success, deviceType:" + deviceType;
        TordaviaLog.d(msg);
        LogcatStorageHelper.addLog(msg);
    }

    /** Notes in the log where binding a device of this type failed: the step's state and error. */
    public static void reportMsg(Application application, int deviceType, int deviceState, String errorMsg) {
        String msg = "bind fail, deviceType:" + deviceType + " state:" + deviceState + " error:" + errorMsg;
        TordaviaLog.d(msg);
        LogcatStorageHelper.addLog(msg);
    }
}
