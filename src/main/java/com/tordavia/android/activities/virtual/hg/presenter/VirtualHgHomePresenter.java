/*
 * Runs a simulated device screen from a JSON payload saved in shared preferences under
 * "VIRTUAL_DEVICE_DATA". UI actions and timer ticks change one shared HgRecord, mostly saving it
 * and then handing it to the view's setupView. Separate network calls send the record to the
 * server, check for firmware updates, and copy server state back into the same record. initParams
 * must run first, because nearly every other method dereferences hgRecord and its settings without
 * a null check.
 */
package com.tordavia.android.activities.virtual.hg.presenter;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class VirtualHgHomePresenter extends BasePresenter<VirtualHgHomeContract.Model, VirtualHgHomeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * The single working record that the mutators change in place; onResume and initParams are the
     * only methods that replace it.
     */
    public HgRecord hgRecord;
    /**
     * Parsed virtual payload; stays null until initParams, so the gif and URL getters return null
     * before then.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    public int deviceUnit;
    public long deviceId;
    public Activity activity;
    public boolean isConnecting = false;

    @Inject
    public VirtualHgHomePresenter(VirtualHgHomeContract.Model model, VirtualHgHomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; initParams reads preferences through mApplication and
        // upgradeCheck passes mErrorHandler, so neither should run after destroy.
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    /**
     * Expects the stored payload to contain result.hg with deviceData and getModes, because the
     * chained getters are not null-checked.
     */
    public void initParams(long deviceId, Activity activity){
        this.deviceId = deviceId;
        this.activity = activity;
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        hgRecord = deviceRegularDataResult.getResult().getHg().getDeviceData();
        // The mode list is attached before save so that it is stored together with the record.
        hgRecord.setModeDataList(deviceRegularDataResult.getResult().getHg().getGetModes().getMode());
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }


    /**
     * Works on the record passed in, not on the field. A sterilize duration of 0 falls back to 60,
     * and 45 stays 45.
     */
    public void setOzoneTime(HgRecord hgRecord) {
        hgRecord.setOzoneState(1);
        hgRecord.setOzoneLeftTime(hgRecord.getSettings().getSterilizeDuration() == 0 ? 60 : hgRecord.getSettings().getSterilizeDuration());
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }

    public void onResume() {
        // Reloads the stored copy so that changes saved by other screens appear. If nothing is
        // stored, the field becomes null and the view is left as it was.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (mRootView != null && hgRecord != null) {
            mRootView.setupView(hgRecord);
        }
    }

    /**
     * Index 2 toggles the LED, 3 finishes the run, 4 resets status and ozone to 0, and 1 cycles
     * the status. Any other index changes nothing but is still saved and redrawn.
     */
    public void controlDeviceSwitch(int index){
        if(index == 2) {
            if (hgRecord.getLedState() == 0) {
                hgRecord.setLedState(1);
            } else {
                hgRecord.setLedState(0);
            }
        } else if (index == 3){
            hgRecord.setStatus(3);
            // Elapsed time so far, e.g. dry time 3600 with 1000 remaining gives a total of 2600.
            hgRecord.setTotalTime(hgRecord.getSettings().getDryTime() - hgRecord.getRemainTime());
        } else if (index == 1){
            // Status cycle: 1 goes to 2 and 2 goes back to 1; 0 goes to 1 and resets the
            // countdown; any other status returns to 0.
            if(hgRecord.getStatus() == 1){
                hgRecord.setStatus(2);
            } else if(hgRecord.getStatus() == 0) {
                hgRecord.setStatus(1);
                hgRecord.setRemainTime(hgRecord.getSettings().getDryTime());
            } else if (hgRecord.getStatus() == 2){
                hgRecord.setStatus(1);
            } else {
                hgRecord.setStatus(0);
            }
        } else if (index == 4){
            hgRecord.setStatus(0);
            hgRecord.setOzoneState(0);
        }
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }

    public void setRev(int rev) {
        hgRecord.getSettings().setRev(rev);
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }

    public void setDryTime(int dryTime) {
        hgRecord.getSettings().setDryTime(dryTime);
        // Restarts the countdown at the new length, so a run in progress begins again from the
        // full time.
        hgRecord.setRemainTime(dryTime);
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }

    public void setTemperature(float targetTemp) {
        // Stored in tenths with truncation toward zero, e.g. 25.5 becomes 255.
        hgRecord.getSettings().setTargetTemp((int) (targetTemp * 10));
        hgRecord.save();
        mRootView.setupView(hgRecord);
    }

    /**
     * Copies only dry time, rev and target temperature from the preset into the existing record,
     * so other fields such as custom values are kept, and the countdown restarts at the preset's
     * dry time.
     */
    public void setMode(HgRecord hgRecord) {
        this.hgRecord.getSettings().setDryTime(hgRecord.getSettings().getDryTime());
        this.hgRecord.getSettings().setRev(hgRecord.getSettings().getRev());
        this.hgRecord.getSettings().setTargetTemp(hgRecord.getSettings().getTargetTemp());
        this.hgRecord.setRemainTime(hgRecord.getSettings().getDryTime());
        this.hgRecord.save();
        mRootView.setupView(this.hgRecord);
    }


    public String getStartWorkGif() {
        // Only the gifs object is null-checked; a payload without result or hg would still throw
        // here, and the same applies to the four getters below.
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getGifs() != null){
            return this.deviceRegularDataResult.getResult().getHg().getGifs().getStartWork();
        } else {
            return null;
        }
    }

    public String getTurnLightGif() {
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getGifs() != null){
            return this.deviceRegularDataResult.getResult().getHg().getGifs().getTurnLight();
        } else {
            return null;
        }
    }

    public String getComfortableGif() {
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getGifs() != null){
            return this.deviceRegularDataResult.getResult().getHg().getGifs().getComfortable();
        } else {
            return null;
        }
    }

    public String getStandardGif() {
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getGifs() != null){
            return this.deviceRegularDataResult.getResult().getHg().getGifs().getStandard();
        } else {
            return null;
        }
    }

    public String getFastGif() {
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getGifs() != null){
            return this.deviceRegularDataResult.getResult().getHg().getGifs().getFast();
        } else {
            return null;
        }
    }

    /**
     * deviceInfos must actually be an HgRecord or the cast throws. The server receives the device
     * id and a Gson JSON of HgUpdateParam under "kv".
     */
    public void update(final BaseActivity activity, int workingStatus, long deviceId, final DeviceInfos deviceInfos, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        final HgRecord data = (HgRecord)deviceInfos;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", new Gson().toJson(new HgUpdateParam(data)));
        WebModelRepository.getInstance();
        WebModelRepository.hgUpdate(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String object) {
                TordaviaLog.d("hg update success");
                LogcatStorageHelper.addLog("hg update success");
                // The listener is told the upload finished on success and on failure alike, so
                // callers cannot tell the two apart from it.
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }

                // Only a successful update broadcasts the state change, with the record's own
                // device id.
                EventBus.getDefault().post(new DeviceStateUpdateEvent(22, deviceInfos.getDeviceId()));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("hg update fail " + error.getMsg());
                LogcatStorageHelper.addLog("hg update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }

            }
        });
    }

    /**
     * Sends id, hardware and firmware as strings, runs the request on the IO scheduler, and
     * delivers the result on the main thread.
     */
    public void upgradeCheck() {
        HashMap params = new HashMap();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", "" + hgRecord.getHardware());
        params.put("firmware", "" + hgRecord.getFirmware());
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult firmwareCheckUpdateResult) {
                        // A returned file means an update is available, so the device is added to
                        // the OTA set; otherwise its flag is removed before the icon is redrawn.
                        if(firmwareCheckUpdateResult != null && firmwareCheckUpdateResult.getFile() != null){
                            DeviceCenterUtils.addR2OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteR2OtaDevicesFlag(deviceId);
                        }
                        if(mRootView != null) {
                            mRootView.setupUpdateIcon(hgRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failures are only logged; the update icon is not refreshed.
                        LogcatStorageHelper.addLog(error.getMsg());
                    }
                });
    }

    /**
     * Unlike upgradeCheck, this request is tied to the view lifecycle through RxUtils.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getHgDeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HgRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(HgRecord data) {
                        // Server fields are copied into the existing record instead of replacing
                        // it, so locally held data such as the mode list and custom values
                        // survive.
                        hgRecord.setPower(data.getPower());
                        hgRecord.setLedState(data.getLedState());
                        hgRecord.setAnionState(data.getAnionState());
                        hgRecord.setTemp(data.getTemp());
                        hgRecord.setHumidity(data.getHumidity());
                        hgRecord.setRemainTime(data.getRemainTime());
                        hgRecord.setTotalTime(data.getTotalTime());
                        hgRecord.setStatus(data.getStatus());
                        hgRecord.setErrCode(data.getErrCode());
                        hgRecord.setErrData(data.getErrData());
                        hgRecord.setWarmUp(data.getWarmUp());
                        hgRecord.setIsActive(data.getIsActive());
                        // Settings are copied only when the local record has settings; the
                        // server's settings object is assumed to be present.
                        if(hgRecord.getSettings() != null) {
                            hgRecord.getSettings().setTargetTemp(data.getSettings().getTargetTemp());
                            hgRecord.getSettings().setRev(data.getSettings().getRev());
                            hgRecord.getSettings().setDryTime(data.getSettings().getDryTime());
                        }
                        if(hgRecord != null) {
                            hgRecord.save();
                            if(mRootView != null) {
                                mRootView.setupView(hgRecord);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors are shown to the user here, while upgradeCheck only logs them.
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * code is stored as the custom rev. The record is saved without redrawing the view.
     */
    public void saveCustomModeData(int targetTemp, int code, int dryTime) {
        hgRecord.setCustomTargetTemp(targetTemp);
        hgRecord.setCustomRev(code);
        hgRecord.setCustomTime(dryTime);
        hgRecord.save();
    }

    public void setUnit(int tempUnit) {
        deviceUnit = tempUnit;
    }

    public void activateDevice() {

    }

    /**
     * Expects settings to be present. Intermediate ticks change the record only in memory; saving
     * and redrawing happen only when remainTime reaches 0.
     */
    public void changeRecordRemainTime(int remainTime) {
        // toggle the anion state every 300 elapsed units of the dry time
        if((hgRecord.getSettings().getDryTime() - remainTime) % 300 == 0) {
            // With dry time 3600, remaining 3600 (elapsed 0) and 3300 (elapsed 300) both toggle,
            // while 3299 does not.
            hgRecord.setAnionState(hgRecord.getAnionState() == 0 ? 1 : 0);
        }
        hgRecord.setRemainTime(remainTime);
        if(remainTime == 0) {
            // A run that ends while in status 1 finishes as status 3; any other status returns to
            // 0 and sets the ozone state to 2.
            if (hgRecord.getStatus() == 1) {
                hgRecord.setStatus(3);
            } else {
                hgRecord.setStatus(0);
                hgRecord.setOzoneState(2);
            }
            hgRecord.save();
            // With remainTime 0 this equals the full dry time.
            hgRecord.setTotalTime(hgRecord.getSettings().getDryTime() - hgRecord.getRemainTime());
            mRootView.setupView(hgRecord);
        }
    }

    // moves the simulated temperature one step towards the target
    public void changeTemp() {
        // temp is compared directly with the stored target, so with target 255 and temp 250 it
        // takes five calls to match. The result is redrawn but not saved.
        if(hgRecord.getTemp() > hgRecord.getSettings().getTargetTemp()) {
            hgRecord.setTemp(hgRecord.getTemp() - 1);
        } else if(hgRecord.getTemp() < hgRecord.getSettings().getTargetTemp()) {
            hgRecord.setTemp(hgRecord.getTemp() + 1);
        } else {
            hgRecord.setTemp(hgRecord.getSettings().getTargetTemp());
        }
        mRootView.setupView(hgRecord);
    }

    public String getDeviceUrl() {
        // Returns the share URL, or null before initParams or when the payload has no share URL.
        if(deviceRegularDataResult != null && deviceRegularDataResult.getResult().getHg().getShareUrl() != null){
            return this.deviceRegularDataResult.getResult().getHg().getShareUrl().getUrl();
        } else {
            return null;
        }
    }
}
