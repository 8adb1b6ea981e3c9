/*
 * Sends the surplus settings of one D3 feeder to the server as a one-field JSON string. If the
 * server accepts, the same change is applied to the record held in memory. initParams must run
 * first, because it loads the record that both setters and the shared update path read.
 * surplusControl and surplusValue each build the JSON and pass update a Runnable that changes the
 * record, so the record is touched only in onSuccess. After the record is saved, a local broadcast
 * carrying the device id is sent, and the view is redrawn from the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Surplus grain control of one D3: the switch and the amount in grams. Both are stored locally
 * only after the server accepts them.
 */
@ActivityScope
public class SurplusGrainControlPresenter extends BasePresenter<SurplusGrainControlContract.Model, SurplusGrainControlContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and sent to the server as "id".
     */
    public long deviceId;
    public D3Record d3Record;

    @Inject
    public SurplusGrainControlPresenter(SurplusGrainControlContract.Model model, SurplusGrainControlContract.View rootView,
                                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (d3Record == null) {
            // Returns before setupView, so d3Record stays null and neither setter may be called
            // for this device.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(d3Record);
    }

    /**
     * Checked gives {"surplusControl": 1}, unchecked {"surplusControl": 0}.
     */
    public void surplusControl(final boolean isChecked) {
        update("{\"surplusControl\": " + (isChecked ? 1 : 0) + "}", () -> d3Record.getSettings().setSurplusControl(isChecked ? 1 : 0));
    }

    /**
     * The amount in grams, e.g. {"surplus": 20}.
     */
    public void surplusValue(final int value) {
        update("{\"surplus\": " + value + "}", () -> d3Record.getSettings().setSurplus(value));
    }

    /**
     * kv is the complete JSON that the caller built. applyLocally runs only after the server
     * accepts, and before the save.
     */
    private void update(String kv, final Runnable applyLocally) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        // This chain shows no loading view and is not bound to the view's lifecycle, so both
        // callbacks check mRootView before touching the view.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        applyLocally.run();
                        d3Record.save();
                        // The device id travels as an extra, so a receiver can tell which D3
                        // changed.
                        Intent intent = new Intent("BROADCAST_D3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The record is saved and the broadcast sent even when the view is gone.
                        // Only the redraw is skipped.
                        if (mRootView != null) {
                            mRootView.setupView(d3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawn from the unchanged record, so the choice goes back.
                            mRootView.setupView(d3Record);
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
