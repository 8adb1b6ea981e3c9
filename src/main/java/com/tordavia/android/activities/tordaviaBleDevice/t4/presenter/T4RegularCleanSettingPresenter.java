/*
 * Drives the timed-cleaning settings screen for one T4 device. It loads the cached T4Record,
 * toggles the fixedTimeClear switch on the server, and fetches the device's timing entries.
 * initParams must run first, since both requests use deviceId and the update callback writes to
 * t4Record. A successful toggle is stored locally, redrawn, and announced to the rest of the app
 * through an EventBus event and a local broadcast. Unlike the OTA presenter, the error handler and
 * application arrive through the constructor rather than field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T4RegularCleanSettingPresenter
        extends BasePresenter<T4RegularCleanSettingContract.Model, T4RegularCleanSettingContract.View> {

    /**
     * Set in the constructor and cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public T4Record t4Record;
    /**
     * Holds 0 until initParams runs. It is sent as the id of settings updates and as the deviceId
     * of timing queries.
     */
    public long deviceId;

    @Inject
    public T4RegularCleanSettingPresenter(T4RegularCleanSettingContract.Model model,
                                          T4RegularCleanSettingContract.View rootView,
                                          RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * 初始化view参数
     *
     * @param deviceId
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // No cached record means the screen cannot be shown, so the view is told to close and
        // setup is skipped.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }


    /**
     * 更新设备设置
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> paramsMap = new HashMap<>();
        // For example, key fixedTimeClear with isChecked false sends kv as {"fixedTimeClear": 0}
        // and id as deviceId in decimal.
        paramsMap.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        mModel.updateSettings(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            // Every side effect sits inside this case, so a success for any other
                            // key leaves the record, the view and the listeners untouched.
                            case "fixedTimeClear":
                                t4Record.getSettings().setFixedTimeClear(isChecked ? 1 : 0);
                                // Saving before redrawing means setupView shows the value the
                                // server just accepted.
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.updateDeviceSettingsSuccess(isChecked);
                                    mRootView.setupView(t4Record);
                                }
                                // Other screens learn of the change through EventBus. Receivers of
                                // BROADCAST_T4_STATE_MSG get the device id under the
                                // EXTRA_DEVICE_ID key. LocalBroadcastManager uses mApplication as
                                // its context.
                                EventBus.getDefault().post(new RefreshT4SmartSettingEvent(true, true));
                                Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                                Map<String, Object> map = new HashMap<>();
                                map.put("action", isChecked ? "on" : "off");

                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // On failure nothing is saved, and the server's message is shown only if
                        // the view still exists.
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取定时清理设置信息
     */
    public void getFixTimeSetting() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", String.valueOf(deviceId));
        mModel.getT4FixTimeSetting(paramsMap)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T4TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<T4TimingResult> timingResults) {
                        // Entries are copied by type into a new list, which leaves the response
                        // list unmodified.
                        List<T4TimingResult> datas = new ArrayList<>();
                        for (T4TimingResult timingResult : timingResults) {
                            // type 0: timed cleaning
                            if (timingResult.getType() == 0) {
                                datas.add(timingResult);
                            }
                        }

                        if (mRootView != null) {
                            // Sorting uses T4TimingResult's natural ordering and happens only when
                            // a view is there to receive the list.
                            Collections.sort(datas);
                            mRootView.getFixTimeSettingSuccess(datas);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The references are cleared after the base cleanup, so the presenter holds neither the
        // handler nor the application once the screen is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
