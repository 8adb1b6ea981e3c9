/*
 * Drives a device home screen. It loads the device's stored record, asks the server for fresh
 * device details and decides where each day's data comes from. initParams stores the device and
 * day, reads the local record into p3Record and calls refreshDeviceData. refreshDeviceData starts
 * the asynchronous detail request and then resolves the day's data. That data is either a locally
 * stored response or a server result, and a server result is saved only when the day is known to
 * be finished. Results reach the view through deviceAllDataResult, setupViews and showMessage.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class P3DeviceHomePresenter extends BasePresenter<P3DeviceHomeContract.Model, P3DeviceHomeContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public P3Record p3Record;
    public String dateStr;
    public String sleepTime;
    public Date lastSyncData;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public int activityType = 0;
    public int calorieType = 0;
    public int sleepType = 0;


    @Inject
    public P3DeviceHomePresenter(P3DeviceHomeContract.Model model, P3DeviceHomeContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        // sleepTime starts as today's day string in the same yyyyMMdd form.
        sleepTime = dateFormat.format(Calendar.getInstance().getTime());
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, String name, BaseActivity baseActivity, String day) {
        this.deviceId = deviceId;
        this.dateStr = day;

        // p3Record must be loaded before refreshDeviceData runs, because getDeviceAllData reads
        // its sync time at once, while the detail request is still in flight.
        this.p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        LogcatStorageHelper.addLog("P3initParams" + deviceId);
        // day must be a plain integer string in yyyyMMdd form. Otherwise Integer.parseInt throws
        // NumberFormatException, and this call sits outside any try block.
        refreshDeviceData(Integer.parseInt(day));

    }

    public void refreshDeviceData(int day) {
        // The detail result arrives later on the main thread and replaces p3Record. This
        // getDeviceAllData call still sees the record from initParams; a later refresh sees the
        // new one.
        getDeviceDetail();
        getDeviceAllData(day);
    }

    /**
     * Example: the last sync fell on day D, tempDay is D minus one, and nothing is stored.
     * isBeforeToday is true, so the fetched result is stored. If tempDay equals D and is not
     * today, isBeforeToday is false and the result is only shown.
     */
    public void getDeviceAllData(int tempDay) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Formatting and re-parsing cuts the sync timestamp to midnight of its day, so the
            // comparison below works at day level. Without a stored record the day is fetched from
            // the server and not stored.
            if (p3Record == null) {
                getDataFromInternet(tempDay, false);
                return;
            }
            String updateTime = sdf.format(DateUtil.parseISO8601Date(p3Record.getSyncTime()));
            Date parsedDate = sdf.parse(updateTime);
            this.lastSyncData = parsedDate;
            // the requested day's data is complete once the device has synced on a later day
            boolean isBeforeToday = parsedDate.after(sdf.parse(String.valueOf(tempDay)));

            // Today's data always comes from the server, even when a stored copy exists, and is
            // never saved.
            if (D2Utils.checkD2DayIsToday(tempDay)) {
                getDataFromInternet(tempDay, false);
            } else {
                P3AllDataRsp allDataRsp = P3Utils.getDataRsp(deviceId, tempDay);
                if (allDataRsp != null) {
                    mRootView.deviceAllDataResult(allDataRsp);
                } else {
                    getDataFromInternet(tempDay, isBeforeToday);
                }
            }

        } catch (Exception e) {
            // Any failure while parsing the sync time or day, or during the lookup, ends here. It
            // is only logged, and the view gets no data for that day.
            LogcatStorageHelper.addLog("getDeviceAllData,error:" + e);
            e.printStackTrace();
        }
    }

    /**
     * deviceId and day go into the body as Long and Integer. The request runs on the io scheduler,
     * is bound to the view's lifecycle and reports back on the main thread.
     */
    public void getDataFromInternet(int day, boolean isSave) {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", deviceId);
        data.put("day", day);
        LogcatStorageHelper.addLog("P3getDataFromInternet" + deviceId);
        boolean isSaveData = isSave;
        mModel.deviceAllData(data)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<P3AllDataRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(P3AllDataRsp result) {
                        mRootView.deviceAllDataResult(result);
                        // Only days that getDeviceAllData judged finished are cached, so a stored
                        // copy is never taken while the day can still change.
                        if (isSaveData) {
                            P3Utils.storeDataRsp(deviceId, result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A null view means the screen went away before the error arrived, and the
                        // message is dropped.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Lookup that only reads local storage. It never falls back to the server and does nothing
     * when no response is stored for that day.
     */
    public void getDataFromLocate(int day) {
        P3AllDataRsp allDataRsp = P3Utils.getDataRsp(deviceId, day);
        if (allDataRsp != null) {
            mRootView.deviceAllDataResult(allDataRsp);
        }
    }

    private void getDeviceDetail() {
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(deviceId));
        LogcatStorageHelper.addLog("P3etDeviceDetail" + deviceId);
        mModel.deviceDetail(data)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(P3Record result) {
                        // Replacing the shared p3Record here means later getDeviceAllData calls
                        // compare against the server's sync time.
                        p3Record = result;
                        // 保存到本地
                        p3Record.save();

                        if (mRootView != null) {
                            mRootView.setupViews(p3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState status) {

    }

    @Override
    public void onError(TordaviaBleClient client, int val) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onStreamDataProgress(float percent) {

    }

    @Override
    public void onOtaStateChanged(int num, int type) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {

    }


}
