/*
 * Fragment-scoped presenter that deletes one video record on the server. removeEatRecord builds
 * the request from the device id, a day string and the record's times, and picks the endpoint by
 * typeCode. On success it tells the view, then sends two local broadcasts for deletion and plan
 * change, then posts a ViewpagerDeleteEvent so other screens can react.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ViewpagerDeleteEvent;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class D4shNewVideoRecordPresenter extends BasePresenter<D4shNewVideoRecordContract.Model, D4shNewVideoRecordContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public D4shNewVideoRecordPresenter(D4shNewVideoRecordContract.Model model, D4shNewVideoRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * typeCode 0 selects the removeRecord endpoint and the D4SH broadcast actions; any other value
     * selects the D4H ones.
     */
    public void removeEatRecord(long mDeviceId, D4shVideoRecord d4shVideoRecord, int typeCode, int dayOffset) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", String.valueOf(mDeviceId));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Adds (dayOffset + 1) whole days in milliseconds to D3Utils.getToDayTimeStamp and formats
        // the result as yyyyMMdd in the default time zone. For example, dayOffset -1 adds 0 ms,
        // and dayOffset 2 adds 259200000 ms (3 days).
        String day = sdf.format(new Date(D3Utils.getToDayTimeStamp() + (dayOffset + 1) * 24 * 60 * 60 * 1000L));
        paramsMap.put("day", day);
        paramsMap.put("startTime", String.valueOf(d4shVideoRecord.getStartTime()));
        // A negative endTime leaves the key out of the request entirely.
        if (d4shVideoRecord.getEndTime() >= 0)
            paramsMap.put("endTime", String.valueOf(d4shVideoRecord.getEndTime()));
        Observable<HttpResult<String>> removeRecordObservable;
        if (typeCode == 0){
            removeRecordObservable = mModel.removeRecord(paramsMap);
        }else {
            removeRecordObservable = mModel.removeD4hRecord(paramsMap);
        }
        // The request is bound to the view's lifecycle, and results are delivered on the main
        // thread.
        removeRecordObservable.subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }

            @Override
            public void onSuccess(String s) {
                // The view is told first; the broadcasts and the event follow in this order.
                mRootView.completeRemoveRecord();
                Intent moveRecordIntent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DEVICE_RECORD_DELETE" : "BROADCAST_D4H_DEVICE_RECORD_DELETE");
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(moveRecordIntent);
                Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_PLAN_CHANGED_MSG" : "BROADCAST_D4H_PLAN_CHANGED_MSG");
                // Only the plan-changed broadcast carries the device id; the delete broadcast has
                // no extras.
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                // The event carries the constant 1 and the deleted record's event id.
                EventBus.getDefault().post(new ViewpagerDeleteEvent(1, d4shVideoRecord.getEventId()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
