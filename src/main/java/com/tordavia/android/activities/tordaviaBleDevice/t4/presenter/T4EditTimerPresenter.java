/*
 * Drives the T4 timer edit screen for one device, in one of two modes chosen by isClean.
 * initParams loads the stored T4Record and fills the weekday map, handing both to the view, or
 * closes the view when no record exists. saveTimer sends a new or changed timer to the server and
 * deleteTimer removes one. Both close the screen on success and post a RefreshT4SmartSettingEvent
 * carrying isClean, and both show the server message on failure. isSaveTiming keeps a second save
 * from starting while one is pending.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * 功能 任务 编辑
 */
@ActivityScope
public class T4EditTimerPresenter extends BasePresenter<T4EditTimerContract.Model, T4EditTimerContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public T4Record t4Record;
    /**
     * Set by initParams; it is carried in each RefreshT4SmartSettingEvent and decides the type
     * sent by deleteTimer.
     */
    public boolean isClean;

    /**
     * Weekday labels keyed "1" to "7", Sunday first, filled from string resources in initParams
     * and given to the view's menu.
     */
    public Map<String, String> date = new HashMap<>();

    /**
     * True from the moment a save request is built until its success or error callback runs.
     */
    public boolean isSaveTiming = false;

    @Inject
    public T4EditTimerPresenter(T4EditTimerContract.Model model, T4EditTimerContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void initParams(long deviceId, boolean isClean) {
        this.deviceId = deviceId;
        this.isClean = isClean;
        this.t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // A missing record closes the screen, and the weekday map and view setup are skipped.
        if (t4Record == null) {
            mRootView.killMyself();
        } else {
            // Numbering runs from 1 for Sunday to 7 for Saturday; calling initParams again
            // overwrites the same seven keys instead of adding entries.
            date.put("1", mApplication.getString(R.string.Sunday));
            date.put("2", mApplication.getString(R.string.Monday));
            date.put("3", mApplication.getString(R.string.Tuesday));
            date.put("4", mApplication.getString(R.string.Wednesday));
            date.put("5", mApplication.getString(R.string.Thursday));
            date.put("6", mApplication.getString(R.string.Friday));
            date.put("7", mApplication.getString(R.string.Saturday));
            // The menu receives the weekday labels before setupView draws the record.
            mRootView.initMenu(date);
            mRootView.setupView(t4Record);
        }
    }

    /**
     * 保存定时计划
     */
    public void saveTimer(final T4TimingResult t4TimingResult) {
        //上一次请求还没有成功，请勿重复提交
        if (isSaveTiming) {
            return;
        }

        // Raised before the request is sent, so a second tap while the request is pending returns
        // at the check above.
        isSaveTiming = true;

        Map<String, String> maps = new HashMap<>();
        // id is sent only when the timer already has one; otherwise the map has no id entry at
        // all.
        if (null != t4TimingResult.getId()) {
            maps.put("id", String.valueOf(t4TimingResult.getId()));
        }
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("type", String.valueOf(t4TimingResult.getType()));
        maps.put("time", String.valueOf(t4TimingResult.getTime()));
        maps.put("repeats", String.valueOf(t4TimingResult.getRepeats()));
        mModel.saveT4FixTimeSetting(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        // Cleared in both callbacks so that, after either outcome, the next save
                        // can go through.
                        isSaveTiming = false;
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        // The event carries isClean, the mode this screen was opened in.
                        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(isClean));
                        Map<String, String> map = new HashMap<>();
                        map.put("action", null != t4TimingResult.getId() ? "edit" : "add");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        isSaveTiming = false;
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }

                });
    }

    public void deleteTimer(T4TimingResult t4TimingResult) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(t4TimingResult.getId()));
        map.put("deviceId", String.valueOf(deviceId));
        // The type comes from the screen's mode, not from the timer: isClean true sends 0 and
        // false sends 1.
        map.put("type", String.valueOf(isClean ? 0 : 1));
        mModel.deleteT4FixTimeSetting(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                        // Posted after a successful delete, with the same isClean value as a save.
                        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(isClean));
                        Map<String, String> map = new HashMap<>();
                        map.put("action", "remove");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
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
