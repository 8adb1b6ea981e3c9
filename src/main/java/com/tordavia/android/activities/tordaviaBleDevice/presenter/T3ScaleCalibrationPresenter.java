/*
 * Starts a scale calibration for one device on the server and reports the outcome to the view.
 * initParams must run before startCorrect, because startCorrect sends mDeviceId, which stays 0
 * until then. startCorrect shows loading while the request runs and delivers the reply on the main
 * thread. On success it sends a local broadcast carrying the device id and then passes the reply,
 * parsed as a long, to the view. On error it shows the server's message as a toast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T3ScaleCalibrationPresenter extends BasePresenter<T3ScaleCalibrationContract.Model, T3ScaleCalibrationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long mDeviceId;
    public T3Record t3Record;

    @Inject
    public T3ScaleCalibrationPresenter(T3ScaleCalibrationContract.Model model, T3ScaleCalibrationContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Stores the device id for later requests and looks up its record through BleDeviceUtils.
     */
    public void initParams(long deviceId){
        this.mDeviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
    }

    public void startCorrect() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        // Loading is shown when the request is subscribed and hidden after it ends, whether it
        // succeeds or fails. The request is bound to the view's lifecycle through RxUtils before
        // results move to the main thread.
        mModel.startCorrect(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()-> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String value) {
                        Map<String, Object> ep = new HashMap<>();
                        ep.put("type", "start");
                        // Receivers of this local broadcast get the device id under the extra key.
                        // The broadcast goes out before the view is told.
                        Intent intent=new Intent("BROADCAST_T3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            // The reply must be a decimal long string, because Long.valueOf throws
                            // NumberFormatException otherwise.
                            mRootView.onStartCorrectSuccess(Long.valueOf(value));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failures only show a toast with the server message, and the view is not
                        // called.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the handler and application references once the presenter is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
