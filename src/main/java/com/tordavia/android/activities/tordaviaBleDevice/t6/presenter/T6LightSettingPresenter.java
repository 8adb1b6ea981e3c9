/*
 * Loads the stored T6 or T5 record for one device, then writes light settings to the server and
 * mirrors accepted values into that record. initParams must run first, because every update reads
 * deviceId, typeCode and t6Record from it. Each update builds its kv JSON string by hand and picks
 * the T6 or T5 endpoint through update. On success it saves the record and broadcasts a state
 * change. On failure the view is redrawn from the unchanged record, so it falls back to the stored
 * values, and the server's message is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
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

/**
 * Presenter for T6 light settings. It writes values to the server as a kv JSON string and, for
 * known keys, copies them into the local record.
 */
@ActivityScope
public class T6LightSettingPresenter extends BasePresenter<T6LightSettingContract.Model, T6LightSettingContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * The device being edited; it is also sent as the id request parameter and as the broadcast's
     * device id extra.
     */
    public long deviceId;
    /**
     * 0 for the T6, 1 for the T5; it picks the stored record and the request.
     */
    public int typeCode;
    /**
     * Set by initParams; the success callbacks change this object in place and then save it under
     * typeCode.
     */
    public T6Record t6Record;

    @Inject
    public T6LightSettingPresenter(T6LightSettingContract.Model model, T6LightSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, typeCode);
        // With no stored record there is nothing to show or edit, so the page closes instead of
        // drawing an empty setup.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t6Record);
    }

    /**
     * Sends a list of time ranges under key. With isDeleteLast, lightConfig is forced to 1;
     * otherwise the record's current lightConfig is sent back with the ranges.
     */
    public void updateSettings(String key, List<List<Integer>> value, boolean isDeleteLast) {

        Map<String, String> params = new HashMap<>();
        if (isDeleteLast) {
            // List.toString gives JSON-shaped text: key lightMultiRange with ranges [[0, 480],
            // [1200, 1440]] yields {"lightMultiRange": [[0, 480], [1200, 1440]],"lightConfig":1}.
            params.put("kv", "{\"" + key + "\": " + value.toString() + ",\"lightConfig\":1}");
        }else {
            // The record's lightConfig is read when the request is built, so the value stored at
            // that moment goes out with the ranges.
            params.put("kv", "{\"" + key + "\": " + value.toString() + ",\"lightConfig\":" + t6Record.getSettings().getLightConfig() + "}");
        }
        params.put("id", String.valueOf(deviceId));

        update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Only lightMultiRange is copied into the record. Any other key is still
                        // sent to the server, and the view is still redrawn and the broadcast
                        // still sent, but the local record stays as it was.
                        switch (key) {
                            case "lightMultiRange":
                                if (isDeleteLast) {
                                    t6Record.getSettings().setLightConfig(1);
                                }

                                t6Record.getSettings().setLightMultiRange(value);
                                // Saving only after both setters keeps the stored lightConfig and
                                // ranges matching what the server accepted.
                                t6Record.saveData(typeCode);
                                break;
                            default:
                                break;
                        }

                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        sendStateChanged();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Works like the list update, but always sends lightConfig 2 with the ranges and stores 2
     * locally once the server accepts.
     */
    public void addFirstTime(String key, List<List<Integer>> value) {

        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value.toString() + ",\"lightConfig\":2}");
        params.put("id", String.valueOf(deviceId));

        update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            case "lightMultiRange":
                                t6Record.getSettings().setLightConfig(2);
                                t6Record.getSettings().setLightMultiRange(value);
                                t6Record.saveData(typeCode);
                                break;
                            default:
                                break;
                        }

                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        sendStateChanged();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Writes one integer setting; for example, key lightConfig with value 1 gives kv
     * {"lightConfig": 1}. Only lightConfig is mirrored into the record.
     */
    public void updateSettings(String key, int value) {

        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(deviceId));

        update(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            case "lightConfig":
                                t6Record.getSettings().setLightConfig(value);
                                t6Record.saveData(typeCode);
                                break;
                            default:
                                break;
                        }

                        // Unlike the list updates, success does not redraw the view here; only the
                        // broadcast goes out.
                        sendStateChanged();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private Observable<HttpResult<String>> update(Map<String, String> params) {
        // typeCode 0 uses the T6 request; any other value uses the T5 request.
        return typeCode == 0 ? mModel.updateSettings(params) : mModel.updateT5Settings(params);
    }

    /**
     * Tells the other screens of this device that its settings changed.
     */
    private void sendStateChanged() {
        // The action follows typeCode the same way update does, so the broadcast matches the
        // endpoint that was called.
        Intent intent = new Intent(typeCode == 0 ? "BROADCAST_T6_STATE_MSG" : "BROADCAST_T5_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
