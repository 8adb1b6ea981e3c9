/*
 * Keeps one device's detection periods in step between the server and the local D4shRecord.
 * initParams loads the record, and addFirst, updateSettings and updateDetectConfig each build a kv
 * JSON plus a local change and hand both to send. send posts the request and, only on success,
 * applies the change, saves the record, posts a D4shUpdateSettingEvent and redraws; on failure it
 * redraws from the untouched record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDetectionPeriodContract;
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
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Detection periods of a D4SH (type code 0) or D4H: all day (detectConfig 1) or the custom
 * periods (detectConfig 2) in minutes of the day. Changes are stored locally only after the server
 * accepts them.
 */
@ActivityScope
public class D4shDetectionPeriodPresenter extends BasePresenter<D4shDetectionPeriodContract.Model, D4shDetectionPeriodContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * mAppManager is not injected through the constructor and is not set anywhere in this class.
     */
    public AppManager mAppManager;
    public long deviceId;
    public int typeCode;
    /**
     * Must be non-null before any of the update methods run, since their success callbacks write
     * into it.
     */
    public D4shRecord d4shRecord;

    @Inject
    public D4shDetectionPeriodPresenter(D4shDetectionPeriodContract.Model model, D4shDetectionPeriodContract.View rootView,
                                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        // Loaded by both id and type code; typeCode 0 later routes requests to updateSettings,
        // anything else to updateD4hSettings.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(d4shRecord);
    }

    /**
     * The first custom period: the periods and detectConfig 2 together, e.g.
     * {"detectMultiRange": [[0, 480]],"detectConfig":2}.
     */
    public void addFirst(String key, final List<List<Integer>> value) {
        // The list is embedded through List.toString, which for integer lists yields
        // JSON-compatible text: a list holding [0, 480] prints as [[0, 480]].
        send("{\"" + key + "\": " + value + ",\"detectConfig\":2}", () -> {
            d4shRecord.getSettings().setDetectMultiRange(value);
            d4shRecord.getSettings().setDetectConfig(2);
        });
    }

    /**
     * The periods with the current detectConfig; removing the last one goes back to all day (1).
     */
    public void updateSettings(String key, final List<List<Integer>> value, final boolean isDeleteLast, int detectConfig) {
        // Example: deleting the last period while detectConfig is 2 sends ...,"detectConfig":1},
        // and the record is then stored with 1 as well, so local and server agree.
        final int config = isDeleteLast ? 1 : detectConfig;
        send("{\"" + key + "\": " + value + ",\"detectConfig\":" + config + "}", () -> {
            d4shRecord.getSettings().setDetectMultiRange(value);
            d4shRecord.getSettings().setDetectConfig(config);
        });
    }

    /**
     * All day (1) or the custom periods (2), e.g. {"detectConfig": 2}.
     */
    public void updateDetectConfig(final int detectConfig) {
        // Only detectConfig is sent and changed; the stored periods stay as they were, so
        // switching back to 2 reuses them.
        send("{\"detectConfig\": " + detectConfig + "}", () -> d4shRecord.getSettings().setDetectConfig(detectConfig));
    }

    /**
     * The single request path for all three updates. applyLocally runs before save so the saved
     * record holds the new values, and it never runs on failure. No loading indicator is shown
     * here.
     */
    private void send(String kv, final Runnable applyLocally) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> request = typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Order matters: change, then save, then the event, so event subscribers
                        // that reread the record see the saved state.
                        applyLocally.run();
                        d4shRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawing from the untouched record undoes whatever the user changed
                            // on screen.
                            mRootView.setupView(d4shRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Drops the handler and application after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
