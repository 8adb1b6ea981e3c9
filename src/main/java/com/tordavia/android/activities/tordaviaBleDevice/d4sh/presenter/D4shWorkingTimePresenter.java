/*
 * Loads a device's local record and turns its custom camera periods into a seven-day view. It also
 * sends working-time changes for a D4SH or D4H to the server. Each update builds a small JSON "kv"
 * string and passes it to send, which picks the endpoint by device. Only on success is the change
 * written into record, saved, announced through EventBus and a local broadcast, and shown again;
 * on failure the view is reset from the unchanged record. initParams must run first, because send
 * reads deviceId and the success callbacks write into record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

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
 * Camera working time of a D4SH (type 25) or D4H (26): all day (cameraConfig 1) or the custom periods (cameraConfig 2),
 * and the week view of those periods. Changes are stored locally only after the server accepts
 * them.
 */
@ActivityScope
public class D4shWorkingTimePresenter extends BasePresenter<D4shWorkingTimeContract.Model, D4shWorkingTimeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public AppManager mAppManager;
    /**
     * Set by initParams and sent as the "id" parameter of every update.
     */
    public long deviceId;
    public int deviceType;
    /**
     * The one record object that the success callbacks change and save; initParams and initRecord
     * replace it.
     */
    public D4shRecord record;

    /**
     * Injected per activity; mAppManager is not set here.
     */
    @Inject
    public D4shWorkingTimePresenter(D4shWorkingTimeContract.Model model, D4shWorkingTimeContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Type 25 (D4SH) looks up type code 0; any other type looks up type code 1.
        record = D4shUtils.getD4shRecordByDeviceId(deviceId, deviceType == 25 ? 0 : 1);
        if (record == null) {
            // Returns right after closing, so setupView never receives a null record.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(record);
    }

    /**
     * The record the screen reloaded after a settings change.
     */
    public void initRecord(D4shRecord record) {
        // Later successful updates write into and save this object instead of the one loaded by
        // initParams.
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
        // 60 * 24 = 1440 minutes, midnight to midnight.
        allDay.add(60 * 24);
        periods.add(allDay);
        // The same periods list object fills all seven slots, so a change made through one day's
        // list shows on every day.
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
        // All seven day lists exist before the null check, so indexes 0 to 6 are present even for
        // a null or empty input.
        for (int i = 0; i < 7; i++) {
            data.add(new ArrayList<>());
        }
        if (list == null) {
            return data;
        }
        for (CameraMultiNew item : list) {
            // Day numbers run 1 to 7 and become index day - 1. For example, rpt "1, 3" with time
            // [[480, 600]] adds [480, 600] to indexes 0 and 2. Only the first range of getTime is
            // used. A number outside 1..7 or a non-number makes parseInt or get throw.
            for (String day : item.getRpt().split(",")) {
                data.get(Integer.parseInt(day.trim()) - 1).add(item.getTime().get(0));
            }
        }
        return data;
    }

    /**
     * D4SH: a number setting, e.g. {"cameraConfig": 2}.
     */
    public void updateD4shSettings(final String key, final int value) {
        // The value goes out as a bare JSON number. The record is changed only in the callback,
        // after the server accepts.
        send(false, "{\"" + key + "\": " + value + "}", () -> {
            // Only cameraConfig is copied into the record; any other key reaches the server but
            // leaves the local record as it was.
            switch (key) {
                case "cameraConfig":
                    record.getSettings().setCameraConfig(value);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * D4SH: the custom periods; removing the last one goes back to all day.
     */
    public void updateD4shSettings(final String key, final List<CameraMultiNew> list, final boolean isDeleteLast) {
        // The list is serialised once, so the same JSON is sent and stored as cameraMultiNewJson.
        final String json = new Gson().toJson(list);
        // With isDeleteLast the body also switches to all day: an empty list gives {"<key>":
        // [],"cameraConfig":1}.
        send(false, "{\"" + key + "\": " + json + (isDeleteLast ? ",\"cameraConfig\":1}" : "}"), () -> {
            record.getSettings().setCameraMultiNew(list);
            record.getSettings().setCameraMultiNewJson(json);
            if (isDeleteLast) {
                record.getSettings().setCameraConfig(1);
            }
        });
    }

    /**
     * D4H: a number setting, e.g. {"cameraConfig": 2}.
     */
    public void updateD4hSettings(final String key, final int value) {
        // The same body as the D4SH update, sent through the D4H endpoint (second = true).
        send(true, "{\"" + key + "\": " + value + "}", () -> {
            switch (key) {
                case "cameraConfig":
                    record.getSettings().setCameraConfig(value);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * D4H: the custom periods; removing the last one goes back to all day.
     */
    public void updateD4hSettings(final String key, final List<CameraMultiNew> list, final boolean isDeleteLast) {
        final String json = new Gson().toJson(list);
        // As for the D4SH: the periods are stored, and cameraConfig becomes 1 with the last one
        // removed.
        send(true, "{\"" + key + "\": " + json + (isDeleteLast ? ",\"cameraConfig\":1}" : "}"), () -> {
            record.getSettings().setCameraMultiNew(list);
            record.getSettings().setCameraMultiNewJson(json);
            if (isDeleteLast) {
                record.getSettings().setCameraConfig(1);
            }
        });
    }

    /**
     * second picks the D4H endpoint over the D4SH one; both receive kv and the device id as
     * strings.
     */
    private void send(boolean second, String kv, final Runnable applyLocally) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> request = second ? mModel.updateD4hSettings(params) : mModel.updateD4shSettings(params);
        // The request runs on the io scheduler and the result on the main thread, because
        // onSuccess updates views.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // applyLocally runs before save, so the stored record carries the change.
                        applyLocally.run();
                        record.save();
                        // Other screens learn of the change through this event and through a local
                        // broadcast that carries the device id.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_D4SH_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The view may already be detached; the record is still changed and saved.
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The record is unchanged on failure, so setupView puts the controls back
                        // to the stored settings before the message shows.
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
