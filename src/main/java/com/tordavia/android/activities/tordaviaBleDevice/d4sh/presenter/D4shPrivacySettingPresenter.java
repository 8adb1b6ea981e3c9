/*
 * Loads the stored D4sh record for one device and sends each privacy switch change to the server,
 * copying accepted changes into that record. initParams must run first, because it finds the
 * record that updateDeviceSettings later changes and saves, and it closes the screen when no
 * record exists. Each update request runs on the IO scheduler and is handled on the main thread.
 * On success the flag is written into the record's settings, the record is saved, the view is
 * redrawn and a D4shUpdateSettingEvent is posted. On failure the message is shown and the view is
 * redrawn from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shPrivacySettingPresenter extends BasePresenter<D4shPrivacySettingContract.Model, D4shPrivacySettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;



    /**
     * Set only by initParams and sent as the "id" field of every update request.
     */
    public long deviceId;
    /**
     * Chooses the endpoint in updateDeviceSettings: 0 calls updateSettings and any other value
     * calls updateD4hSettings; it is also passed to the record lookup.
     */
    public int typeCode;
    /**
     * Null until initParams finds a record; the success and error callbacks use it without a null
     * check, so updates must not start before initParams has succeeded.
     */
    public D4shRecord d4shRecord;

    @Inject
    public D4shPrivacySettingPresenter(D4shPrivacySettingContract.Model model, D4shPrivacySettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // With no stored record for this device and type, the view is told to finish and
        // setupViews is skipped, so the view never receives null.
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4shRecord);
    }


    public void updateDeviceSettings(String key, boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        // The flag is sent as a one-entry JSON object holding 1 or 0: key feedPicture with
        // isChecked true gives kv {"feedPicture": 1}, and deviceId 42 gives id "42".
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateD4hSettings(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String json) {
                        // The local record changes only after the server accepts the change; a key
                        // outside these six cases saves nothing, yet the view is still redrawn and
                        // the event still posted.
                        switch (key) {
                            case "feedPicture":
                                d4shRecord.getSettings().setFeedPicture(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                            case "eatVideo":
                                d4shRecord.getSettings().setEatVideo(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                            case "liveEncrypt":
                                d4shRecord.getSettings().setLiveEncrypt(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                            case "preLive":
                                d4shRecord.getSettings().setPreLive(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                            case "highlight":
                                d4shRecord.getSettings().setHighlight(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                            case "autoProduct":
                                d4shRecord.getSettings().setAutoProduct(isChecked? 1: 0);
                                d4shRecord.save();
                                break;
                        }
                        // The view is redrawn only while mRootView is non-null, but the event
                        // below is posted either way.
                        if (mRootView != null) {
                            mRootView.setupViews(d4shRecord);
                        }
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the base cleanup has run.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
