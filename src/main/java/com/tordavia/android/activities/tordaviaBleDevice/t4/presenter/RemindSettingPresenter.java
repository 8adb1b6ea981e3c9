/*
 * Drives a reminder settings screen for one BLE device. initParams looks up the device's local
 * record by type, then either shows it or closes the view, and then requests the list of remind
 * types. getAppointSchedule fetches the schedule for one chosen type. Both requests use the same
 * RxJava pipeline: they run on the io scheduler, show a loading indicator while active and deliver
 * results or error messages to the view on the main thread. deviceType and deviceId are shared
 * state written by initParams and read by getAppointSchedule, so initParams must run first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class RemindSettingPresenter extends BasePresenter<RemindSettingContract.Model, RemindSettingContract.View> {

    /**
     * The three injected fields are set after construction by field injection and cleared again in
     * onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    @Inject
    public RemindSettingPresenter(RemindSettingContract.Model model, RemindSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Type 7 reads a T3 record and 15 a T4 record, while 27 and 21 both read a T6 record, passing
     * 0 and 1 respectively to T6Utils; any other type leaves all three records null and skips the
     * view update.
     */
    public void initParams(final long deviceId, int deviceType){
        this.deviceId=deviceId;
        this.deviceType=deviceType;
        switch (deviceType){
            case 7:
                t3Record= BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                // A missing record closes the screen; the same found-or-close rule repeats in each
                // branch below.
                if(t3Record!=null){
                    mRootView.setupView(t3Record);
                }else {
                    mRootView.killMyself();
                }
                break;
            case 15:
                t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                if (t4Record != null) {
                    mRootView.setupView(t4Record);
                } else {
                    mRootView.killMyself();
                }
                break;
            case 27:
                t6Record= T6Utils.getT6RecordByDeviceId(deviceId, 0);
                if (t6Record != null) {
                    mRootView.setupView(t6Record);
                } else {
                    mRootView.killMyself();
                }
                break;
            case 21:
                t6Record= T6Utils.getT6RecordByDeviceId(deviceId, 1);
                if (t6Record != null) {
                    mRootView.setupView(t6Record);
                } else {
                    mRootView.killMyself();
                }
                break;
            default:
                break;
        }
        // Runs after the switch whichever branch was taken, so the remind-type request is made for
        // every device type.
        addCleanReminder();
    }

    public void getAppointSchedule(String typeId) {
        // deviceType and deviceId come from initParams and are sent as 0 if it has not run; for
        // example typeId "2" with type 15 and device 1001 sends typeId=2, deviceTypeId=15,
        // deviceId=1001.
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("deviceTypeId", String.valueOf(deviceType));
        params.put("deviceId", String.valueOf(deviceId));
        mModel.getAppointSchedule(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                }).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                }).subscribe(new TordaviaErrorHandleSubscriber<RemindDetail>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindDetail remindDetail) {
                        // Guards against a null view when the response arrives.
                        if (mRootView != null) {
                            // typeId is handed back alongside the detail, identifying which remind
                            // type was requested.
                            mRootView.refreshRemindDetail(remindDetail, typeId);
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

    // Loads the available remind types
    public void addCleanReminder() {
        // Takes no parameters, unlike getAppointSchedule, but uses the same loading, threading and
        // null-view handling; on success the whole list goes to the view's getRemindTypes.
        mModel.getRemindTypeList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                }).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                }).subscribe(new TordaviaErrorHandleSubscriber<List<RemindType>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RemindType> list) {
                        if (mRootView != null) {
                            mRootView.getRemindTypes(list);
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
    public int deviceType;
    public long deviceId;
    /**
     * Written by initParams; only the record field matching deviceType is assigned, and t6Record
     * serves both types 27 and 21.
     */
    public T3Record t3Record;
    public T4Record t4Record;
    public T6Record t6Record;
    
    @Override
    public void onDestroy() {
        // The base class teardown runs before the injected references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
