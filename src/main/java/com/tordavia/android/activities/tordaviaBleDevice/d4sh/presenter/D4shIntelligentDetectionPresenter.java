/*
 * Runs the detection-settings screen for one device. initParams loads the stored D4shRecord and
 * either closes the view or fills it. The option lists are built from string resources for the
 * view's pickers. Each updateDeviceSettings overload sends one key and value to the server,
 * choosing the endpoint by typeCode, and changes and saves the local record only after the server
 * accepts. On failure the view is redrawn from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shIntelligentDetectionPresenter extends BasePresenter<D4shIntelligentDetectionContract.Model, D4shIntelligentDetectionContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Local copy of the device's settings. It is set by initParams, read by both update callbacks
     * and saved after each accepted change, so initParams must run before any update.
     */
    public D4shRecord d4shRecord;
    /**
     * Both lists are reused: every getter call clears and refills the same instance, so a list
     * handed out earlier changes along with it.
     */
    public List<String> detectionSensitivityList = new ArrayList<>();
    public List<String> detectionIntervalList = new ArrayList<>();
    public long deviceId;

    /**
     * 0 routes updates to mModel.updateSettings; any other value routes them to updateD4hSettings.
     */
    public int typeCode;

    @Inject
    public D4shIntelligentDetectionPresenter(D4shIntelligentDetectionContract.Model model, D4shIntelligentDetectionContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        // A missing record closes the view and skips setupViews, so the screen is never drawn
        // without data.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(d4shRecord);
    }

    /**
     * Returns exactly three entries in the order low, medium, high, rebuilt on each call.
     */
    public List<String> getDetectionSensitivityList() {
        detectionSensitivityList.clear();
        // Casts the view to Context, so the view must be an Activity or another Context, or this
        // throws ClassCastException.
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_low));
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_medium));
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_high));
        return detectionSensitivityList;
    }

    public List<String> getDetectionIntervalList() {
        detectionIntervalList.clear();
        // Joins each number to the localized minutes unit, giving entries for 0, 3 and 5 in that
        // order.
        detectionIntervalList.add("0" + ((Context) mRootView).getString(R.string.Unit_minutes));
        detectionIntervalList.add("3" + ((Context) mRootView).getString(R.string.Unit_minutes));
        detectionIntervalList.add("5" + ((Context) mRootView).getString(R.string.Unit_minutes));
        return detectionIntervalList;
    }

    public void updateDeviceSettings(String key, boolean value) {
        Map<String, String> paramsMap = new HashMap<>();
        // Builds a one-entry JSON object: key "petNotify" with true gives {"petNotify": 1}. The
        // key goes in unescaped, so it must not contain quotes.
        paramsMap.put("kv", "{\"" + key + "\": " + (value ? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> deviceStateObservable;
        // Picks the endpoint by device type; both take the same parameter map.
        if (typeCode == 0){
            deviceStateObservable = mModel.updateSettings(paramsMap);
        }else {
            deviceStateObservable = mModel.updateD4hSettings(paramsMap);
        }
        // Runs the request on the io scheduler and delivers the result on the main thread, which
        // lets the callbacks touch the view.
        deviceStateObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redraws the controls from the record, which was not changed on this
                        // path, so a switch the user flipped goes back to the stored value.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only these six keys are written locally. Any other key is still sent to
                        // the server, but the record is not changed.
                        switch (key) {
                            case "petNotify":
                                d4shRecord.getSettings().setPetNotify(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                            case "eatNotify":
                                d4shRecord.getSettings().setEatNotify(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                            case "eatDetection":
                                d4shRecord.getSettings().setEatDetection(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                            case "moveDetection":
                                d4shRecord.getSettings().setMoveDetection(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                            case "moveNotify":
                                d4shRecord.getSettings().setMoveNotify(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                            case "petDetection":
                                d4shRecord.getSettings().setPetDetection(value ? 1 : 0);
                                d4shRecord.save();
                                break;
                        }
                    }
                });
    }

    /**
     * Int overload for sensitivity and interval values. The value is sent as given, for example
     * {"detectInterval": 3}.
     */
    public void updateDeviceSettings(String key, int value) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kv", "{\"" + key + "\": " + value + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> deviceStateObservable;
        if (typeCode == 0){
            deviceStateObservable = mModel.updateSettings(paramsMap);
        }else {
            deviceStateObservable = mModel.updateD4hSettings(paramsMap);
        }
        deviceStateObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4shRecord);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Same rules as the boolean overload: only the four keys listed here are
                        // stored locally.
                        switch (key) {
                            case "eatSensitivity":
                                d4shRecord.getSettings().setEatSensitivity(value);
                                d4shRecord.save();
                                break;
                            case "moveSensitivity":
                                d4shRecord.getSettings().setMoveSensitivity(value);
                                d4shRecord.save();
                                break;
                            case "detectInterval":
                                d4shRecord.getSettings().setDetectInterval(value);
                                d4shRecord.save();
                                break;
                            case "petSensitivity":
                                d4shRecord.getSettings().setPetSensitivity(value);
                                d4shRecord.save();
                                break;
                        }
                        // Posted after every successful call, even when the key matched no case.
                        // The boolean overload posts no event.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the presenter is torn down.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
