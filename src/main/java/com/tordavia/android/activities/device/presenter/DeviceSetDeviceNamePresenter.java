/*
 * Renames a device on the server and copies the new name into the local record for that device.
 * setDeviceName sends the id, type and name through editDeviceRelations. On success it chooses the
 * local record lookup by device type, updates and saves the record if one exists, and broadcasts a
 * local device-update intent. It then tells the view to move on or, for type 22 with older
 * firmware, to offer an upgrade. On error it shows the server message.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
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
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class DeviceSetDeviceNamePresenter extends BasePresenter<DeviceSetNameContract.Model, DeviceSetNameContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;

    public long    deviceId;//设备id

    @Inject
    public DeviceSetDeviceNamePresenter(DeviceSetNameContract.Model model, DeviceSetNameContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
    }

    /**
     * The request is built from the arguments. The id and type are sent as decimal strings, so an
     * id of 1234 and a type of 22 become "1234" and "22".
     */
    public void setDeviceName(Long deviceId, int deviceType, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", String.valueOf(deviceType));
        map.put("name", name);
        // showLoading runs on the subscribing thread because it follows subscribeOn. hideLoading
        // runs on the main thread after success or error because it follows observeOn.
        mModel.editDeviceRelations(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //上游在子线程 下游在主线程
                .doAfterTerminate(()-> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Holds the record found for this response. A new subscriber is created for
                    // each call, so no value carries over from one rename to the next.
                    public DeviceInfos deviceInfos;
                    @Override
                    public void onSuccess(String result) {
                        // Each device type has its own record lookup. Types 25 and 26 share the
                        // D4sh lookup, with a second argument of 0 and 1. A type not listed here
                        // leaves deviceInfos null.
                        switch(deviceType){
                            case 10: deviceInfos = AqUtils.getAqRecordByDeviceId(deviceId);break;
                            case 11: deviceInfos = D4Utils.getD4RecordByDeviceId(deviceId);break;
                            case 12: deviceInfos = P3Utils.getP3RecordByDeviceId(deviceId);break;
                            case 14: deviceInfos = W5Utils.getW5RecordByDeviceId(deviceId);break;
                            case 15: deviceInfos = T4Utils.getT4RecordByDeviceId(deviceId);break;
                            case 16: deviceInfos = K3Utils.getK3RecordByDeviceId(deviceId);break;
                            case 17: deviceInfos = AqrUtils.getAqrRecordByDeviceId(deviceId);break;
                            case 18: deviceInfos = R2Utils.getR2RecordByDeviceId(deviceId);break;
                            case 19: deviceInfos = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);break;
                            case 20: deviceInfos = D4sUtils.getD4sRecordByDeviceId(deviceId);break;
                            case 4: deviceInfos = FeederUtils.getFeederRecordByDeviceId(deviceId);break;
                            case 5: deviceInfos = CozyUtils.getCozyRecordByDeviceId(deviceId);break;
                            case 6: deviceInfos = D2Utils.getD2RecordByDeviceId(deviceId);break;
                            case 7: deviceInfos = BleDeviceUtils.getT3RecordByDeviceId(deviceId);break;
                            case 8: deviceInfos = BleDeviceUtils.getK2RecordByDeviceId(deviceId);break;
                            case 9: deviceInfos = D3Utils.getD3RecordByDeviceId(deviceId);break;
                            case 24: deviceInfos = CTW3Utils.getCTW3RecordByDeviceId(deviceId);break;
                            case 25: deviceInfos = D4shUtils.getD4shRecordByDeviceId(deviceId,0);break;
                            case 26: deviceInfos = D4shUtils.getD4shRecordByDeviceId(deviceId,1);break;
                            case 22: deviceInfos = HgUtils.getHgRecordByDeviceId(deviceId);break;
                        }
                        // With no local record, the name is still changed on the server and the
                        // broadcast and navigation below still run; only the local save is
                        // skipped.
                        if (null != deviceInfos) {
                            deviceInfos.setName(name);
                            deviceInfos.save();
                        }
                        // Sent whether or not a record was saved, so the intent goes out on every
                        // successful rename.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        //修改设备名称如果是22 并且版本号小于58 需要升级 ota
                        if (deviceType == 22) {
                            // Reads the Hg record again after the save above. A firmware value of
                            // 57 opens the upgrade window, while 58 or higher goes on with onNext.
                            if (HgUtils.getHgRecordByDeviceId(deviceId).getFirmware() < 58) {
                                mRootView.showOtaWindow();
                            }else {
                                mRootView.onNext();
                            }
                        }else {
                            mRootView.onNext();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Shows the server error text; the loading indicator is hidden by
                        // doAfterTerminate.
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Drops the error handler and application after the base teardown. The success path needs
     * mApplication for the broadcast, so it must stay set while a rename is pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
