/*
 * Drives the screen for one W7h consumable, chosen by viewType. initPresenter loads the stored
 * record and requests the related products. It keeps the W7h entry in productsInfo, then draws,
 * and also warms the guide media cache if that cache is empty. getRecord (the water tanks, keyed
 * by viewType) and getConsumablesRecord (the filter element) both hand their request to
 * showLastRecordDate, which updates the last-replacement date. filterReset chains into
 * getDeviceDetail, which refreshes the record in the store and on screen. Only initPresenter sets
 * deviceId and w7hRecord, so it must run before any other request.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hProductsInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of a W7h consumable (viewType 1 clean water tank, 2 waste water tank, 3 filter
 * element): its product info, its last replacement and the filter reset.
 */
@ActivityScope
public class W7hConsumablesPresenter extends BasePresenter<W7hConsumablesContract.Model, W7hConsumablesContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public Activity activity;
    /**
     * Set in initPresenter and sent with every request below.
     */
    public long deviceId;
    /**
     * getConsumablesRecord takes its own deviceType argument, which shadows this field there.
     */
    public int deviceType;
    /**
     * Replaced by getDeviceDetail when the server returns a non-null record.
     */
    public W7hRecord w7hRecord;
    /**
     * Sent as type by getRecord; the value 3 lets the screen be drawn without product info.
     */
    public int viewType;
    /** The W7h's consumables among the related products; null until they have arrived. */
    public W7hProductsInfo productsInfo;

    @Inject
    public W7hConsumablesPresenter(W7hConsumablesContract.Model model, W7hConsumablesContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The screen is drawn once the product info has arrived, since it reads it (the filter's page,
     * which needs none, also when it fails); a device without a stored record closes the screen.
     */
    public void initPresenter(Activity activity, long deviceId, int deviceType, int viewType) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.viewType = viewType;
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        // Without a record nothing else is requested: the screen closes and initPresenter returns.
        if (w7hRecord == null) {
            mRootView.killMyself();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Same query as the guide list's related-products request: the fixed string W7H and the
        // current user's id.
        params.put("deviceType", "W7H");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        // The whole result goes to the shared cache before any null check, so the
                        // cache is filled even when the result has no W7h entry.
                        W7hDataUtils.getInstance().setRelativeProductInfo(result);
                        if (result != null && result.getStandard() != null) {
                            // productsInfo stays null when the result or its standard part is
                            // missing.
                            productsInfo = result.getStandard().getW7h();
                        }
                        // For example, viewType 1 with a W7h entry is drawn; viewType 2 without
                        // one skips setupViews entirely; viewType 3 is drawn in both cases.
                        if (mRootView != null && (productsInfo != null || W7hConsumablesPresenter.this.viewType == 3)) {
                            mRootView.setupViews(w7hRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            // The error is shown for every viewType, but only the filter's page is
                            // drawn after it.
                            mRootView.showMessage(errorInfor.getMsg());
                            // The filter's page needs no product info.
                            if (W7hConsumablesPresenter.this.viewType == 3) {
                                mRootView.setupViews(w7hRecord);
                            }
                        }
                    }
                });
        // The replace guide reads the guides from the cache.
        if (W7hDataUtils.getInstance().getW7hAllGif() == null) {
            getCopyWritingGifVideo();
        }
    }

    /**
     * Fills the shared guide media cache; errors are dropped without a message, and this screen's
     * drawing does not wait for the result.
     */
    public void getCopyWritingGifVideo() {
        mModel.getCopyWritingGifVideo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hCopyWritingGifVideoResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hCopyWritingGifVideoResult result) {
                        // Stored as delivered, null included.
                        W7hDataUtils.getInstance().setW7hAllGif(result);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                    }
                });
    }

    /**
     * The last replacement of a consumable (the filter element), from startIndex on.
     */
    public void getConsumablesRecord(int startIndex, int deviceType) {
        // For example, deviceId 42 and startIndex 0 send deviceId 42, the given deviceType,
        // startIndex 0 and name filterElement; the answer goes through showLastRecordDate like the
        // tank records.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Uses the argument, not the field of the same name.
        params.put("deviceType", String.valueOf(deviceType));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("name", "filterElement");
        showLastRecordDate(mModel.getConsumablesRecord(params));
    }

    /**
     * The last time the water tank of this viewType was reset, from startIndex on.
     */
    public void getRecord(int startIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("startIndex", String.valueOf(startIndex));
        // The tank is picked by viewType, so viewType 2 sends type 2; unlike the filter request,
        // this one sends no name or deviceType.
        params.put("type", String.valueOf(viewType));
        showLastRecordDate(mModel.getWaterResetRecord(params));
    }

    /**
     * Shared by both record requests, which return the same wrapped ReplaceRecord type. Only
     * lastRecordDate is passed to the view; a null result changes nothing, and an error is shown
     * as a message.
     */
    private void showLastRecordDate(Observable<HttpResult<ReplaceRecord>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord result) {
                        if (mRootView != null && result != null) {
                            mRootView.updateLastRecordDate(result.getLastRecordDate());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Resets the filter element's days (w7h/filterReset), then reloads the record from the server.
     */
    public void filterReset() {
        Map<String, String> params = new HashMap<>();
        // The reset endpoint names the device deviceId, while getDeviceDetail sends it as id.
        params.put("deviceId", String.valueOf(deviceId));
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that subscribes
        // rather than on the io thread.
        mModel.filterReset(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Runs on the main thread once onSuccess or _onError has finished, hiding the
                    // loading view either way; a getDeviceDetail call started from onSuccess is
                    // still running then and shows no loading of its own.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // No reload is started for a screen that is gone.
                        if (mRootView != null) {
                            getDeviceDetail();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the record by id after a filter reset; a non-null result is stored first and then
     * drawn, so the store and the screen agree.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getDeviceDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W7hRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(W7hRecord record) {
                        // A null body keeps the store and w7hRecord unchanged.
                        if (record == null) {
                            return;
                        }
                        W7hDataUtils.getInstance().updateRecord(deviceId, record);
                        w7hRecord = record;
                        if (mRootView != null) {
                            mRootView.setupViews(w7hRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup, the injected references and the activity are cleared.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        this.activity = null;
    }
}
