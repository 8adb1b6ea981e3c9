/*
 * Loads the consumable replacement record for one device and hands it to the view. The screen
 * calls initParams once with the context, consumable name, device id and type. Those values are
 * kept in fields and reused by every later getConsumablesRecord call, which only changes the start
 * index. Each request runs on the IO scheduler, and its result or error message is delivered on
 * the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AddLiquidRecordPresenter extends BasePresenter<AddLiquidRecordContract.Model, AddLiquidRecordContract.View> {
    /**
     * Set by the constructor and handed to each request's subscriber; onDestroy drops it along
     * with mApplication.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Context mContext;
    public long mDeviceId;
    public int deviceType;
    public String consumablesType;

    @Inject
    public AddLiquidRecordPresenter(AddLiquidRecordContract.Model model, AddLiquidRecordContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Must run before any paging call, because getConsumablesRecord reads the device id, type and
     * name from these fields. It stores them and at once asks for the first page, at index 0.
     */
    public void initParams(Context mContext, String consumablesType, long mDeviceId, int deviceType) {
        this.mContext = mContext;
        this.consumablesType = consumablesType;
        this.mDeviceId = mDeviceId;
        this.deviceType = deviceType;
        getConsumablesRecord(0);
    }

    public void getConsumablesRecord(int startIndex) {
        // Every value goes as a string: a device id of 42, type 3 and start index 20 become "42",
        // "3" and "20". Unlike the free package request, the type is sent as its number, not as a
        // name.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));//设备ID
        params.put("deviceType", String.valueOf(deviceType));//设备类型
        params.put("startIndex", Integer.toString(startIndex));
        params.put("name", consumablesType);
        mModel.getConsumablesRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord replaceRecord) {
                        // The reply can arrive when the view is already null, so both callbacks
                        // check it before use.
                        if (null != mRootView) {
                            mRootView.setReplaceRecord(replaceRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null != mRootView) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

}
