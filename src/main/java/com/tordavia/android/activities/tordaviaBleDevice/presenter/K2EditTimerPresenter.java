/*
 * Drives a timer-edit screen for one K2 device. initParams fills the mode, action and weekday
 * label collections from string resources and reads the device's stored K2Record. With a record it
 * hands the labels and the record to the view; without one it closes the screen. saveTimer and
 * deleteTimer send the edited timing to the model. On success they close the screen and post a
 * RefreshTimingMsg on the default EventBus so that any subscriber can reload its timings. Both
 * methods send the deviceId field, so initParams has to run first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;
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
public class K2EditTimerPresenter extends BasePresenter<K2EditTimerContract.Model, K2EditTimerContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public K2Record k2Record;
    /**
     * Index 0 is the "turn on" label and index 1 the "turn off" label, in the order initParams
     * adds them.
     */
    public List<String> actionList = new ArrayList<>();
    /**
     * Four labels in a fixed order: cozy auto, mute, standard, powerful.
     */
    public List<String> modeList = new ArrayList<>();
    /**
     * Keys "1" to "7" map to weekday labels starting on Sunday, so "1" is Sunday and "7" is
     * Saturday.
     */
    public Map<String,String> date = new HashMap<>();

    @Inject
    public K2EditTimerPresenter(K2EditTimerContract.Model model, K2EditTimerContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The lists and map are appended to, not cleared, so a second call would add every label
     * again.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;

        modeList.add(mApplication.getString(R.string.Cozy_auto));
        modeList.add(mApplication.getString(R.string.Mute));
        modeList.add(mApplication.getString(R.string.Standard));
        modeList.add(mApplication.getString(R.string.Powerful));

        actionList.add(mApplication.getString(R.string.Turn_on));
        actionList.add(mApplication.getString(R.string.Turn_off));

        // The prefix stays empty unless the device locale's country is "CN". In that case each
        // weekday label gets the week-unit string in front of it.
        String weekPrefix = "";
        if(mApplication.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            weekPrefix = mApplication.getResources().getString(R.string.Unit_week);
        }
        date.put("1",weekPrefix + mApplication.getString(R.string.Week_sunday_2));
        date.put("2",weekPrefix + mApplication.getString(R.string.Week_Monday_2));
        date.put("3",weekPrefix + mApplication.getString(R.string.Week_tuesday_2));
        date.put("4",weekPrefix + mApplication.getString(R.string.Week_wednesday_2));
        date.put("5",weekPrefix + mApplication.getString(R.string.Week_thursday_2));
        date.put("6",weekPrefix + mApplication.getString(R.string.Week_friday_2));
        date.put("7",weekPrefix + mApplication.getString(R.string.Week_saturday_2));

        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if(k2Record == null) {
            // With no stored record, the menu is never built and the screen closes.
            mRootView.killMyself();
        } else {
            mRootView.initMenu(modeList,actionList,date);
            mRootView.setupView(k2Record);
        }
    }


    /**
     * Deletes one timing, identified by its id together with the device id.
     */
    public void deleteTimer(K2TimingResult result) {
        Map<String,String> _params = new HashMap<>();
        _params.put("type","delete");

        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(result.getId()));
        params.put("deviceId", String.valueOf(deviceId));

        mModel.deleteFixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Success closes the screen and posts a refresh message so other
                        // subscribers can reload the timings.
                        if(mRootView != null) {
                            mRootView.killMyself();
                            EventBus.getDefault().post(new RefreshTimingMsg());
                        }
                    }

                    @Override
                    public void _onError (ErrorInfor infor) {
                        if(mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Adds id only when the timing has one. A timing with a null id sends no id key, while an
     * existing one sends its id.
     */
    public void saveTimer(K2TimingResult editResult) {
            Map<String,String> params = new HashMap<>();
            if(editResult.getId() != null) {
                params.put("id", String.valueOf(editResult.getId()));
            }
            params.put("deviceId", String.valueOf(deviceId));
            params.put("mode", String.valueOf(editResult.getMode()));
            params.put("startTime", String.valueOf(editResult.getStartTime()));
            params.put("endTime", String.valueOf(editResult.getEndTime()));
            params.put("repeats", String.valueOf(editResult.getRepeats()));


             mModel.saveFixTimeSetting(params)
                     .subscribeOn(Schedulers.io())
                     .doOnSubscribe(disposable -> {
                         mRootView.showLoading();
                     })
                     .compose(RxUtils.bindToLifecycle(mRootView))
                     .observeOn(AndroidSchedulers.mainThread())
                     .doAfterTerminate(() -> {
                         mRootView.hideLoading();
                     })
                     .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            if(mRootView != null) {
                                // Same ending as deleteTimer: close the screen, then broadcast
                                // RefreshTimingMsg.
                                mRootView.killMyself();
                                EventBus.getDefault().post(new RefreshTimingMsg());
                            }
                        }

                         @Override
                         public void _onError (ErrorInfor infor) {
                             if(mRootView != null) {
                                 mRootView.showMessage(infor.getMsg());
                                 // On failure the screen stays open, and saveTimerComplete tells
                                 // the view that the save attempt has ended.
                                 mRootView.saveTimerComplete();
                             }
                         }
                     });
        }



    /**
     * Clears the handler and Application references after the base class destroy logic runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
