/*
 * Loads the stored record for one device, then asks the server for the visits tied to a cleaning
 * and hands the list to the view. initParam must run first, because it sets the deviceId and
 * typeCode that getToiletRecordByClean sends, and it closes the screen when no record is stored.
 * The request runs on the io scheduler and shows loading from subscription until it ends. It is
 * bound to the view lifecycle and delivers its result on the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CleanEventTimePointContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The toilet visits that led to one cleaning of a T6 (type code 0) or T5 (type code 1).
 */
@ActivityScope
public class CleanEventTimePointPresenter extends BasePresenter<CleanEventTimePointContract.Model, CleanEventTimePointContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParam and sent with every request; it stays 0 if initParam was never called.
     */
    public long deviceId;
    public int typeCode;
    public T6Record record;

    @Inject
    public CleanEventTimePointPresenter(CleanEventTimePointContract.Model model, CleanEventTimePointContract.View rootView,
                                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParam(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        // The lookup takes both the id and the type code, so the code the caller passes decides
        // which stored record is read.
        record = T6Utils.getT6RecordByDeviceId(deviceId, typeCode);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(record);
    }

    /**
     * The visits before the cleaning that started at startTime (seconds).
     */
    public void getToiletRecordByClean(long startTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("startTime", startTime);
        // typeCode travels to the model beside the params; the params hold only the id and the
        // start time.
        mModel.getToiletRecordByClean(params, typeCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CleanEventItemVO>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CleanEventItemVO> list) {
                        // The view can be null by the time the answer arrives, so each callback
                        // checks it first and drops the result otherwise.
                        if (mRootView != null) {
                            mRootView.getToiletRecordByClean(list);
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
        // Cleared after the base teardown; nothing in this presenter may use them afterwards.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
