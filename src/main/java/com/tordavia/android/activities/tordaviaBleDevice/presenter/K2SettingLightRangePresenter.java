/*
 * Shows a device's stored light range and sends a new range to the server. initParams looks up the
 * K2Record by device id, closes the screen when none exists, and otherwise gives the view the
 * first two lightRange entries. changeLightRange writes the new pair into the in-memory record,
 * posts it as JSON, and shows a loading state while the request runs. On a "success" reply it
 * saves the record, posts a RefreshTimingMsg on the default EventBus and closes the screen; any
 * other reply or error is shown as a message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class K2SettingLightRangePresenter extends BasePresenter<K2SettingLightRangeContract.Model, K2SettingLightRangeContract.View> {
    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    /**
     * Set by initParams; changeLightRange reads and changes it, so initParams has to run first.
     */
    public K2Record k2Record;

    @Inject
    public K2SettingLightRangePresenter(K2SettingLightRangeContract.Model model, K2SettingLightRangeContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    public void initParams(long deviceId) {
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        // Expects lightRange to hold at least two entries, with index 0 as the start and index 1
        // as the end.
        mRootView.setupView(k2Record.getSettings().getLightRange().get(0), k2Record.getSettings().getLightRange().get(1));

    }

    public void changeLightRange(int start, int end) {
        List<Integer> list = new ArrayList<>();
        list.add(start);
        list.add(end);
        // The in-memory record changes before the server answers; it is written to storage only on
        // a "success" reply.
        k2Record.getSettings().setLightRange(list);
        HashMap params = new HashMap();
        params.put("id", k2Record.getDeviceId() + "");
        // Locale.ROOT keeps the digits in plain ASCII, so start 6 and end 22 become {"lightRange":
        // [6,22]}.
        params.put("kv", String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}", start, end));
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the subscribing thread.
        // doAfterTerminate hides the loading state after either a reply or an error, and
        // bindToLifecycle ties the request to the view's lifecycle.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only the exact string "success" counts as accepted; any other body is
                        // shown to the user as the message.
                        if ("success".equals(result)) {
                            k2Record.save();
                            // Tells other subscribers to refresh before this screen closes.
                            EventBus.getDefault().post(new RefreshTimingMsg());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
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
