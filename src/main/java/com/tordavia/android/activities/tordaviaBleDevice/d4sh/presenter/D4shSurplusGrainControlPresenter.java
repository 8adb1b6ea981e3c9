/*
 * Backs a screen for two D4sh settings, the surplusControl flag and the surplus value. initParams
 * must run first: it stores the device id and type code and loads the record through D4shUtils. It
 * then either closes the view when the record is missing or renders it. surplusControl and
 * surplusValue each build a one-key kv JSON string, pick the request by typeCode and send it on
 * the io scheduler. Results are handled on the main thread, and on an error both methods show the
 * message and re-render the stored record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusGrainControlContract;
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
public class D4shSurplusGrainControlPresenter extends BasePresenter<D4shSurplusGrainControlContract.Model, D4shSurplusGrainControlContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public D4shRecord d4shRecord;
    public long deviceId;
    /**
     * 0 routes requests to updateSettings, any other value to updateD4hSettings; set only by
     * initParams.
     */
    public int typeCode;

    @Inject
    public D4shSurplusGrainControlPresenter(D4shSurplusGrainControlContract.Model model, D4shSurplusGrainControlContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int type) {
        this.deviceId = deviceId;
        this.typeCode = type;
        // Both the device id and the type code are needed to find the record; a null result closes
        // the view instead of rendering it.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(d4shRecord);
        }
    }

    public void surplusControl(final boolean isChecked) {
        Map<String, String> maps = new HashMap<>();
        // With isChecked false the kv value is {"surplusControl": 0}; the id entry comes from the
        // deviceId field, not from the record.
        String kv = "{\"surplusControl\": " + (isChecked ? 1 : 0) + "}";
        maps.put("kv", kv);
        maps.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> mObservable = this.typeCode == 0 ? this.mModel.updateSettings(maps) : this.mModel.updateD4hSettings(maps);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The local record and its saved copy change only after the server accepts
                        // the update, and the posted D4shUpdateSettingEvent notifies EventBus
                        // subscribers of the change.
                        d4shRecord.getSettings().setSurplusControl(isChecked ? 1 : 0);
                        d4shRecord.save();
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Rendering the unchanged record returns the view to the last stored
                            // setting after a failed request.
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    public void surplusValue(int value) {
        Map<String, String> maps = new HashMap<>();
        // The value is inserted as given, so 30 yields {"surplus": 30}; no range check happens
        // here.
        String kv = "{\"surplus\": " + value + "}";
        maps.put("kv", kv);
        maps.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> mObservable = this.typeCode == 0 ? this.mModel.updateSettings(maps) : this.mModel.updateD4hSettings(maps);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base class cleanup; requests that finish
        // later still check mRootView before touching the view.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
