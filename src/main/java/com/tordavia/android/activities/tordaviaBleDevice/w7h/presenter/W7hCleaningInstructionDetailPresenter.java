/*
 * Drives one cleaning guide screen. initPresenter reads the device's record from the W7hDataUtils
 * store and draws it. filterReset posts the reset and, once the server accepts it, calls
 * getDeviceDetail, which fetches the full record, writes it back to the store and redraws. Both
 * requests send the deviceId that initPresenter sets, so that call must come first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionDetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of one W7h cleaning guide; the guide itself comes from W7hDataUtils. The filter
 * element's guide can reset the filter.
 */
@ActivityScope
public class W7hCleaningInstructionDetailPresenter extends BasePresenter<W7hCleaningInstructionDetailContract.Model, W7hCleaningInstructionDetailContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Cleared in onDestroy, so the finished activity is not kept by this presenter.
     */
    public Activity activity;
    public long deviceId;
    public int deviceType;
    public W7hRecord w7hRecord;

    @Inject
    public W7hCleaningInstructionDetailPresenter(W7hCleaningInstructionDetailContract.Model model, W7hCleaningInstructionDetailContract.View rootView) {
        super(model, rootView);
    }

    public void initPresenter(Activity activity, long deviceId, int deviceType) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        // setupViews receives whatever getRecord returns, null included, since no check is made
        // here.
        mRootView.setupViews(w7hRecord);
    }

    /**
     * Resets the filter element's days (w7h/filterReset), then reloads the record from the server.
     */
    public void filterReset() {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the device as deviceId, while the detail request sends it as id.
        params.put("deviceId", String.valueOf(deviceId));
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that subscribes
        // rather than on the io thread.
        mModel.filterReset(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Placed after observeOn, this runs on the main thread once onSuccess or
                    // _onError has finished, so the loading view is hidden either way; it also
                    // runs while a reload started from onSuccess is still in flight.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // No reload is started for a screen that has already gone.
                        if (mRootView != null) {
                            getDeviceDetail();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the full record by id, with no loading view of its own.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getDeviceDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hRecord record) {
                        // A null body leaves both the store and the field as they were.
                        if (record == null) {
                            return;
                        }
                        // The store is updated first, so it and the screen show the same record.
                        W7hDataUtils.getInstance().updateRecord(deviceId, record);
                        w7hRecord = record;
                        if (mRootView != null) {
                            mRootView.setupViews(w7hRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references and the activity are cleared after the base cleanup.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        this.activity = null;
    }
}
