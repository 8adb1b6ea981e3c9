/*
 * Loads the package list for one device from the model and hands it to the view, either replacing
 * the shown list or appending to it. initParams stores the context, device id and type, looks up
 * the device record and at once fires the first request, so it must run before either
 * getPackageList overload. Both requests send a map of deviceId, timestamp and type to
 * mModel.getPackageList. The work runs on an io thread and results arrive on the Android main
 * thread, where a success goes to the view and a failure shows the error message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6PackageRecordPresenter extends BasePresenter<T6PackageRecordContract.Model, T6PackageRecordContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set only by initParams; the first getPackageList passes it to the timestamp computation.
     */
    public T6Record t6Record;
    public int deviceType;
    public long mDeviceId;
    public Context mContext;

    @Inject
    public T6PackageRecordPresenter(T6PackageRecordContract.Model model, T6PackageRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Device type 27 selects record lookup mode 0 and any other type mode 1. The fields are
     * assigned before the lookup and the request because both read them.
     */
    public void initParams(Context context, long deviceId, int deviceType) {
        this.mContext = context;
        this.mDeviceId = deviceId;
        this.deviceType = deviceType;
        t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, deviceType == 27 ? 0 : 1);
        getPackageList();
    }

    public void getPackageList() {
        // The zone-adjusted time is divided by 1000 with integer division, so a result of 12345
        // becomes 12 and the remainder is dropped.
        long timestamp = T6Utils.getCurrentZoneTime(t6Record, mDeviceId, System.currentTimeMillis(), deviceType)/1000;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("timestamp", String.valueOf(timestamp));
        // Type 0 marks this request, and its success replaces the view's list through
        // refreshPackageList.
        map.put("type", String.valueOf(0));
        TordaviaLog.d("timestamp", "timestamp:" + timestamp);
        // subscribeOn moves the call onto an io thread and observeOn brings the callbacks back to
        // the main thread, where the view may be touched.
        mModel.getPackageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PackageListResult>(mErrorHandler) {
                            @Override
                            public void onSuccess(PackageListResult result) {
                                // Skips the view update when no view is attached by the time the
                                // response arrives.
                                if (mRootView != null) {
                                    mRootView.refreshPackageList(result);
                                }
                            }

                            @Override
                            public void _onError(ErrorInfor error) {
                                if (mRootView != null) {
                                    mRootView.showMessage(error.getMsg());
                                }
                            }
                        }
                );

    }

    /**
     * Follow-up request: the caller's timestamp string is sent as is, with no conversion, together
     * with type 1, and a success is appended through addPackageList instead of replacing the list.
     */
    public void getPackageList(String timestamp) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("timestamp", timestamp);
        map.put("type", String.valueOf(1));
        mModel.getPackageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PackageListResult>(mErrorHandler) {
                               @Override
                               public void onSuccess(PackageListResult result) {
                                   if (mRootView != null) {
                                       mRootView.addPackageList(result);
                                   }
                               }

                               @Override
                               public void _onError(ErrorInfor error) {
                                   if (mRootView != null) {
                                       mRootView.showMessage(error.getMsg());
                                   }
                               }
                           }
                );
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected references are cleared so the presenter
        // no longer holds them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
