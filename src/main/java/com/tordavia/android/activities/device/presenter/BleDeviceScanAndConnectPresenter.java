/*
 * Runs the phone-side flow that connects to a scanned Bluetooth device, links it to the user's
 * account on the server and hands it on to setup, sending the view to a completion or failure
 * screen. initParams stores the device context and starts listening for permission results.
 * connectDevice starts the BLE connection. The connected state waits two seconds and then starts
 * the device bind through the manager. onConnectSuccess then calls the server link for the current
 * deviceType, and bindSuccess begins the type-specific config step. The presenter's deviceType,
 * deviceInfos and deviceScanResult fields are shared by these callbacks, and several steps replace
 * the deviceInfos record.
 */
package com.tordavia.android.activities.device.presenter;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.UpdateAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.UpdateAqrMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.AqrBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Device;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgDevice;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Device;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Device;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Device;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Device;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <p>
 * Describe: 蓝牙设备扫描与连接
 */
@ActivityScope
public class BleDeviceScanAndConnectPresenter
        extends BasePresenter<BleDeviceScanAndConnectContract.Model, BleDeviceScanAndConnectContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    /**
     * Set by the constructor and used by the Rx subscribers; onDestroy sets it to null.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Passed to signup as "id" only when nonzero, and used as the prefix of the local-storage key
     * that bindSuccess writes.
     */
    public long deviceId;
    /**
     * Chooses the branch in connect, signup, bind and bindSuccess. 101 and 102 are temporary
     * values that the connected state turns into 10.
     */
    public int deviceType;
    public String tag;
    public BaseActivity activity;
    public int currentType;
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public DeviceInfos deviceInfos;
    /**
     * Kept in a field so that onDestroy can unregister the same instance that initParams
     * registered.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the two-second timer started in the connected state, so that onDestroy can cancel it
     * before it calls startBindDevice.
     */
    public Disposable connectDisposable;
    public final Handler mMainHandler;
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Set only by a 711 link failure for types 14 and 24. A later BLE reply with command 221
     * passes it to bindFail.
     */
    public ErrorInfor errorInfo;// 绑定返回711时暂存的ErrorInfor

    /**
     * Dagger builds this presenter for the activity scope. The main-thread Handler is created
     * here, and the rest of the state stays empty until initParams runs.
     */
    @Inject
    public BleDeviceScanAndConnectPresenter(BleDeviceScanAndConnectContract.Model model, BleDeviceScanAndConnectContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before connectDevice, signup or bindDevice. It sets the BLE manager, the device
     * record and the permission receiver. Without it tordaviaBleDeviceManager stays null and
     * connectDevice does nothing. The receiver registered here is the one onDestroy unregisters.
     */
    public void initParams(long deviceId,
                           int deviceType,
                           BaseActivity activity,
                           String tag,
                           DeviceScanResult deviceScanResult) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.activity = activity;
        this.tag = tag;
        this.deviceScanResult = deviceScanResult;

        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks up the device record for this type and id. Later steps cast it to the record class
        // for deviceType, so the two must match.
        deviceInfos = DeviceBindUtils.getDeviceInfo(deviceType, deviceId);
        registerBroadcastReceiver();
    }

    /**
     * Changes only the type. The deviceInfos record loaded by initParams for the old type stays in
     * place.
     */
    public void updateDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 检查蓝牙
     */
    public boolean checkBlueTooth() {
        // Delegates to CommonUtils using the activity set in initParams, so it must not be called
        // before initParams.
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * the receiver.
     */
    private void registerBroadcastReceiver() {
        // 定位权限被拒绝时关闭页面
        mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean isAllAgree = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String permissionClassName = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissionBeanList = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // All three conditions must hold to close the page: a permission was
                        // refused, the result belongs to this screen's tag, and the refused list
                        // holds fine location as judged by PermissionBean's equals. Any other
                        // refusal leaves the page open.
                        if (!isAllAgree && tag.equals(permissionClassName) && permissionBeanList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            mRootView.killMyself();
                        }
                        break;
                }
            }
        };

        // 注册权限结果广播
        IntentFilter intentFilter = new
                IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");

        // The application context is used for registration. It is fetched again in
        // unregisterBroadcastReceiver, which must run before onDestroy sets mApplication to null.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * 判断GPS是否已开
     */
    public boolean checkGPS() {
        // Only the GPS provider is checked. Location that comes only from the network provider
        // still returns false.
        LocationManager lm = (LocationManager) mApplication
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // GPS已开
            return true;

        }
        return false;
    }

    /**
     * 连接设备
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        // The scan result is stored before the null check, so onDestroy can remove the listener
        // for this device even when no connection starts.
        this.deviceScanResult = deviceScanResult;
        // A null manager means initParams has not run. The call then returns without connecting or
        // reporting an error.
        if (tordaviaBleDeviceManager != null) {
            switch (deviceType) {
                case 12:
                case 14:
                case 22:
                case 24:
                    // Types 12, 14, 22 and 24 connect with their own type code. The listener is
                    // added after the connect call so that state and bind callbacks reach this
                    // presenter.
                    tordaviaBleDeviceManager.connectDevice(activity, deviceType, false, deviceScanResult.getDevice(), this);
                    tordaviaBleDeviceManager.addListener(deviceScanResult.getDevice(), this);
                    break;
                case 101:
                case 102:
                case 10:
                    // Types 101, 102 and 10 all connect as type 10. Only the exact advertised name
                    // "Tordavia_AQ" goes through connectAq; the other two branches do the same
                    // thing. deviceType stays 101 or 102 until the connected state sets it to 10.
                    if ("Tordavia_AQ".equals(deviceScanResult.getDeviceInfo().getName())) {
                        tordaviaBleDeviceManager.connectAq(activity, false, deviceScanResult.getDevice(), this);
                    } else if ("Tordavia_AQ_2".equals(deviceScanResult.getDeviceInfo().getName())) {
                        TordaviaLog.d("aq1s:conndevice");
                        tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
                    } else {
                        TordaviaLog.d("aq1s:conndevice");
                        tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
                    }

                    // Added after whichever connect call ran, so the same listener covers both the
                    // connectAq path and the type-10 path.
                    tordaviaBleDeviceManager.addListener(deviceScanResult.getDevice(), this);
                    break;
                case 17:

                case 18:

                case 16:
                    // Types 17, 18 and 16 use the generic connect with their own type. Other
                    // types, including any not listed, connect to nothing.
                    tordaviaBleDeviceManager.connectDevice(activity, deviceType, false, deviceScanResult.getDevice(), this);
                    tordaviaBleDeviceManager.addListener(deviceScanResult.getDevice(), this);
                default:
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops a pending two-second timer from starting a bind after the screen
        // has gone.
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        unregisterBroadcastReceiver();
        // Uses the device saved by the last connectDevice or initParams, so it removes the
        // listener that connectDevice added for that same device.
        if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
            tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
        }
        // Cleared after unregisterBroadcastReceiver has used mApplication. Reversing these steps
        // would hand a null context to LocalBroadcastManager.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Registers the scanned device with the server for the current deviceType through
     * WebModelRepository. A non-null reply is wrapped in a record and passed to signupSuccess. A
     * null reply or a failure goes to signupFail, which opens the failure screen. Types not listed
     * here, such as 101 or 102, send no request.
     */
    public void signup() {
        // The MAC is sent in lower case: "AA:BB:CC:DD:EE:FF" becomes "aa:bb:cc:dd:ee:ff".
        String mac = deviceScanResult.getDeviceInfo().getMac().toLowerCase();
        String sn = deviceInfos.getSn();
        HashMap<String, String> map = new HashMap<>();
        // With a deviceId of 0 the map carries no "id" key, and only mac and, where present, sn
        // are sent.
        if (deviceId != 0) {
            map.put("id", String.valueOf(deviceId));
        }
        map.put("mac", mac);
        switch (deviceType) {
            case 16:
                map.put("sn", sn);
                // A successful reply that carries no device is reported as code 33 with a message,
                // so the view still gets a failure to show.
                WebModelRepository.getInstance().k3Signup(activity, map, new TordaviaCallback<K3Device>() {
                    @Override
                    public void onSuccess(K3Device k3Device) {
                        if (k3Device != null) {
                            K3Record record = new K3Record(k3Device);
                            TordaviaLog.d("k3Signup success");
                            LogcatStorageHelper.addLog("k3Signup success");
                            LogcatStorageHelper.addLog("k3 signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "k3Device is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("k3 signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("k3 signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            // Types 22, 10, 24 and 18 add "sn" only when it is non-null. Types 16, 14, 17 and 12
            // always put it, even when null.
            case 22:
                //HG注册
                if (sn != null) {
                    map.put("sn", sn);
                }
                WebModelRepository.getInstance().hgSignup(activity, map, new TordaviaCallback<HgDevice>() {
                    @Override
                    public void onSuccess(HgDevice hgDevice) {
                        if (hgDevice != null) {
                            HgRecord record = new HgRecord(hgDevice);
                            TordaviaLog.d("hgSignup success");
                            LogcatStorageHelper.addLog("hg Signup success");
                            LogcatStorageHelper.addLog("hg signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "hgDevice is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aq signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("hg signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 10:
                if (sn != null) {
                    map.put("sn", sn);
                }
                WebModelRepository.getInstance().aqSignup(activity, map, new TordaviaCallback<AqDevice>() {
                    @Override
                    public void onSuccess(AqDevice aqDevice) {
                        TordaviaLog.d("aqSignup success");
                        LogcatStorageHelper.addLog("aqSignup success");
                        if (aqDevice != null) {
                            AqRecord record = new AqRecord(aqDevice);
                            LogcatStorageHelper.addLog("signup deviceId:" + deviceId);
                            signupSuccess(record);

                        } else {
                            signupFail(new ErrorInfor(33, "aqDevice is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aq signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("aq signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 14:
                map.put("sn", sn);
                WebModelRepository.getInstance().w5Signup(activity, map, new TordaviaCallback<W5Device>() {
                    @Override
                    public void onSuccess(W5Device w5Device) {
                        if (w5Device != null) {
                            W5Record record = new W5Record(w5Device);
                            TordaviaLog.d("w5Signup success");
                            LogcatStorageHelper.addLog("w5Signup success");
                            LogcatStorageHelper.addLog("w5 signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "w5Device is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("w5 signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("w5 signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 17:
                map.put("sn", sn);
                WebModelRepository.getInstance().aqrSignup(activity, map, new TordaviaCallback<AqrDevice>() {
                    @Override
                    public void onSuccess(AqrDevice aqrDevice) {
                        TordaviaLog.d("aqrSignup success");
                        LogcatStorageHelper.addLog("aqrSignup success");
                        if (aqrDevice != null) {
                            AqrRecord record = new AqrRecord(aqrDevice);
                            LogcatStorageHelper.addLog("signup deviceId:" + deviceId);
                            signupSuccess(record);

                        } else {
                            signupFail(new ErrorInfor(33, "aqrDevice is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aqr signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("aqr signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 24:
                if (sn != null) {
                    map.put("sn", sn);
                }
                WebModelRepository.getInstance().ctw3Signup(activity, map, new TordaviaCallback<CTW3Device>() {
                    @Override
                    public void onSuccess(CTW3Device ctw3Device) {
                        if (ctw3Device != null) {
                            CTW3Record record = new CTW3Record(ctw3Device);
                            TordaviaLog.d("ctw3Signup success");
                            LogcatStorageHelper.addLog("ctw3 Signup success");
                            LogcatStorageHelper.addLog("ctw3 signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "ctw3Device is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aq signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("hg signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 18:
                if (sn != null) {
                    map.put("sn", sn);
                }
                WebModelRepository.getInstance().r2Signup(activity, map, new TordaviaCallback<R2Device>() {
                    @Override
                    public void onSuccess(R2Device r2Device) {
                        if (r2Device != null) {
                            R2Record record = new R2Record(r2Device);
                            TordaviaLog.d("r2Signup success");
                            LogcatStorageHelper.addLog("r2 Signup success");
                            LogcatStorageHelper.addLog("r2 signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "r2Device is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("r2 signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("r2 signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            case 12:
                map.put("sn", sn);
                WebModelRepository.getInstance().p3Signup(activity, map, new TordaviaCallback<P3Device>() {
                    @Override
                    public void onSuccess(P3Device p3Device) {
                        if (p3Device != null) {
                            P3Record record = new P3Record(p3Device);
                            TordaviaLog.d("p3Signup success");
                            LogcatStorageHelper.addLog("p3Signup success");
                            LogcatStorageHelper.addLog("p3 signup deviceId:" + deviceId);
                            signupSuccess(record);
                        } else {
                            signupFail(new ErrorInfor(33, "p3Device is null"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("p3 signup fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("p3 signup fail " + infor.getMsg());
                        signupFail(infor);
                    }
                });
                break;
            default:
                break;
        }


    }

    /**
     * Links the connected device to the account for deviceType. The common map carries the
     * record's id, mac, secret, hardware and firmware, plus the current family id and the
     * timezone. Each branch adds its own fields. A success stores the returned device locally,
     * reads the record back by id and passes it to bindSuccess. A failure goes to bindFail, except
     * for a 711 code on types 14 and 24.
     */
    private void bindDevice() {
        currentType = 5;
        HashMap<String, String> map = new HashMap<>();
        // Reads the id from deviceInfos. The connected state copied the scanned device id there,
        // and onConnectSuccess may have replaced the record.
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        map.put("mac", deviceInfos.getMac());
        map.put("secret", deviceInfos.getSecret());
        map.put("hardware", String.valueOf(deviceInfos.getHardware()));
        map.put("firmware", String.valueOf(deviceInfos.getFirmwareResult()));
        // The link is filed under the family currently selected in FamilyUtils for this activity.
        map.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(activity)));
        // The raw offset is given in hours as a float. For example, 19800000 ms / 3600000 gives
        // "5.5", and -18000000 ms gives "-5.0". getRawOffset ignores daylight saving, so the value
        // does not change through the year.
        map.put("timezone", String.valueOf((long) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60f)));
        switch (deviceType) {
            case 16:
                LogcatStorageHelper.addLog("[K3 BIND] bindDevice");
                // The zone id, for example "Europe/Berlin", is sent as "locale" for K3 and CTW3
                // only.
                map.put("locale", TimeZone.getDefault().getID());
                WebModelRepository.getInstance().k3Link(activity, map, new TordaviaCallback<K3Device>() {
                    @Override
                    public void onSuccess(K3Device k3Device) {
                        TordaviaLog.d("K3Link success");
                        LogcatStorageHelper.addLog("K3Link success");
                        if (k3Device != null) {
                            // For K3, the local copy of the returned device is removed by id, and
                            // the pending record is flagged and saved. The record read back on the
                            // next line then comes from the saved data.
                            K3Utils.removeK3Device(k3Device.getId());
                            ((K3Record) deviceInfos).setShowBindT4Dialog(1);
                            deviceInfos.save();
                        }

                        K3Record k3Record = K3Utils.getK3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(k3Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("K3Link error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("K3Link error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            case 22:
                LogcatStorageHelper.addLog("[Hg BIND] bindDevice");
                WebModelRepository.getInstance().hgLink(activity, map, new TordaviaCallback<HgDevice>() {
                    @Override
                    public void onSuccess(HgDevice hgDevice) {
                        TordaviaLog.d("HgLink success");
                        LogcatStorageHelper.addLog("P3Link success");
                        if (hgDevice != null) {
                            deviceInfos.save();
                            HgUtils.storeHgRecordFromHgBindDevice(hgDevice);
                        }
                        HgRecord hgRecord = HgUtils.getHgRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(hgRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("HgLink error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("HgLink error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            case 10:
                // Location comes from a stored "X-Location" value split on the first comma,
                // longitude first. For example, "120.15,30.28" gives longitude 120.15 and latitude
                // 30.28. When the value is empty, both keys are left out.
                String location = CommonUtils.getSysMap("X-Location");
                if (!TextUtils.isEmpty(location)) {
                    String[] arr = location.split(",");
                    map.put("longitude", arr[0]);
                    map.put("latitude", arr[1]);
                }
                LogcatStorageHelper.addLog("[Aq BIND] bindDevice");
                WebModelRepository.getInstance().aqLink(activity, map, new TordaviaCallback<AqDevice>() {
                    @Override
                    public void onSuccess(AqDevice aqDevice) {
                        TordaviaLog.d("AqLink success");
                        LogcatStorageHelper.addLog("AqLink success");
                        if (aqDevice != null) {
                            deviceInfos.save();
                            // Settings already on the local AQ record are copied onto the server
                            // reply before it is stored, so storing the reply keeps them.
                            if (((AqRecord) deviceInfos).getSettings() != null) {
                                aqDevice.setSettings(((AqRecord) deviceInfos).getSettings());
                            }
                            AqUtils.storeAqRecordFromAqBindDevice(aqDevice);
                        }
                        AqRecord aqRecord = AqUtils.getAqRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(aqRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aqLink error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("aqLink error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            case 14:
                LogcatStorageHelper.addLog("[W5 BIND] bindDevice");
                WebModelRepository.getInstance().w5Link(activity, map, new TordaviaCallback<W5Device>() {
                    @Override
                    public void onSuccess(W5Device w5Device) {
                        TordaviaLog.d("W5Link success");
                        LogcatStorageHelper.addLog("W5Link success");
                        if (w5Device != null) {
                            W5Utils.removeW5Device(w5Device.getId());
                            ((W5Record) deviceInfos).setTypeCode(w5Device.getTypeCode());
                            deviceInfos.save();
                        }

                        // After a W5 link success, lock state 0 is written to the device over BLE.
                        // This runs even when the reply is null.
                        tordaviaBleDeviceManager.postCustomData(deviceInfos.getMac(), 14, W5DataConvertor.switchLockState((W5Record) deviceInfos, 0));
                        W5Record w5Record = W5Utils.getW5RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(w5Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("W5Link error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("W5Link error:" + infor.getCode() + infor.getMsg());
                        // Code 711 does not show a failure at once. The error is kept and lock
                        // state 1 is sent to the device, and the failure screen waits until
                        // receiveBleResult sees command 221.
                        if (711 == infor.getCode()) {
                            errorInfo = infor;
                            tordaviaBleDeviceManager.postCustomData(deviceInfos.getMac(), 14, W5DataConvertor.switchLockState((W5Record) deviceInfos, 1));
                            return;
                        }
                        bindFail(infor);
                    }
                });
                break;
            case 17:
                LogcatStorageHelper.addLog("[Aqr BIND] bindDevice");
                WebModelRepository.getInstance().aqrLink(activity, map, new TordaviaCallback<AqrDevice>() {
                    @Override
                    public void onSuccess(AqrDevice device) {
                        TordaviaLog.d("Aqr success");
                        LogcatStorageHelper.addLog("AqrLink success");
                        if (device != null) {
                            deviceInfos.save();
                            if (((AqrRecord) deviceInfos).getSettings() != null) {
                                device.setSettings(((AqrRecord) deviceInfos).getSettings());
                            }
                            AqrUtils.storeAqrRecordFromAqBindDevice(device);
                        }

                        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("aqrLink error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("aqrLink error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            case 24:
                LogcatStorageHelper.addLog("[CTW3 BIND] bindDevice");
                // These lines put the same timezone value that the common map already holds, and
                // add locale.
                map.put("timezone", String.valueOf((long) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60f)));
                map.put("locale", TimeZone.getDefault().getID());
                WebModelRepository.getInstance().ctw3Link(activity, map, new TordaviaCallback<CTW3Device>() {
                    @Override
                    public void onSuccess(CTW3Device ctw3Device) {
                        TordaviaLog.d("ctw3Link success");
                        LogcatStorageHelper.addLog("ctw3Link success");
                        if (ctw3Device != null) {
                            deviceInfos.save();
                            CTW3Utils.storeCTW3RecordFromCTW3BindDevice(ctw3Device);
                        }
                        // CTW3 works like W5: lock state 0 is sent to the device after a link
                        // success.
                        tordaviaBleDeviceManager.postCustomData(deviceInfos.getMac(), 24, CTW3DataConvertor.switchLockState((CTW3Record) deviceInfos, 0));
                        CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(ctw3Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        // For code 711 the error is stored and lock state 1 is sent instead of
                        // calling bindFail. Logging runs after either branch.
                        if (711 == infor.getCode()) {
                            errorInfo = infor;
                            tordaviaBleDeviceManager.postCustomData(deviceInfos.getMac(), 24, CTW3DataConvertor.switchLockState((CTW3Record) deviceInfos, 1));
                        } else {
                            bindFail(infor);
                        }
                        TordaviaLog.d("ctw3Link error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("Link error:" + infor.getCode() + infor.getMsg());

                    }
                });
                break;
            case 18:
                LogcatStorageHelper.addLog("[R2 BIND] bindDevice");
                WebModelRepository.getInstance().r2Link(activity, map, new TordaviaCallback<R2Device>() {
                    @Override
                    public void onSuccess(R2Device r2Device) {
                        TordaviaLog.d("R2Link success");
                        LogcatStorageHelper.addLog("P3Link success");
                        if (r2Device != null) {
                            deviceInfos.save();
                            R2Utils.storeR2RecordFromR2BindDevice(r2Device);
                        }
                        R2Record r2Record = R2Utils.getR2RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(r2Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("R2Link error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("R2Link error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            case 12:
                // P3 also sends the record's battery and sn. The cast requires deviceInfos to be a
                // P3Record.
                map.put("battery", String.valueOf(((P3Record) deviceInfos).getBattery()));
                map.put("sn", deviceInfos.getSn());
                LogcatStorageHelper.addLog("[P3 BIND] bindDevice");
                WebModelRepository.getInstance().p3Link(activity, map, new TordaviaCallback<P3Device>() {
                    @Override
                    public void onSuccess(P3Device p3Device) {
                        TordaviaLog.d("P3Link success");
                        LogcatStorageHelper.addLog("P3Link success");
                        if (p3Device != null) {
                            // For P3 the local copy of the returned id is removed before the reply
                            // is stored, so the store writes a fresh record.
                            P3Utils.removeP3Device(p3Device.getId());
                            deviceInfos.save();
                            P3Utils.storeP3RecordFromP3BindDevice(p3Device);
                        }
                        P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(p3Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor infor) {
                        TordaviaLog.d("p3Link error:" + infor.getCode() + infor.getMsg());
                        LogcatStorageHelper.addLog("p3Link error:" + infor.getCode() + infor.getMsg());
                        bindFail(infor);
                    }
                });
                break;
            default:
                // Any type not listed throws here. This includes 101 and 102 if the connected
                // state has not yet reset them to 10.
                throw new IllegalStateException("Unexpected value: " + deviceType);
        }


    }


    /**
     * Takes every BLE message for this device and makes the client's record the presenter's
     * current deviceInfos. Command 221 from a W5 or CTW3 record sends the error kept from a 711
     * link failure to bindFail. When no such error was kept, bindFail returns at its null check.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        if (tordaviaBleMsg.getCmd() == 221 && (deviceInfos instanceof W5Record || deviceInfos instanceof CTW3Record)) {
            this.deviceInfos = deviceInfos;
            bindFail(errorInfo);
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Types 101 and 102 are turned into 10 here, before the bind timer, so bindDevice
                // and bindSuccess take the type-10 branch.
                if (deviceType == 101 || deviceType == 102) {
                    deviceType = 10;
                }
                // The MAC and device id from the scan are copied into the record, and bindDevice
                // later sends them to the server as "mac" and "id".
                deviceInfos.setMac(deviceScanResult.getDeviceInfo().getMac());
                deviceInfos.setDeviceId(deviceScanResult.getDeviceInfo().getDeviceId());
                // Waits 2000 ms and then starts the device-side bind on the main thread. The timer
                // is tied to the view lifecycle and kept in connectDisposable, so leaving the
                // screen cancels it.
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tordaviaBleDeviceManager.startBindDevice(deviceScanResult.getDevice(), deviceInfos);
                            }
                        });
                break;
            // A disconnect at any point, including after the link succeeds, opens the failure
            // screen.
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                if (mRootView != null) {
                    mRootView.goToFailActivity();
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                if (mRootView != null) {
                    mRootView.goToFailActivity();
                }
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int o1, int o2) {

    }

    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        // Any BLE error code goes to the generic failure screen. The code is only logged.
        TordaviaLog.d("ble onError errCode：" + errCode);
        LogcatStorageHelper.addLog("ble onError errCode：" + errCode);
        if (mRootView != null) {
            mRootView.goToFailActivity();
        }
    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {
        TordaviaLog.d("Net onError errMsg：" + errorInfor.getMsg());
        LogcatStorageHelper.addLog("Net onError errMsg：" + errorInfor.getMsg());
        if (mRootView != null) {
            mRootView.goToFailedSpecificActivity(errorInfor.getMsg(), errorInfor.getCode());
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        // For type 22 the logged-in user's temperature unit is written to the device before
        // linking. This assumes a current login result with settings.
        if (deviceType == 22) {
            tordaviaBleDeviceManager.postCustomData(deviceInfos.getMac(), 22, HgDataConvertor.modifyUnit(UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit()));

        }
        bindDevice();
    }

    /**
     * Signup success has no effect in this presenter. Only signup failure opens a screen.
     */
    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {
    }

    /**
     * Fetches the AQ config for the given id and stores it on the current record, which must be an
     * AqRecord. Success and error both go on: a scanned device id of 0 starts a bind, and any
     * other id starts a sync. A failed fetch therefore only leaves the config unset. Nothing runs
     * when mModel is null.
     */
    public final void getAqConfig(long id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        if (mModel != null) {
            mModel.getConfig(map)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<AqConfig>(mErrorHandler) {
                        @Override
                        public void onSuccess(AqConfig data) {
                            ((AqRecord) deviceInfos).setConfig(data);
                            if (deviceScanResult.getDeviceInfo().getDeviceId() == 0) {
                                tordaviaBleDeviceManager.startBind(deviceScanResult.getDevice(), (AqRecord) deviceInfos);
                            } else {
                                tordaviaBleDeviceManager.startSync(deviceScanResult.getDevice(), (AqRecord) deviceInfos);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            TordaviaLog.d("aq get Config fail " + infor.getMsg());
                            LogcatStorageHelper.addLog("aq get Config fail  " + infor.getMsg());
                            if (deviceScanResult.getDeviceInfo().getDeviceId() == 0) {
                                tordaviaBleDeviceManager.startBind(deviceScanResult.getDevice(), (AqRecord) deviceInfos);
                            } else {
                                tordaviaBleDeviceManager.startSync(deviceScanResult.getDevice(), (AqRecord) deviceInfos);
                            }
                        }
                    });
        }
    }

    @Override
    public void signupFail(ErrorInfor infor) {
        if (mRootView != null) {
            mRootView.goToFailedSpecificActivity(infor.getMsg(), infor.getCode());
        }
    }

    @Override
    public void bindSuccess(DeviceInfos infos) {
        // For W5 the linked record is pushed to W5BleUtils2 before the shared steps. infos must be
        // a W5Record here.
        if (deviceType == 14) {
            W5BleUtils2.getInstance().bleUpdate((W5Record) infos);
        }

        DeviceScanManager.getInstance().clearResultList();
        switch (deviceType) {
            case 10:
                // The name "Tordavia_AQ" checks config through the BluetoothDevice. Other names
                // check it through the mac and type 10. Both read the record from local storage by
                // id.
                if (infos.getName().equals("Tordavia_AQ")) {
                    // The record is read from storage by the id of the linked record, so it
                    // includes anything the store step wrote in bindDevice.
                    AqRecord record = AqUtils.getAqRecordByDeviceId(infos.getDeviceId());
                    tordaviaBleDeviceManager.startCheckConfig(deviceScanResult.getDevice(), record);
                } else {
                    TordaviaLog.d("aq1s:bindsuccess");
                    AqRecord record = AqUtils.getAqRecordByDeviceId(infos.getDeviceId());
                    tordaviaBleDeviceManager.startCheckConfig(record.getMac(), 10, record);
                }
                break;
            case 17:
                // The AQR config request goes through the client found by the record's MAC and
                // type 17. The cast assumes that client is an AqrBleClient.
                AqrBleClient client = (AqrBleClient) tordaviaBleDeviceManager.getBleClientByMacAndType(infos.getMac(), 17);
                client.getAqrConfig();
                break;
            default:
                // The scan result is saved as JSON under the deviceId, an underscore and the
                // colon-free lower-case address. For example, id 42 and address
                // "AA:BB:CC:DD:EE:FF" give the key "42_aabbccddeeff".
                CommonUtils.addSysMap(deviceId + "_" + deviceScanResult.getDevice().getAddress().replace(":", "").toLowerCase(), new Gson().toJson(deviceScanResult));
                tordaviaBleDeviceManager.processServerConfigAndUpdate(activity, deviceScanResult, this);
                break;
        }
    }

    @Override
    public void bindFail(ErrorInfor infor) {
        // A null error is ignored. This is what happens when command 221 arrives but no 711 error
        // was kept.
        if (infor == null) {
            return;
        }
        TordaviaLog.d("bindFail Link error:" + infor.getCode() + infor.getMsg());
        LogcatStorageHelper.addLog("bindFail Link error:" + infor.getCode() + infor.getMsg());

        if (mRootView != null) {
            mRootView.goToFailedSpecificActivity(infor.getMsg(), infor.getCode());
        }
    }

    @Override
    public void uploadServerFinish() {
        if (mRootView != null) {
            mRootView.setProgressValue(100);
            mRootView.goToCompleteActivity(deviceInfos);
        }
    }


    /**
     * Runs when an UpdateAqMsg is posted on the default EventBus. It sends the message's params to
     * the AQ update call. On success it posts a DeviceStateUpdateEvent for type 10 with the id
     * parsed from the "id" param, which must be a String holding a long. Errors are only logged.
     */
    @Subscriber
    public void updateAqMsg(UpdateAqMsg msg) {
        mModel.aqUpdate(msg.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        TordaviaLog.d("aq update:" + data);
                        LogcatStorageHelper.addLog("aq update:" + data);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(10, Long.parseLong((String) msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaLog.d("aq update error:" + infor.getMsg());
                        LogcatStorageHelper.addLog("aq update error:" + infor.getMsg());
                    }
                });
    }

    /**
     * Works like updateAqMsg but for AQR. It calls aqrUpdate and posts the state event with type
     * 17. The "id" param must likewise be a String that parses as a long.
     */
    @Subscriber
    public void updateAqrMsg(UpdateAqrMsg msg) {
        mModel.aqrUpdate(msg.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        TordaviaLog.d("aqr update:" + data);
                        LogcatStorageHelper.addLog("aqr update:" + data);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(17, Long.parseLong((String) msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaLog.d("aqr update error:" + infor.getMsg());
                        LogcatStorageHelper.addLog("aqr update error:" + infor.getMsg());
                    }
                });
    }

}
