/*
 * Sends cleaning control requests for a T6 device and refreshes its stored state.
 * updateDeviceState fetches state and hands the stored record to the view. Pause, continue and
 * terminate each look up the device's T6Record, read its work mode and forward mode and action to
 * controlDevice. controlDevice sends an id/type/kv map and, on success, rewrites the record's work
 * process locally, saves it and pushes it to the view. Model calls are subscribed on the io
 * scheduler and observed on the Android main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6SandDumpingPresenter extends BasePresenter<T6SandDumpingContract.Model, T6SandDumpingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6SandDumpingPresenter(T6SandDumpingContract.Model model, T6SandDumpingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 更新设备状态
     *
     * @param deviceId 设备 id
     */
    public void updateDeviceState(long deviceId, int deviceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        // With no model there is nothing to call, so the request is skipped without any message.
        if (mModel == null) {
            return;
        }
        mModel.getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6DeviceStateRsp deviceState) {
                        if (mRootView == null) {
                            return;
                        }
                        // Passes the response to T6Utils with a fixed 0 as the last argument, then
                        // reads the record back with the same 0 and hands it to the view's
                        // showFail.
                        T6Utils.storeT6RecordState(deviceId, deviceState, 0);

                        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        mRootView.showFail(t6Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 终止清理砂盆
     *
     * @param deviceId   设备 id
     * @param deviceType 设备类型
     */
    public void terminateClean(long deviceId, int deviceType) {
        // deviceType 27 looks the record up with 0, and any other type uses 1; with no record or
        // no work state nothing is sent.
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }
        int workMode = t6Record.getState().getWorkState().getWorkMode();
        // The current work mode is passed on as the kv value: mode 1 or 3 sends an end request,
        // for example mode 3 gives kv {"end_action":3}; any other mode sends nothing.
        switch (workMode) {
            case 1:
                controlDevice(deviceId, 1, 3, deviceType);
                break;
            case 3:
                controlDevice(deviceId, 3, 3, deviceType);
                break;
        }
    }

    /**
     * 继续清理
     *
     * @param deviceId   设备 id
     * @param deviceType 设备类型
     */
    public void continueToClean(long deviceId, int deviceType) {
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }
        int workMode = t6Record.getState().getWorkState().getWorkMode();
        // Same lookup and mode check as terminateClean but with action 4, so mode 1 sends type
        // continue and kv {"continue_action":1}.
        switch (workMode) {
            case 1:
                controlDevice(deviceId, 1, 4, deviceType);
                break;
            case 3:
                controlDevice(deviceId, 3, 4, deviceType);
                break;
        }
    }

    /**
     * 暂停
     *
     * @param deviceId   设备 id
     * @param deviceType 设备类型
     */
    public void pauseClean(long deviceId, int deviceType) {
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }

        int workMode = t6Record.getState().getWorkState().getWorkMode();
        // Action 2 maps to the string stop, so pausing in mode 3 sends kv {"stop_action":3}.
        switch (workMode) {
            case 1:
                controlDevice(deviceId, 1, 2, deviceType);
                break;
            case 3:
                controlDevice(deviceId, 3, 2, deviceType);
                break;
        }
    }

    /**
     * @param id         device id
     * @param type       写入 kv 中 *_action 的值
     * @param value      控制动作：1 start，2 stop，3 end，4 continue，5 reset_pet
     * @param deviceType 设备类型
     */
    private void controlDevice(long id, int type, int value, int deviceType) {
        // A value outside 1 to 5 leaves str empty, giving type "" and a kv key of just _action.
        String str = "";
        switch (value) {
            case 1:
                str = "start";
                break;
            case 2:
                str = "stop";
                break;
            case 3:
                str = "end";
                break;
            case 4:
                str = "continue";
                break;
            case 5:
                str = "reset_pet";
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("type", str);
        // The kv field is a one-entry JSON object built by hand from the action string and the
        // work mode.
        map.put("kv", "{\"" + str + "_action\":" + type + "}");
        mModel.controlDevice(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t6DeviceControlRsp) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // Re-reads the record after the request, using the same 27-versus-other
                        // rule as the callers.
                        T6Record t6Record = T6Utils.getT6RecordByDeviceId(id, deviceType == 27 ? 0 : 1);
                        // Callers in this class pass only mode 1 or 3 as type, so this block
                        // always runs for them.
                        if (type == 0 || type == 1 || type == 3 || type == 4 || type == 5) {
                            // Reset_pet (value 5) does not create a missing work state; every
                            // other action does, so the updates below have an object to write.
                            if (5 != value && t6Record.getState().getWorkState() == null) {
                                WorkState workState = new WorkState();
                                t6Record.getState().setWorkState(workState);
                            }
                            if (type == 1 && value == 1) {
                                t6Record.getState().getWorkState().setWorkMode(1);
                            }
                            // The local work process is set from the action and, for stop and
                            // continue, from its current tens digit: end gives 30 and start gives
                            // 10.
                            if (3 == value) {
                                t6Record.getState().getWorkState().setWorkProcess(30);
                            } else if (1 == value) {
                                t6Record.getState().getWorkState().setWorkProcess(10);
                            } else if (2 == value) {
                                // Stopping from 30 to 39 gives 40, and from any other value gives
                                // 20; for example 32 / 10 = 3, so a pause at 32 stores 40.
                                if (t6Record.getState().getWorkState().getWorkProcess() / 10 == 3) {
                                    t6Record.getState().getWorkState().setWorkProcess(40);
                                } else {
                                    t6Record.getState().getWorkState().setWorkProcess(20);
                                }
                            } else if (4 == value) {
                                // Continuing from 40 to 49 returns to 30, otherwise to 10; for
                                // example 45 / 10 = 4 gives 30, while 20 gives 10.
                                if (t6Record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                    t6Record.getState().getWorkState().setWorkProcess(30);
                                } else {
                                    t6Record.getState().getWorkState().setWorkProcess(10);
                                }
                            } else if (5 == value) {
                                // Reset_pet may run without a work state, so the process is
                                // adjusted as for continue only when one exists; the pet error
                                // flag and pet-in time are cleared either way.
                                if (t6Record.getState().getWorkState() != null) {
                                    if (t6Record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                        t6Record.getState().getWorkState().setWorkProcess(30);
                                    } else {
                                        t6Record.getState().getWorkState().setWorkProcess(10);
                                    }
                                }
                                t6Record.getState().setPetError(false);
                                t6Record.getState().setPetInTime(0L);
                            }
                        }

                        // saveData gets 1 for deviceType 21 and 0 for every other type.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.updateT6Record(t6Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // The toast does not go through mRootView, so it is shown even when the
                        // view reference is null.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // After the base cleanup the injected references are dropped, so the presenter no longer
        // holds the Application or AppManager.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
