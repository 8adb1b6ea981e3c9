/*
 * Looks up the locally stored record for one BLE device, chosen by a numeric type code, and hands
 * it to the Wi-Fi setting view, or closes the view when no record exists. The generated factory
 * builds the presenter with the model, view, error handler and application. The view then calls
 * initParams, which fills the one record field that matches the type and passes it to
 * setDeviceRecord. Several type codes share a field: 21 and 27 use t6Record, 25 and 26 use
 * d4shRecord, and 28 and 31 use t7Record. onDestroy releases the handler and application after the
 * base class has torn down.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceWifiSettingPresenter extends BasePresenter<BleDeviceWifiSettingContract.Model, BleDeviceWifiSettingContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public WifiManager wifiManager;
    /**
     * Device id from the last initParams call; every record lookup in the switch uses it.
     */
    public long deviceId;
    public T3Record t3Record;//智能猫厕所
    public K2Record k2Record;//智能饮水机
    public D3Record d3Record;//智能喂食器
    public Aqh1Record aqh1Record;//智能空气净化
    public W7hRecord w7hRecord;//智能宠物饮水机
    public D4Record d4Record;//智能喂食器D4
    public T4Record t4Record;//TWO识猫厕所
    public T6Record t6Record;
    public T7Record t7Record;
    public D4sRecord d4sRecord;//智能喂食器D4s
    public D4shRecord d4shRecord;
    /**
     * Type code from the last initParams call; it tells which of the record fields above that call
     * filled.
     */
    public int deviceType;


    /**
     * Called by the generated factory rather than by hand; the handler and application are kept so
     * that onDestroy can release them.
     */
    @Inject
    public BleDeviceWifiSettingPresenter(BleDeviceWifiSettingContract.Model model, BleDeviceWifiSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run after the view is attached, since every branch calls mRootView. Each case fetches
     * its record by id; a null result calls killMyself and returns before setDeviceRecord, so the
     * view never receives null. A type with no case, for example 10, sets nothing and neither
     * updates nor closes the view. Record fields filled by an earlier call with another type are
     * not cleared.
     */
    public void initParams(long deviceId, int type) {
        this.deviceId = deviceId;
        this.deviceType = type;
        switch (type) {
            case 7://智能猫厕所
                t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                if (t3Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t3Record);
                break;
            case 8://智能饮水机
                k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
                if (k2Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(k2Record);
                break;
            case 9://智能喂食器
                d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                if (d3Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(d3Record);
                break;
            case 11://智能喂食器D4
                d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
                if (d4Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(d4Record);
                break;
            case 15://智能猫厕所
                t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t4Record);
                break;
            case 19: //智能空气净化
                aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
                if (aqh1Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(aqh1Record);
                break;
            // Same T6 lookup as case 27 but with 1 as the second argument; both cases store into
            // t6Record.
            case 21:
                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if (t6Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t6Record);
                break;
            case 20://智能喂食器 D4s
                d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
                if (d4sRecord == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(d4sRecord);
                break;
            // Cases 25 and 26 differ only in the second argument to the D4sh lookup, 0 here and 1
            // below, and both store into d4shRecord.
            case 25:
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                if (d4shRecord == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(d4shRecord);
                break;
            case 26:
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                if (d4shRecord == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(d4shRecord);
                break;
            case 27:
                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                if (t6Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t6Record);
                break;
            // Cases 28 and 31 both fill t7Record, but 28 reads through T7DataUtils and 31 through
            // T7LiteDataUtils, each through its singleton instance.
            case 28:
                t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
                if (t7Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t7Record);
                break;
            case 29://智能饮水机 W7h
                w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
                if (w7hRecord == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(w7hRecord);
                break;
            case 31:
                t7Record = T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId);
                if (t7Record == null) {
                    mRootView.killMyself();
                    return;
                }
                mRootView.setDeviceRecord(t7Record);
                break;

        }
    }

    /**
     * super.onDestroy runs first, then the handler and application are nulled so the presenter
     * stops holding them once the screen is gone; the device record fields are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
