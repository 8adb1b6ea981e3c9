/*
 * Drives the binding of a Bluetooth LE camera. initParams stores the screen state, fetches the
 * shared device manager and registers a local receiver for permission results. connectDevice then
 * hands the chosen scan result to that manager, with this presenter as the listener. Connection
 * states and device replies come back through the listener callbacks and are re-posted to the main
 * thread. A connected state sends a camera-status query, and its reply (command 210 or 230)
 * chooses between the completion screen and the installation-instructions screen. The
 * deviceScanResult stored by connectDevice is shared by the reply handler, postCameraMsg,
 * closeBleDevice and onDestroy, so connectDevice must run before any device event.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstallationInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.T6DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for the camera bind screen. It registers itself as the BLE client listener in
 * connectDevice, so every state, error and data callback for that connection arrives here.
 */
@ActivityScope
public class BleCameraBindPresenter extends BasePresenter<BleCameraBindContract.Model, BleCameraBindContract.View> implements TordaviaBleClient.BleClientListener {
    /**
     * Compared with the permission class-name key in each broadcast, so that only permission
     * results meant for this screen are acted on.
     */
    private String tag;
    /**
     * Context for the Bluetooth check, for the Bluetooth enable request and for the intents of the
     * next screens.
     */
    private Activity activity;
    /**
     * Not read here except to pass it unchanged to the completion screen.
     */
    private boolean isBind;
    /**
     * Used to build the device info in connectDevice and the installation-instructions intent.
     */
    private int deviceType;
    /**
     * Null until initParams runs, which is why checkDeviceState, postCameraMsg, closeBleDevice and
     * onDestroy test it first.
     */
    private TordaviaBleDeviceManager tordaviaBleDeviceManager;
    private int progress;
    private CountDownTimer fastCountDownTimer;
    private final int FAST_TIMER_INTERVAL = 100;
    private int deviceState = 0;

    private DeviceInfos deviceInfo;
    /**
     * Set only by connectDevice; the reply handler reads the device id, type and address from it.
     */
    private DeviceScanResult deviceScanResult;
    public static final int FINISH_TIME = 1000;

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;
    private BroadcastReceiver mBroadcastReceiver;

    @Inject
    public BleCameraBindPresenter(BleCameraBindContract.Model model, BleCameraBindContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run once before connectDevice, because connectDevice reads deviceType and the manager
     * fetched here. The receiver it registers is removed in onDestroy.
     */
    public void initParams(Activity activity, String tag, int deviceType, boolean isBind) {
        this.activity = activity;
        this.tag = tag;
        this.deviceType = deviceType;
        this.isBind = isBind;
        Activity mRootView = (Activity) this.mRootView;
        registerBroadcastReceiver();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    }

    /**
     * Delegates to the device manager. Before initParams has run, it returns false.
     */
    public boolean checkDeviceState(String deviceId, int deviceType) {
        if (tordaviaBleDeviceManager != null) {
            return tordaviaBleDeviceManager.checkDeviceState(deviceId, deviceType);
        }
        return false;
    }

    /**
     * The receiver is registered through LocalBroadcastManager, so only in-process senders reach
     * it. It acts only when the result key equals tag and the permission list contains fine
     * location.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits a single action, so in practice only the first case runs.
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean is = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String permissionKey = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissions = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // Location permission denied for this screen: close it
                        if (is == false && tag.equals(permissionKey) && permissions.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            ((BleCameraBindContract.View) mRootView).killMyself();
                        } else if (is == true && tag.equals(permissionKey) && permissions.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            // Permission granted: scanning starts only when GPS and Bluetooth are
                            // both on. With GPS off, the view shows its GPS dialog instead.
                            if (checkGPS()) {
                                if (checkBlueTooth()) {
                                    if (mRootView != null) {
                                        ((BleCameraBindContract.View) mRootView).startScanOrConnectDevice();
                                    }
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 500);

                                }
                            } else {
                                ((BleCameraBindContract.View) mRootView).showGpsPermissionDialog();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered against the application context, the same one that
        // unregisterBroadcastReceiver passes.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Only the GPS provider is checked, so a device that has network location on but GPS off
     * counts as off.
     */
    public boolean checkGPS() {
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsService = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsService) {
            return false;
        }
        return true;
    }

    /**
     * Stores the scan result for later callbacks and builds the device info from deviceType and
     * the scanned device id. It then starts the connection with this presenter as listener, so the
     * outcome arrives in onStateChanged.
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        this.deviceScanResult = deviceScanResult;
        deviceInfo = BleDeviceBindUtils.getDeviceInfo(deviceType, deviceScanResult.getDeviceInfo().getDeviceId());
        tordaviaBleDeviceManager.connectDevice(mApplication, deviceType, false, deviceScanResult.getDevice(), deviceInfo,
                this);
    }

    /**
     * Callbacks re-post through this handler, so that view calls and screen changes run on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Request code sent with the Bluetooth enable intent, so the screen's activity-result handling
     * can recognize the answer.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Confirm asks the system to turn Bluetooth on through the standard enable-request intent.
     * Cancel leaves everything as it is.
     */
    private DevicePromptWindow.OnClickListener blueToothListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onStateChanged(final TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // A failed connect sends the view to the failure screen with code 1; a
                    // disconnect uses code 2.
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        if (mRootView != null) {
                            ((BleCameraBindContract.View) mRootView).goToFailActivity(1);
                        }
                        break;
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;
                    // Once connected, the status query is sent; its reply comes back through
                    // receiveBleResult.
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        postCameraMsg();
                        break;
                    // After showing failure code 2, this case falls through into default, which
                    // only breaks.
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        if (mRootView != null) {
                            ((BleCameraBindContract.View) mRootView).goToFailActivity(2);
                        }
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfo) {

    }

    @Override
    public void onError(TordaviaBleClient client, int error) {
        // Errors are only logged and stored; the view is not notified and no screen changes.
        TordaviaLog.e(TAG, "ble onError ：" + error);
        LogcatStorageHelper.addLog("ble onError ：" + error);
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, final TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (msg.getCmd()) {
                    // Camera status replies
                    case 210:
                    case 230:
                        // True means the camera reports itself connected, so the completion screen
                        // opens with the id, type and address of the stored scan result. False
                        // opens the installation instructions instead.
                        boolean isConnect = T6DataConvertor.parseBleCameraStatusMsgData(msg);
                        if (mRootView != null) {
                            if (isConnect) {
                                ((BleCameraBindContract.View) mRootView).goToCompleteActivity(activity, deviceScanResult.getDeviceInfo().getDeviceId(), deviceScanResult.getDeviceType(), deviceScanResult.getDevice().getAddress(), deviceScanResult,
                                        isBind);
                            } else {
                                ((BleCameraBindContract.View) mRootView).launchActivity(BleDeviceBindInstallationInstructionsActivity.newIntent(activity, 0L, deviceType, "", true, 0, 2));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        // Closes the link only if connectDevice stored a scan result; otherwise no connection was
        // attempted.
        if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
        unregisterBroadcastReceiver();
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
            fastCountDownTimer = null;
        }

    }

    @Override
    public void onStreamDataProgress(float totalProgress) {

    }

    @Override
    public void onOtaStateChanged(int type, int state) {

    }

    /**
     * Sends the camera-status query to the stored device. It needs connectDevice to have run
     * first, since it reads deviceScanResult.
     */
    public void postCameraMsg() {
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), T6DataConvertor.getCameraStatus());
        }
    }

    /**
     * Writes the message both to logcat under the "BleCameraBind" tag and to the stored log.
     */
    public void addLog(String msg) {
        TordaviaLog.d("BleCameraBind", msg);
        LogcatStorageHelper.addLog(msg);
    }

    /**
     * Delegates to the shared Bluetooth check, using the screen activity as context.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Same close as in onDestroy, so the view can drop the link early. It does nothing before
     * connectDevice has stored a scan result.
     */
    public void closeBleDevice() {
        if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }
}
