/*
 * Sends an underweight setting of 1 for one device to the server, and once the server accepts it,
 * sets the same flag on the locally stored record, closes the screen and broadcasts a state-change
 * intent within the app. The four update methods share one shape and differ only in model call,
 * record lookup, save call and broadcast action. Each runs its request on the io scheduler and
 * handles the result on the main thread. A failure shows the server message and leaves local data
 * untouched. A separate helper reads a share URL out of JSON cached in shared preferences.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class UnderweightNotCleanPresenter extends BasePresenter<UnderweightNotCleanContract.Model, UnderweightNotCleanContract.View> {

    /**
     * Given to every subscriber this presenter creates, and set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Application context used by LocalBroadcastManager in the send methods and by the
     * shared-preferences read in getDeviceUrl; set to null in onDestroy.
     */
    public Application mApplication;

    @Inject
    public UnderweightNotCleanPresenter(UnderweightNotCleanContract.Model model, UnderweightNotCleanContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Builds the request map with "kv" holding a JSON object as a plain string and "id" holding
     * the decimal id, so deviceId 42 gives kv = {"underweight": 1} and id = "42". This variant
     * shows no loading indicator, unlike the other three.
     */
    public void updateT3DeviceSettings(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"underweight\": 1}");
        params.put("id", String.valueOf(deviceId));

        mModel.updateT3Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        // The local record changes only after the server reports success. Setting
                        // the flag and then calling save keeps local storage in step with the
                        // server.
                        final T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                        t3Record.getSettings().setUnderweight(1);
                        t3Record.save();
                        // The view may already be gone when the asynchronous reply arrives, hence
                        // the null check. The broadcast below is sent either way, so listeners
                        // still learn of the change.
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        sendT3StateChangeMsg(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // On failure the server's message is shown, nothing is saved and the
                        // screen stays open.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    public void updateT6DeviceSettings(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"underweight\": 1}");
        params.put("id", String.valueOf(deviceId));

        // Because doOnSubscribe comes after subscribeOn, showLoading runs on the thread that
        // subscribes rather than on io. doAfterTerminate hides the indicator after either outcome,
        // once the subscriber callback has finished.
        mModel.updateT6Settings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        // Passes 0 as the second lookup argument, where the T5 path passes 1 to
                        // the same method. Both save with saveData(0).
                        final T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        t6Record.getSettings().setUnderweight(1);
                        t6Record.saveData(0);
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        sendT6StateChangeMsg(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Follows the same loading, save, close and broadcast order as the T6 path, but looks up and
     * saves the record through T4Utils and save().
     */
    public void updateT4DeviceSettings(long deviceId){
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"underweight\": 1}");
        params.put("id", String.valueOf(deviceId));

        mModel.updateT4Settings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        final T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                        t4Record.getSettings().setUnderweight(1);
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        sendT4StateChangeMsg(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Has its own model call and broadcast action, but stores the flag through T6Record, looked up
     * with second argument 1 and saved with saveData(0).
     */
    public void updateT5DeviceSettings(long deviceId){
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"underweight\": 1}");
        params.put("id", String.valueOf(deviceId));

        mModel.updateT5Settings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        final T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        t6Record.getSettings().setUnderweight(1);
                        t6Record.saveData(0);
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        sendT5StateChangeMsg(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app process. Receivers
     * read the device id from the extra "com.tordavia.android.EXTRA_DEVICE_ID". The four send
     * methods differ only in the action string.
     */
    public final void sendT3StateChangeMsg(long deviceId) {
        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public final void sendT4StateChangeMsg(long deviceId) {
        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public final void sendT6StateChangeMsg(long deviceId) {
        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public final void sendT5StateChangeMsg(long deviceId) {
        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * 获取分享链接
     */
    public String getDeviceUrl(int deviceType){
        // Parses the JSON cached under "VIRTUAL_DEVICE_DATA" into DeviceRegularDataResult. If
        // parsing yields null, or deviceType is anything but 15, the method returns the empty
        // string. For 15 it returns the T4 share URL.
        DeviceRegularDataResult deviceRegularDataResult = JSON.parseObject(
                DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        String potty_url = "";
        if(deviceRegularDataResult != null) {
            if (deviceType == 15) {
                potty_url = deviceRegularDataResult.getResult().getT4().getShareUrl().getUrl();
            }
        }
        return potty_url;
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then drops the presenter's references to the handler and
        // the Application.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
