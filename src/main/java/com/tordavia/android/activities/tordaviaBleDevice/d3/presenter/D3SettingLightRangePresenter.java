/*
 * Edits the hours during which a D3's indicator light is on. initParams reads the stored two-entry
 * range from the record's settings and shows it as ints. changeLightRange sends the new pair. On
 * success it writes the pair back as strings, saves it, sends a local state broadcast with the
 * device id and closes the screen. On error the screen stays open with the message. initParams
 * must run first, since the update uses deviceId and d3Record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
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

/**
 * Indicator-light hours of one D3, as start and end minutes of the day.
 */
@ActivityScope
public class D3SettingLightRangePresenter extends BasePresenter<D3SettingLightRangeContract.Model, D3SettingLightRangeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and sent as the id parameter of the update.
     */
    public long deviceId;
    /**
     * The stored record whose settings hold the range; it is written only after the server accepts
     * a change.
     */
    public D3Record d3Record;

    @Inject
    public D3SettingLightRangePresenter(D3SettingLightRangeContract.Model model, D3SettingLightRangeContract.View rootView,
                                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Shows the stored range; without a local record the screen closes.
     */
    public void initParams(long deviceId) {
        // Stored before the lookup so the id is kept even when the screen closes.
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (d3Record == null) {
            mRootView.killMyself();
            return;
        }
        // Expects at least two entries, start then end; a shorter list, or a null one, fails here
        // before anything is shown.
        List<String> range = d3Record.getSettings().getLightRange();
        // Converted through toInt, so an unreadable entry is shown as 0 instead of failing.
        mRootView.setupView(toInt(range.get(0)), toInt(range.get(1)));
    }

    /**
     * Sends e.g. {"lightRange": [480,1200]}; once the server accepts it the range is stored and
     * the screen closes.
     */
    public void changeLightRange(final int start, final int end) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Locale.ROOT keeps the digits plain ASCII whatever the device locale; for example, start
        // 0 and end 1439 give {"lightRange": [0,1439]}.
        params.put("kv", String.format(Locale.ROOT, "{\"lightRange\": [%d,%d]}", start, end));
        mModel.updateDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Stored as strings, the same form initParams reads back through toInt.
                        List<String> range = new ArrayList<>();
                        range.add(String.valueOf(start));
                        range.add(String.valueOf(end));
                        d3Record.getSettings().setLightRange(range);
                        d3Record.save();
                        Intent intent = new Intent("BROADCAST_D3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            // On success the screen closes; the broadcast above lets other screens
                            // pick up the new range.
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the record is untouched and the screen stays open for another
                        // try.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Trims, then parses; a null value or non-numeric text throws, is caught as RuntimeException
     * and gives 0. For example, " 480 " gives 480 and "8:00" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
