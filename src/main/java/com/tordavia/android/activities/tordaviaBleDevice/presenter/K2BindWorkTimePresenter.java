/*
 * Presenter for the K2 device work-time binding screen. initParams loads the stored K2Record for a
 * device id, shows it and fetches the fixed timing schedule from the server. updateSettings
 * changes autoWork remotely and then in the saved record, and resetFixTimeSetting sends a reset
 * request. checkWorkTime turns timing entries into localized names of the days that no entry
 * repeats on. initParams must run before getFixTimeSetting and updateSettings, which rely on the
 * fields it sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;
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

@ActivityScope
public class K2BindWorkTimePresenter extends BasePresenter<K2BindWorkTimeContract.Model, K2BindWorkTimeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public K2Record k2Record;

    /**
     * Seven flags, from index 0 for Sunday to index 6 for Saturday, rebuilt by initWorkTimeFlag;
     * true means some timing entry repeats on that day.
     */
    public List<Boolean> workTime;
    /**
     * Keys "1" to "7" map to the labels Sunday through Saturday; the map is filled once in the
     * constructor and read by checkWorkTime.
     */
    public Map<String, String> date = new HashMap<>();
    @Inject
    public K2BindWorkTimePresenter(K2BindWorkTimeContract.Model model, K2BindWorkTimeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.workTime = new ArrayList<>();
        String weekPrefix = "";
        // Casts the view to Fragment, so the view must be a Fragment or construction throws
        // ClassCastException. The week unit string is prefixed to each day name only when the
        // locale country is CN.
        if (((Fragment)mRootView).getResources().getConfiguration().locale.getCountry().equals("CN")) {
            weekPrefix = ((Fragment)mRootView).getString(R.string.Unit_week);
        }
        date.put("1", weekPrefix + mApplication.getString(R.string.Week_sunday));
        date.put("2", weekPrefix + mApplication.getString(R.string.Week_monday));
        date.put("3", weekPrefix + mApplication.getString(R.string.Week_tuesday));
        date.put("4", weekPrefix + mApplication.getString(R.string.Week_wednesday));
        date.put("5", weekPrefix + mApplication.getString(R.string.Week_thursday));
        date.put("6", weekPrefix + mApplication.getString(R.string.Week_friday));
        date.put("7", weekPrefix + mApplication.getString(R.string.Week_saturday));

    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        this.k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        // When no record is stored for the device, the screen closes itself and nothing is
        // fetched, so k2Record stays null.
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(k2Record);
        // The request reads the deviceId field, so it must come after that field is assigned
        // above.
        getFixTimeSetting();
        // Writes false under a key built from the device id; for example, deviceId 42 gives the
        // key 842DEVICE_BIND_COMPLETE.
        DataHelper.setBooleanSF(mApplication, "8"+String.valueOf(deviceId)+"DEVICE_BIND_COMPLETE", false);
    }

    public void getFixTimeSetting() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // The request runs on the io scheduler. showLoading fires on subscribe and hideLoading
        // fires after either success or error, and results arrive on the main thread.
        mModel.getFixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<List<K2TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<K2TimingResult> result) {
                        if (mRootView != null)
                            mRootView.getFixTimeSettingSuccess(result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Uses its argument rather than the deviceId field, so it does not need initParams. On success
     * it only posts RefreshTimingMsg on the default EventBus.
     */
    public void resetFixTimeSetting(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.resetFixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        EventBus.getDefault().post(new RefreshTimingMsg());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public void updateSettings(int status) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // kv carries a JSON fragment built by string concatenation; for example, status 1 yields
        // {"autoWork": 1}.
        params.put("kv", "{\"autoWork\": "+status+"}");
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null)
                            mRootView.updateSettingsSuccess();
                        // The local record changes only after the server accepts the change. This
                        // needs the k2Record set by initParams, and the record is saved whether or
                        // not the view is still present.
                        k2Record.getSettings().setAutoWork(status);
                        k2Record.save();
                        Map<String, String> value = new HashMap<>();
                        value.put("type", status==1?"start":"stop");
                        EventBus.getDefault().post(new RefreshTimingMsg());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }


    public final void initWorkTimeFlag() {
        workTime.clear();
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
        workTime.add(false);
    }

    /**
     * Returns the days covered by no timing entry, joined by 、. Each repeats value must be a
     * comma-separated list of day numbers from 1 to 7. For example, entries "2,3" and "4,5,6" set
     * indexes 1 to 5, which leaves the Sunday and Saturday labels.
     */
    public String checkWorkTime(List<K2TimingResult> workTimes) {
        // Reset first so that flags from an earlier call do not carry over; as a result, an empty
        // list yields all seven days.
        initWorkTimeFlag();
        for (int i=0;i<workTimes.size();i++) {
            String[] items = workTimes.get(i).getRepeats().split(",");
            for (int k=0;k<items.length;k++) {
                // The day number minus one gives the index, so day 1 sets index 0; a duplicate day
                // just sets the same flag again.
                workTime.set(Integer.parseInt(items[k])-1, true);
            }
        }
        StringBuilder result = new StringBuilder();
        for (int j = 1; j<8; j++) {
            if (!workTime.get(j-1)) {
                result.append(date.get(String.valueOf(j))+"、");
            }
        }
        // Drops the trailing separator. When every day is covered the builder is empty and an
        // empty string is returned.
        if (!TextUtils.isEmpty(result.toString())) {
            result.deleteCharAt(result.length()-1);
        }

        return result.toString();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
