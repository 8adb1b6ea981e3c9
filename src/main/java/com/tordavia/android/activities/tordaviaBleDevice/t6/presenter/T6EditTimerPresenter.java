/*
 * Adds, edits and deletes one timer for a device, sends each change to one of two model endpoints,
 * and closes the screen on success. initParams must run first: it stores deviceId, deviceType and
 * isClean, loads the T6Record, hands the view a day-number-to-name map for its menu, and draws the
 * record. saveTimer and deleteTimer choose the endpoint from deviceType and tie the request to the
 * view through RxUtils.bindToLifecycle. On success each closes the view and posts a
 * RefreshT6SmartSettingEvent carrying isClean; on failure each shows the server message and leaves
 * the screen open.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6EditTimerPresenter extends BasePresenter<T6EditTimerContract.Model, T6EditTimerContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    /**
     * Set once by initParams and read by both request methods; isClean also picks the type sent by
     * deleteTimer and travels in the refresh event.
     */
    public long deviceId;
    public T6Record t6Record;
    public boolean isClean;
    public int deviceType;
    /**
     * Filled by initParams with keys "1" to "7", mapped to localized day names from Sunday to
     * Saturday.
     */
    public Map<String, String> date = new HashMap<>();

    @Inject
    public T6EditTimerPresenter(T6EditTimerContract.Model model, T6EditTimerContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, boolean isClean,int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.isClean = isClean;
        // deviceType 27 looks up the record with 0, and any other value with 1, as in the other
        // presenter in this package.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            mRootView.killMyself();
            // Returning here skips the menu and setupView when no record exists, so the view is
            // never drawn with a null record.
            return;
        }
        // Numbering starts with Sunday as "1", so Monday is "2" and Saturday is "7"; the view gets
        // this map before setupView.
        date.put("1", mApplication.getString(R.string.Sunday));
        date.put("2", mApplication.getString(R.string.Monday));
        date.put("3", mApplication.getString(R.string.Tuesday));
        date.put("4", mApplication.getString(R.string.Wednesday));
        date.put("5", mApplication.getString(R.string.Thursday));
        date.put("6", mApplication.getString(R.string.Friday));
        date.put("7", mApplication.getString(R.string.Saturday));
        mRootView.initMenu(date);

        mRootView.setupView(t6Record);
    }

    public void saveTimer(final TimingResult timingResult) {
        Map<String, String> params = new HashMap<>();
        // A null id means a new timer, and the id parameter is left out; a non-null id is sent so
        // that timer is edited, matching the add or edit action set after success.
        if (timingResult.getId() != null) {
            params.put("id", String.valueOf(timingResult.getId()));
        }
        params.put("deviceId", String.valueOf(deviceId));
        // Here type comes from the timer itself, while deleteTimer derives it from isClean.
        params.put("type", String.valueOf(timingResult.getType()));
        params.put("time", String.valueOf(timingResult.getTime()));
        params.put("repeats", String.valueOf(timingResult.getRepeats()));

        // deviceType 27 uses saveFixTimeSetting, and any other value uses saveT5FixTimeSetting.
        Observable<HttpResult<String>> saveFixTimeSetting = deviceType == 27 ? mModel.saveFixTimeSetting(params) : mModel.saveT5FixTimeSetting(params);

        saveFixTimeSetting.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null) {
                            // Success closes the editor; the refresh event is posted afterwards
                            // whether or not the view was still there.
                            mRootView.killMyself();

                        }
                        // isClean travels with the event so listeners can tell which kind of timer
                        // list changed.
                        EventBus.getDefault().post(new RefreshT6SmartSettingEvent(isClean));

                        Map<String,String> analyticsParams = new HashMap<>();
                        analyticsParams.put("action",timingResult.getId() != null ? "edit" : "add");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void deleteTimer(final TimingResult timingResult) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(timingResult.getId()));
        params.put("deviceId", String.valueOf(deviceId));
        // The type comes from isClean: true sends 0 and false sends 1.
        params.put("type", String.valueOf(!isClean ? 1 : 0));

        // Same deviceType split as saveTimer: 27 uses deleteFixTimeSetting, and other values use
        // deleteT5FixTimeSetting.
        Observable<HttpResult<String>> deleteFixTimeSetting = deviceType == 27 ? mModel.deleteFixTimeSetting(params) : mModel.deleteT5FixTimeSetting(params);

        deleteFixTimeSetting.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null) {
                            // As in saveTimer, the screen closes on success and the refresh event
                            // follows.
                            mRootView.killMyself();
                        }
                        EventBus.getDefault().post(new RefreshT6SmartSettingEvent(isClean));

                        Map<String,String> analyticsParams = new HashMap<>();
                        analyticsParams.put("action","remove");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the screen stays open so the user can retry, and only the
                        // server message is shown.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; then the injected references are dropped, while deviceId,
        // t6Record and the day map stay set.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
