/*
 * Presents a screen that edits the light range of one D4 device, chosen by its id. initParams must
 * run first: it loads the device record through D4Utils, closes the screen if no record is found,
 * and otherwise shows the stored range's two values. changeLightRange then writes the new pair
 * into the record and sends it to the server through the model as a JSON key-value string. On a
 * "success" reply it saves the record, posts a D4UpdateSettingEvent on the EventBus and closes the
 * screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4SettingLightRangePresenter extends BasePresenter<D4SettingLightRangeContract.Model, D4SettingLightRangeContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams. changeLightRange uses it without a null check, so it must not run before
     * initParams has found a record.
     */
    public D4Record d4Record;

    @Inject
    public D4SettingLightRangePresenter(D4SettingLightRangeContract.Model model, D4SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        // Expects the stored range to hold at least two numeric strings, lower bound first. Fewer
        // entries throw an index error, and non-digit text throws a NumberFormatException.
        mRootView.setupView(Integer.valueOf(d4Record.getSettings().getLightRange().get(0)), Integer.valueOf(d4Record.getSettings().getLightRange().get(1)));
    }

    public void changeLightRange(int from, int to) {
        List<String> range = new ArrayList<>();
        range.add(String.valueOf(from));
        range.add(String.valueOf(to));
        // The in-memory record takes the new range before the request is sent, but d4Record.save()
        // runs only on a success reply.
        d4Record.getSettings().setLightRange(range);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(d4Record.getDeviceId()));
        // Locale.ROOT keeps the digits ASCII whatever the device locale is. For from = 10 and to =
        // 80 the value becomes {"lightRange": [10,80]}.
        params.put("kv", String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}", from, to));
        mModel.updateDevice(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Any reply other than the exact string "success" is shown to the user as
                        // a message and leaves the screen open.
                        if ("success".equals(result)) {
                            d4Record.save();
                            EventBus.getDefault().post(new D4UpdateSettingEvent());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Request errors are only reported. The screen stays open, so the user can
                        // try again.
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
