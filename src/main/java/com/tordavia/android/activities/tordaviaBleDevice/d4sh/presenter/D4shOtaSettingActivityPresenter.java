/*
 * Presenter for a screen that shows one device record and changes its settings on the server.
 * initParams must run first: it stores the device id and type code, loads the matching D4shRecord,
 * and either closes the view or hands the record to setupView. updateDeviceSettings sends a
 * single-key JSON change through one of two model calls picked by typeCode. On success it copies
 * the change into the loaded record and saves it. onDestroy clears the injected helpers after the
 * base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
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

@ActivityScope
public class D4shOtaSettingActivityPresenter extends BasePresenter<D4shOtaSettingActivityContract.Model, D4shOtaSettingActivityContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams and read by updateDeviceSettings, both as the request's "id" and, with
     * typeCode, to choose the endpoint.
     */
    public long deviceId;
    /**
     * A value of 0 selects d4shUpdateSettings; any other value selects d4hUpdateSettings.
     */
    public int typeCode;

    /**
     * Null until initParams finds a record; onSuccess writes to it, so updates depend on a
     * successful initParams.
     */
    public D4shRecord d4shRecord;

    @Inject
    public D4shOtaSettingActivityPresenter(D4shOtaSettingActivityContract.Model model, D4shOtaSettingActivityContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // If no record is stored for this id and type, the view closes itself, setupView is
        // skipped and d4shRecord stays null.
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }

        mRootView.setupView(d4shRecord);
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry JSON object with the switch as 1 or 0, for example key "autoUpgrade"
        // with isChecked true gives {"autoUpgrade": 1}; the key is inserted as given.
        String kv = "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}";
        params.put("kv", kv);
        // The device id is sent as decimal text, so 1001 becomes "1001".
        params.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable;
        if (typeCode == 0) {
            observable = mModel.d4shUpdateSettings(params);
        } else {
            observable = mModel.d4hUpdateSettings(params);
        }
        // The request runs on an IO thread and both callbacks run on the main thread, where the
        // view and the record are touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        Map<String, String> map = new HashMap<>();
                        // Only "autoUpgrade" changes the local record; any other key is accepted
                        // by the server but leaves the record as it was.
                        switch (key) {
                            case "autoUpgrade":
                                //自动升级
                                d4shRecord.setAutoUpgrade(isChecked ? 1 : 0);
                                map.put("status", "autoUpgrade");
                                break;
                        }
                        // Runs for every successful reply, even when the switch matched no case
                        // and no field changed.
                        d4shRecord.save();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // The view can be gone by the time the reply arrives, so the error message
                        // is shown only while it is still attached.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the three injected references are dropped so the destroyed
        // presenter no longer holds the Application or AppManager.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
