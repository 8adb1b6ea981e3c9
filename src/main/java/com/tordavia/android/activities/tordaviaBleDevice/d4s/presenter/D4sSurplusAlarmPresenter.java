/*
 * Presents the food-warning setting of one device. initParams loads the stored D4sRecord and
 * either closes the screen when none exists or draws the views from it. onResume reloads the
 * record so that changes saved elsewhere show up. updateFoodWarn sends the new flag to the server,
 * and only after success saves it locally and posts a D4sUpdateSettingEvent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4sSurplusAlarmPresenter extends BasePresenter<D4sSurplusAlarmContract.Model, D4sSurplusAlarmContract.View> {
    public long deviceId;
    public D4sRecord d4sRecord;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D4sSurplusAlarmPresenter(D4sSurplusAlarmContract.Model model, D4sSurplusAlarmContract.View view, RxErrorHandler handler, Application application) {
        super(model, view);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * A missing record closes the screen, so the other methods expect d4sRecord to be set.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (d4sRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4sRecord);
    }

    /**
     * Reads the record again from storage rather than reusing the copy held since initParams.
     */
    public void onResume() {
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        mRootView.setupViews(d4sRecord);
    }

    public void updateFoodWarn(final boolean foodWarn) {
        Map<String, String> map = new HashMap<>();
        // Hand-built JSON for the kv field: true yields {"foodWarn": 1} and false yields
        // {"foodWarn": 0}.
        String str = "{\"foodWarn\": " + (foodWarn ? 1 : 0) + "}";
        map.put("kv", str);
        // The id comes from the record, so this needs a record loaded by initParams.
        map.put("id", String.valueOf(d4sRecord.getDeviceId()));
        // No lifecycle composition is applied to this chain, so both callbacks check mRootView
        // before using it.
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The local flag changes only once the server has accepted it, using the
                        // same 1/0 encoding as the request.
                        d4sRecord.getSettings().setFoodWarn(foodWarn ? 1 : 0);
                        d4sRecord.save();
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.setupViews(d4sRecord);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redrawing from the unchanged record returns the view to the stored
                            // value after a failed update.
                            mRootView.setupViews(d4sRecord);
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
}
