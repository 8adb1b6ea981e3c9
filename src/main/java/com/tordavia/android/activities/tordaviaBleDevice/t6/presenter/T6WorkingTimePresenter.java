package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Camera working time of a T6 (type 27) or T5 (21): all day (cameraConfig 1) or the custom periods (cameraConfig 2),
 * and the week view of those periods. Changes are stored locally only after the server accepts
 * them.
 */
@ActivityScope
public class T6WorkingTimePresenter extends BasePresenter<T6WorkingTimeContract.Model, T6WorkingTimeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public long deviceId;
    public int deviceType;
    public T6Record record;

    @Inject
    public T6WorkingTimePresenter(T6WorkingTimeContract.Model model, T6WorkingTimeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(record);
    }

    /**
     * The record the screen reloaded after a settings change.
     */
    public void initRecord(T6Record record) {
        this.record = record;
    }

    /**
     * Seven days, each one period from 0 to 1440 minutes.
     */
    public List<List<List<Integer>>> getAllDayData() {
        List<List<List<Integer>>> data = new ArrayList<>();
        List<List<Integer>> periods = new ArrayList<>();
        List<Integer> allDay = new ArrayList<>();
        allDay.add(0);
        allDay.add(60 * 24);
        periods.add(allDay);
        for (int i = 0; i < 7; i++) {
            data.add(periods);
        }
        return data;
    }

    /**
     * The periods per weekday: each entry repeats on the days of its "rpt" list ("1,3" is the
     * first and third day) with its time range.
     */
    public List<List<List<Integer>>> dataFormatConversion(List<CameraMultiNew> list) {
        List<List<List<Integer>>> data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            data.add(new ArrayList<>());
        }
        if (list == null) {
            return data;
        }
        for (CameraMultiNew item : list) {
            for (String day : item.getRpt().split(",")) {
                data.get(Integer.parseInt(day.trim()) - 1).add(item.getTime().get(0));
            }
        }
        return data;
    }

    /**
     * T6: a number setting, e.g. {"cameraConfig": 2}.
     */
    public void updateT6Settings(final String key, final int value) {
        send(false, "{\"" + key + "\": " + value + "}", () -> {
            switch (key) {
                case "cameraConfig":
                    record.getSettings().setCameraConfig(value);
                    break;
                case "cameraLight":
                    record.getSettings().setCameraLight(value);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * T6: the custom periods; removing the last one goes back to all day.
     */
    public void updateT6Settings(final String key, final List<CameraMultiNew> list, final boolean isDeleteLast) {
        final String json = new Gson().toJson(list);
        send(false, "{\"" + key + "\": " + json + (isDeleteLast ? ",\"cameraConfig\":1}" : "}"), () -> {
            record.getSettings().setCameraMultiRange(list);
            record.getSettings().setCameraMultiTimeJson(json);
            if (isDeleteLast) {
                record.getSettings().setCameraConfig(1);
            }
        });
    }

    /**
     * T5: a number setting, e.g. {"cameraConfig": 2}.
     */
    public void updateT5Settings(final String key, final int value) {
        send(true, "{\"" + key + "\": " + value + "}", () -> {
            switch (key) {
                case "cameraConfig":
                    record.getSettings().setCameraConfig(value);
                    break;
                case "cameraLight":
                    record.getSettings().setCameraLight(value);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * T5: the custom periods; removing the last one goes back to all day.
     */
    public void updateT5Settings(final String key, final List<CameraMultiNew> list, final boolean isDeleteLast) {
        final String json = new Gson().toJson(list);
        send(true, "{\"" + key + "\": " + json + (isDeleteLast ? ",\"cameraConfig\":1}" : "}"), () -> {
            record.getSettings().setCameraMultiRange(list);
            record.getSettings().setCameraMultiTimeJson(json);
            if (isDeleteLast) {
                record.getSettings().setCameraConfig(1);
            }
        });
    }

    private void send(boolean second, String kv, final Runnable applyLocally) {
        // As on the settings screen: in home mode with the camera off the camera can't be
        // changed; the tip shows and the view is put back to the record.
        if (record.getSettings().getHomeMode() == 1 && record.getSettings().getCameraOff() == 1) {
            if (mRootView != null) {
                mRootView.openHomeModeTipWindow(R.string.Home_mode_can_not_open_camera_tip);
                mRootView.setupView(record);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> request = second ? mModel.updateT5Settings(params) : mModel.updateSettings(params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        applyLocally.run();
                        record.saveData(deviceType == 27 ? 0 : 1);
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent(deviceType == 27 ? "BROADCAST_T6_STATE_MSG" : "BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            mRootView.setupView(record);
                            // the light's switch shows its new state; a working-time change tells when it applies
                            if (kv.startsWith("{\"cameraLight\"")) {
                                mRootView.changeLight(record.getSettings().getCameraLight());
                            } else {
                                mRootView.showTimeWindow();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
