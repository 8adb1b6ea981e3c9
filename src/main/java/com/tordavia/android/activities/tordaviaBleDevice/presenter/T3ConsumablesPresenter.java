/*
 * Runs a device's consumables screen. initParams stores deviceId and viewType, then shows the
 * locally cached T3Record, or fetches the device details when none is cached, saves them and shows
 * them; when viewType is 2 it also requests the first page of clean records. Other methods load
 * order-history pages and send a reset command. A successful reset clears the liquid-lack flag on
 * the cached record and redraws the screen. Each request subscribes on the io scheduler and
 * delivers on the main thread. The shared deviceId and viewType must be set through initParams
 * before getCleanRecord or resetLiquid read them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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

@ActivityScope
public class T3ConsumablesPresenter extends BasePresenter<T3ConsumablesContract.Model, T3ConsumablesContract.View> {
    /**
     * Handed to every request subscriber for central error handling; cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set only by initParams; it stays 0 until then, so requests made earlier would target id 0.
     */
    public long deviceId;
    /**
     * Passed unchanged to every setupViews call; the value 2 also makes initParams load clean
     * records.
     */
    public int viewType;
    /**
     * Page size sent as limit; because offset is always 0, only the newest 20 records are ever
     * requested here.
     */
    public final int limit = 20;

    @Inject
    public T3ConsumablesPresenter(T3ConsumablesContract.Model model, T3ConsumablesContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        mErrorHandler = handler;
        mApplication = application;
    }

    /**
     * Requests the first page of clean records for deviceId, with the record owner sent as userId.
     * The owner id is read from the cached T3Record; while none is cached, userId is sent empty.
     */
    public void getCleanRecord() {
        T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", t3Record != null ? String.valueOf(t3Record.getOwnerId()) : "");
        params.put("offset", String.valueOf(0));
        params.put("limit", String.valueOf(limit));

        mModel.getT3CleanRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CleanRecordResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CleanRecordResult response) {
                        // Updates the view only while the presenter still holds one, so a late
                        // response does nothing.
                        if (mRootView != null) {
                            mRootView.setupCleanRecord(response);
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
     * Fetches one device by id, persists the returned record with save() and draws it. This is the
     * fallback initParams uses when nothing is cached. The request is bound to the view's
     * lifecycle.
     */
    private void getT3DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getT3DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3Record response) {
                        // A null body leaves both the store and the screen untouched.
                        if (response != null) {
                            response.save();
                            if (mRootView != null) {
                                mRootView.setupViews(response, viewType);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure shows no message here; it posts an empty string under the
                        // "t3ShareError" tag, and whoever subscribes to that tag decides what
                        // happens.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    /**
     * Requests one page of order history. type and startIndex are passed through as strings and no
     * page size is sent; the whole response goes to setupShoppingRecord.
     */
    public void getYzHistoryOrders(int startIndex, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("startIndex", Integer.toString(startIndex));
        mModel.getYzHistoryOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord response) {
                        if (mRootView != null) {
                            mRootView.setupShoppingRecord(response);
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
     * Sends a "start" control request for deviceId with a fixed JSON action in kv. The loading
     * indicator appears on subscribe and is hidden after the stream ends, whether it succeeded or
     * failed.
     */
    public void resetLiquid() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "start");
        String kv = "{\"start_action\":6}";
        params.put("kv", kv);
        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The toast is anchored to the view cast to Activity, so this view must be
                        // an Activity.
                        TordaviaToast.showTopToast((Activity) mRootView, mApplication.getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 1);
                        // Re-reads the cached record, marks liquid as no longer lacking, persists
                        // it and redraws with the current viewType, so the screen matches the
                        // reset.
                        T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                        t3Record.getState().setLiquidLack(false);
                        t3Record.save();
                        mRootView.setupViews(t3Record, viewType);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors go to a plain toast, not to the view's showMessage.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler and application references after the base teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Entry point for the screen; it must run before the other methods, because they read deviceId
     * and viewType.
     */
    public void initParams(long deviceId, int viewType) {
        this.deviceId = deviceId;
        this.viewType = viewType;

        // getCleanRecord runs before the cache lookup below. On a first visit with no cached
        // record, its userId is therefore sent empty.
        if (viewType == 2) {
            getCleanRecord();
        }

        // Example: with a cached record, setupViews runs at once; with none, nothing is drawn
        // until getT3DeviceDetail's response arrives and is saved.
        T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(this.deviceId);
        if (t3Record == null) {
            getT3DeviceDetail(this.deviceId);
        } else {
            mRootView.setupViews(t3Record, viewType);
        }
    }
}
