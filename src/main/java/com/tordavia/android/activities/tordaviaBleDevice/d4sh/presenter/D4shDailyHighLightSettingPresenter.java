/*
 * Loads the device's local D4shRecord once in initParams, then sends each switch change through
 * updateDeviceSettings and writes it into that record only on success. After saving, it tells
 * other screens with a local broadcast and redraws the view. initParams must run first and must
 * find a record, because updateDeviceSettings reads deviceId, typeCode and record set there.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Daily-highlight switches of one D4SH (type code 0) or D4H. Each switch goes to the server as a one-entry kv JSON, e.g.
 * {"highlight": 1}, and is stored locally only after the server accepts it.
 */
@ActivityScope
public class D4shDailyHighLightSettingPresenter extends BasePresenter<D4shDailyHighLightSettingContract.Model, D4shDailyHighLightSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * deviceId and typeCode come from initParams and pick both the request's id parameter and
     * which endpoint is called.
     */
    public long deviceId;
    public int typeCode;
    /**
     * Shared by the view and both callbacks; it is the object that gets saved, so the view always
     * shows what was persisted.
     */
    public D4shRecord record;

    /**
     * The handler feeds every TordaviaErrorHandleSubscriber; the application is the context for
     * LocalBroadcastManager.
     */
    @Inject
    public D4shDailyHighLightSettingPresenter(D4shDailyHighLightSettingContract.Model model, D4shDailyHighLightSettingContract.View rootView,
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
        // Lookup needs both the id and the type code, so a D4H and a D4SH with the same id are not
        // confused.
        record = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setD4shRecord(record);
    }

    /**
     * The key is put into the JSON as given, without escaping. For example, key "autoProduct" with
     * checked false sends kv {"autoProduct": 0}. A loading indicator is shown on subscription and
     * hidden after the request ends, whether it succeeded or failed.
     */
    public void updateDeviceSettings(final String key, final boolean checked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"" + key + "\": " + (checked ? 1 : 0) + "}");
        (typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Recomputed from the same flag, so the local value matches the one sent.
                        int value = checked ? 1 : 0;
                        // Only "highlight" and "autoProduct" change the record; any other key is
                        // accepted by the server, but the record is still saved and broadcast
                        // unchanged.
                        switch (key) {
                            case "highlight":
                                record.getSettings().setHighlight(value);
                                break;
                            case "autoProduct":
                                record.getSettings().setAutoProduct(value);
                                break;
                            default:
                                break;
                        }
                        record.save();
                        // Receivers of BROADCAST_D4SH_STATE_MSG get the device id so they can tell
                        // which device changed.
                        Intent intent = new Intent("BROADCAST_D4SH_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The view may already be detached when the response arrives.
                        if (mRootView != null) {
                            mRootView.setD4shRecord(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawn from the unchanged record, so the switch goes back.
                            mRootView.setD4shRecord(record);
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
