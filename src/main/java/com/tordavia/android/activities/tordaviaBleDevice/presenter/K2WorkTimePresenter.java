/*
 * Drives the automatic-work screen for one device. initParams looks up the stored K2Record, sets
 * up the view and loads the device's timing entries from the model. updateSettings switches the
 * record's autoWork flag on the server; on success it saves the flag locally, reloads the entries
 * and posts a RefreshTimingMsg on the default EventBus. resetFixTimeSetting does the same reload
 * and post after a reset. checkWorkTime turns a loaded list into the names of the weekdays that no
 * entry repeats on, using the shared workTime flags and the date name table built in the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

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
 * 自动工作
 */
@ActivityScope
public class K2WorkTimePresenter extends BasePresenter<K2WorkTimeContract.Model, K2WorkTimeContract.View> {

    /**
     * Loaded in initParams. updateSettings writes autoWork into it, so it must be non-null by the
     * time a successful update returns.
     */
    public K2Record k2Record;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    /**
     * Seven flags, where index i-1 belongs to weekday key i. Rebuilt on every checkWorkTime call.
     */
    public List<Boolean> workTime;
    /**
     * Maps weekday keys "1" to "7" to display names, Sunday first, matching the numbers used in
     * repeats.
     */
    public Map<String, String> date = new HashMap<>();

    @Inject
    public K2WorkTimePresenter(K2WorkTimeContract.Model model, K2WorkTimeContract.View rootView,
                               RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        workTime = new ArrayList<>();

        // The view is cast to Context, so it must be one. The Unit_week prefix is added only when
        // the view's locale country is CN; otherwise each name is the plain weekday string.
        String cn = "";
        if (((Context) mRootView).getResources().getConfiguration().locale.getCountry().equals("CN")){
            cn = ((Context) mRootView).getString(R.string.Unit_week);
        }
        date.put("1", cn + mApplication.getString(R.string.Week_sunday));
        date.put("2", cn + mApplication.getString(R.string.Week_monday));
        date.put("3", cn + mApplication.getString(R.string.Week_tuesday));
        date.put("4", cn + mApplication.getString(R.string.Week_wednesday));
        date.put("5", cn + mApplication.getString(R.string.Week_thursday));
        date.put("6", cn + mApplication.getString(R.string.Week_friday));
        date.put("7", cn + mApplication.getString(R.string.Week_saturday));
    }

    /**
     * Leaves the screen through killMyself when no record is stored for this device, so setupView
     * and the load run only with a record.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        this.k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(k2Record);
        getFixTimeSetting();
    }

    public void getFixTimeSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        // Shows loading when the request is subscribed and hides it after either success or error,
        // on the main thread.
        mModel.getFixTimeSetting(map).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))//处理生命周期
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<List<K2TimingResult>>(mErrorHandler) {
            @Override
            public void onSuccess(List<K2TimingResult> data) {
                if (mRootView != null) {
                    mRootView.getFixTimeSettingSuccess(data);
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
     * The reset uses the id passed in, not the stored deviceId. The reload that follows uses the
     * stored one.
     */
    public void resetFixTimeSetting(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.resetFixTimeSetting(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {
                // Reloads this screen, then posts RefreshTimingMsg so other EventBus subscribers
                // can refresh as well.
                getFixTimeSetting();
                EventBus.getDefault().post(new RefreshTimingMsg());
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
     * 更新  1开启 0关闭
     */
    public void updateSettings(final int value) {
        Map<String, String> map = new HashMap<>();
        // The device is sent under the key id, and the change goes as JSON text in kv. For
        // example, value 1 gives {"autoWork": 1}.
        map.put("id", String.valueOf(deviceId));
        //{"autoWork":1}
        String kv = "{\"autoWork\": " + value + "}";
        map.put("kv", kv);
        mModel
                .updateSettings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The local record changes only after the server accepts, and is then
                        // persisted with save().
                        k2Record.getSettings().setAutoWork(value);
                        k2Record.save();
                        getFixTimeSetting();
                        EventBus.getDefault().post(new RefreshTimingMsg());

                        Map<String, String> values = new HashMap<>();
                        values.put("type", value==1?"start":"stop");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                        // Reloads after a failure, so the view matches the server again.
                        getFixTimeSetting();
                    }
                });
    }

    /**
     * 返回没有工作时段的星期，用、分隔
     */
    public String checkWorkTime(List<K2TimingResult> dataList) {
        // Clears the flags first, so marks from an earlier call never carry over.
        initWorkTimeFlag();

        for (K2TimingResult result : dataList) {
            // repeats must be a non-null, comma-separated list of the numbers 1 to 7. A value
            // outside that range makes set throw, and a non-number makes parseInt throw.
            String temp[] = result.getRepeats().split(",");
            for (String s : temp) {
                int i = Integer.parseInt(s);
                workTime.set(i - 1, true);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Example: entries with repeats "1,3" and "2" mark Sunday to Tuesday, so the names for
        // keys 4 to 7 are appended, each followed by 、. An empty list appends all seven.
        for (int i = 1; i < 8; i++) {
            if (!workTime.get(i - 1)) {
                stringBuilder.append(date.get(String.valueOf(i)) + "、");
            }
        }
        // Drops the trailing 、 only when something was appended, so a week with no gaps returns an
        // empty string.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();

    }

    /**
     * Resets workTime to seven false entries, one per weekday.
     */
    private void initWorkTimeFlag() {
        workTime.clear();
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
