/*
 * Edits the light range of a D4s device. initParams loads the stored record and gives the view its
 * current start and end values. changeLightRange writes a new pair into the record and sends it to
 * the server. On a "success" reply it saves the record, posts D4sUpdateSettingEvent on the default
 * EventBus and closes the screen. All dependencies arrive through the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4sSettingLightRangePresenter extends BasePresenter<D4sSettingLightRangeContract.Model, D4sSettingLightRangeContract.View> {
    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    /**
     * Set by initParams; changeLightRange assumes it is non-null.
     */
    public D4sRecord d4sRecord;

    @Inject
    public D4sSettingLightRangePresenter(D4sSettingLightRangeContract.Model model, D4sSettingLightRangeContract.View rootView, RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord == null) {
            mRootView.killMyself();
            return;
        }
        // The first two entries of the stored list are parsed as integers. A list with fewer than
        // two entries, or an entry that is not a number, throws here.
        mRootView.setupView(Integer.valueOf(d4sRecord.getSettings().getLightRange().get(0)), Integer.valueOf(d4sRecord.getSettings().getLightRange().get(1)));

    }

    public void changeLightRange(int lightRangeStart, int lightRangeEnd) {

        List<String> lightRange = new ArrayList<>();
        lightRange.add(String.valueOf(lightRangeStart));
        lightRange.add(String.valueOf(lightRangeEnd));
        // The record changes in memory before the request is sent, so it already holds the new
        // range even if the server refuses. Only save() on success persists it.
        d4sRecord.getSettings().setLightRange(lightRange);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(d4sRecord.getDeviceId()));
        // Locale.ROOT keeps the digits ASCII whatever the device locale; start 20 and end 80 give
        // {"lightRange": [20,80]}.
        params.put("kv", String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}", lightRangeStart, lightRangeEnd));
        mModel.updateDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String entity) {
                        // Only the exact reply "success" counts; any other text is shown to the
                        // user as the message.
                        if ("success".equals(entity)) {
                            d4sRecord.save();
                            EventBus.getDefault().post(new D4sUpdateSettingEvent());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(entity);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
