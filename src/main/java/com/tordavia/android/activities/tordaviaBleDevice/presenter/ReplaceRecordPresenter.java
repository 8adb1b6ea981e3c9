/*
 * Loads the replacement history of one consumable for a device and hands it to the view.
 * initParams records the device, consumable name and device type, then picks one of three requests
 * by consumable name: a package list, a sand-tray list, or a paged consumables record query. Each
 * request runs on the IO scheduler and returns on the main thread. It then either feeds the
 * matching view refresh method or shows the error message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ReplaceRecordPresenter extends BasePresenter<ReplaceRecordContract.Model, ReplaceRecordContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public Context mContext;
    public long mDeviceId;
    /**
     * Selects the request in initParams and is sent as "name" by getConsumablesRecord.
     */
    public String consumablesType;
    /**
     * Sent as "deviceType" and compared with 31 to select the sand-tray endpoint.
     */
    public int deviceType;
    @Inject
    public ReplaceRecordPresenter(ReplaceRecordContract.Model model, ReplaceRecordContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Fields are set before any request starts, because the request methods read them. A null or
     * unrecognised consumablesType falls through to getConsumablesRecord(0), the first page.
     */
    public void initParams(Context context, String consumablesType, long deviceId, int deviceType) {
        this.mContext = context;
        this.consumablesType = consumablesType;
        this.mDeviceId = deviceId;
        this.deviceType = deviceType;
        if ("garbageBagBox".equals(consumablesType)) {
            getPackageList();
        } else if ("sandTray".equals(consumablesType)) {
            getSandTrayList();
        } else {
            getConsumablesRecord(0);
        }
    }

    /**
     * "timestamp" is the current time in whole seconds, for example 12345678 ms becomes "12345".
     * "type" is always "1".
     */
    public void getPackageList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        long currentTimestamp = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(currentTimestamp / 1000));
        map.put("type", String.valueOf(1));
        mModel.getPackageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PackageListResult>(mErrorHandler){

                    @Override
                    public void onSuccess(PackageListResult resultData) {
                        if(mRootView!=null){
                            mRootView.refreshPackageList(resultData);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds the same parameters as getPackageList but reports results to refreshSandTrayList.
     */
    public void getSandTrayList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        long currentTimestamp = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(currentTimestamp / 1000));
        map.put("type", String.valueOf(1));
        Observable<HttpResult<PackageListResult>> requestObservable;
        // Both endpoints yield the same result type, so one subscriber handles either.
        if (deviceType == 31) { // T7 Lite
            requestObservable = mModel.getT7LiteSandTrayList(map);
        } else {
            requestObservable = mModel.getSandTrayList(map);
        }
        requestObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PackageListResult>(mErrorHandler){

                    @Override
                    public void onSuccess(PackageListResult resultData) {
                        if(mRootView!=null){
                            mRootView.refreshSandTrayList(resultData);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * startIndex is the paging offset, passed through as text. initParams asks for 0, and later
     * pages need the caller to pass a higher index.
     */
    public void getConsumablesRecord(int startIndex){
        HashMap<String,String> map=new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        map.put("deviceType", String.valueOf(deviceType));
        map.put("startIndex", Integer.toString(startIndex));
        map.put("name", consumablesType);

        mModel.getConsumablesRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler){
                    @Override
                    public void onSuccess(ReplaceRecord resultData) {
                        // Results arrive on the main thread and are dropped if the view is gone.
                        if(mRootView!=null){
                            mRootView.setReplaceRecord(resultData);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
    }
}
