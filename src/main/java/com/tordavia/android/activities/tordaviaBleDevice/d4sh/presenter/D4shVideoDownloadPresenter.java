/*
 * Loads the recorded video segments for one device and day and hands them to the download screen.
 * getVideoSegmentList builds the request parameters and picks one of two model endpoints by device
 * type. It then runs the call on the IO scheduler and delivers either the list or the error
 * message to the view on the main thread. The request is bound to the view's lifecycle, and
 * onDestroy clears the injected references, so the presenter is not usable for new requests after
 * teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoDownloadContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4shVideoDownloadPresenter extends BasePresenter<D4shVideoDownloadContract.Model, D4shVideoDownloadContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    public int typeCode;

    @Inject
    public D4shVideoDownloadPresenter(D4shVideoDownloadContract.Model model, D4shVideoDownloadContract.View rootView) {
        super(model, rootView);
    }

    /**
     * endTimeStamp is a Long compared with 0, so it must not be null. A value of 0 or less leaves
     * endTime out of the request: startTimeStamp 1000 with endTimeStamp 0 sends startTime=1000 and
     * no endTime key.
     */
    public void getVideoSegmentList(long deviceId, int deviceType, long selectDate, long startTimeStamp, Long endTimeStamp) {

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, deviceType);
        // For a device whose record has a shared-device entry, userId is that entry's owner id.
        // Otherwise it is the signed-in user's own id, read through mApplication.
        if (d4shRecord.getRealDeviceShared() != null) {
            params.put("userId", d4shRecord.getRealDeviceShared().getOwnerId());
        } else {
            params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }
        params.put("mark", selectDate + "");
        params.put("startTime", startTimeStamp + "");
        if (endTimeStamp > 0) {
            params.put("endTime", endTimeStamp + "");
        }

        Observable<HttpResult<List<TordaviaVideoSegment>>> observable = null;

            D4shVideoDownloadContract.Model model = mModel;
            // device type 0 uses the D4sh endpoint, any other uses the D4h one
            if(deviceType == 0){
                observable = model.getVideoSegmentList(params);
            }else {
                observable = model.getD4hVideoSegmentList(params);
            }


        // The call is subscribed on the IO pool and bound to the view's lifecycle, then observed
        // on the main thread so the callbacks can touch the view.
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> result) {
                        // The view may already be detached when the response arrives, so both
                        // callbacks check mRootView before using it.
                        if (mRootView != null) {
                            mRootView.setVideoSegmentList(result);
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
        this.mAppManager = null;
        this.mApplication = null;
    }
}
