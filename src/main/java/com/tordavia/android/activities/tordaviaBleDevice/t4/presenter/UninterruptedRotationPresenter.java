/*
 * Drives the downpos switch screen for a T4 or a T5. initParam must run first: it stores the
 * device id, loads the matching local record, shows it and fetches the picture URLs. The update
 * method for that device type then sends the switch to the server. On success the record is
 * changed, saved, re-shown and announced by a local broadcast carrying the device id. On failure
 * the unchanged record is shown again and the server message is displayed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.UninterruptedRotationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Uninterrupted rotation ("downpos") of a T4 (type 15) or T5 (type 21), with the pictures that
 * explain it. The switch is stored locally only after the server accepts it.
 */
@ActivityScope
public class UninterruptedRotationPresenter extends BasePresenter<UninterruptedRotationContract.Model, UninterruptedRotationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParam. It is reused as "id" in update requests and as the broadcast extra.
     */
    public long deviceId;
    public int deviceType;
    /**
     * initParam fills only one of the two records, chosen by deviceType, so only the update method
     * for that type has a record to work on.
     */
    public T4Record t4Record;
    public T6Record t5Record;

    @Inject
    public UninterruptedRotationPresenter(UninterruptedRotationContract.Model model, UninterruptedRotationContract.View rootView,
                                          RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Shows the stored switch and loads the pictures; without a local record the screen closes.
     */
    public void initParam(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The picture request carries only the device id, as a decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Type 21 takes the T5 path; any other value falls through to the T4 path.
        if (deviceType == 21) {
            // The T5 record is read from T6Utils with the argument 1, the same value later passed
            // to saveData.
            t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
            if (t5Record == null) {
                // The return skips view setup and the picture request, since there is no record to
                // show.
                mRootView.killMyself();
                return;
            }
            mRootView.setupViews(t5Record);
            loadGifs(mModel.getT5DownPosGifs(params));
        } else {
            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if (t4Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupViews(t4Record);
            loadGifs(mModel.getT4DownPosGifs(params));
        }
    }

    /**
     * Runs the request on the io scheduler, ties it to the view's lifecycle so it is dropped with
     * the view, and delivers the result on the main thread. A null URL list is ignored, and errors
     * become a message.
     */
    private void loadGifs(Observable<HttpResult<List<String>>> request) {
        request.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<String> urls) {
                        // The view may be gone by the time the response arrives.
                        if (mRootView != null && urls != null) {
                            mRootView.refreshGifs(urls);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The T4 switch, e.g. {"downpos": 1}.
     */
    public void updateDeviceSettings(final boolean checked) {
        // Loading is shown when the request is subscribed and hidden after it terminates, whether
        // it succeeds or fails.
        mModel.updateSettings(params(checked))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The local record changes only after the server accepts the value, so the
                        // stored switch never runs ahead of the server.
                        t4Record.getSettings().setDownpos(checked ? 1 : 0);
                        t4Record.save();
                        // Other screens listening for this action can reload the T4 state for
                        // deviceId.
                        sendStateChanged("BROADCAST_T4_STATE_MSG");
                        if (mRootView != null) {
                            mRootView.setupViews(t4Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Showing the untouched record again puts the switch back where it was
                            // before the user flipped it.
                            mRootView.setupViews(t4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The same switch for the T5.
     */
    public void updateT5DeviceSettings(final boolean checked) {
        mModel.updateT5Settings(params(checked))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        t5Record.getSettings().setDownpos(checked ? 1 : 0);
                        // The T5 record is saved through saveData(1), not save().
                        t5Record.saveData(1);
                        sendStateChanged("BROADCAST_T5_STATE_MSG");
                        if (mRootView != null) {
                            mRootView.setupViews(t5Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupViews(t5Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Update requests use the key "id", not "deviceId". "kv" is a JSON string, so checked false
     * gives {"downpos": 0}.
     */
    private Map<String, String> params(boolean checked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"downpos\": " + (checked ? 1 : 0) + "}");
        return params;
    }

    /**
     * LocalBroadcastManager on the Application context keeps the broadcast inside the app. The
     * device id travels as a long extra.
     */
    private void sendStateChanged(String action) {
        Intent intent = new Intent(action);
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
