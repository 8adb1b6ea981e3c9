/*
 * Runs the home screen for both the standard device and the lite variant, chosen by deviceType
 * through isLite. Each load, save and control call switches between T7DataUtils and
 * T7LiteDataUtils, or between the two sets of model methods. initParams draws the cached record at
 * once, then starts the detail fetch, the related-products fetch and, for the standard device
 * only, the guide media fetch, without waiting for one another. The detail fetch replaces both the
 * t7Record field and the stored copy, and cleanup reuses it to refresh after a command. initParams
 * must run first, since every request reads deviceId and deviceType.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the T7 and T7 lite home screens: the stored record first, then the server's copy
 * (t7/device_detail, t7lite/device_detail), the related products, and the device controls (controlDevice).
 */
@ActivityScope
public class T7HomePresenter extends BasePresenter<T7HomeContract.Model, T7HomeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    public long deviceId;
    /**
     * 28 T7, 31 T7 lite.
     */
    public int deviceType;
    /**
     * Starts as the cached record and is replaced by each non-null detail response.
     */
    public T7Record t7Record;

    @Inject
    public T7HomePresenter(T7HomeContract.Model model, T7HomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Shows the stored record and fetches the current one; closes the screen when the device is
     * not stored.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // deviceType is set before this line because it decides which store is read. A type that
        // is not the lite constant reads the standard store.
        t7Record = isLite() ? T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId) : T7DataUtils.getInstance().getT7RecordById(deviceId);
        if (t7Record == null) {
            mRootView.killMyself();
            return;
        }
        // Drawing the cached record first gives the screen content before the network answers. The
        // detail response redraws the screen later.
        mRootView.setupView(t7Record);
        getDeviceDetail();
        getRelatedProductsInfor();
        // The AI pH and blood screens read the T7's guides from the cache.
        if (!isLite() && T7DataUtils.getInstance().getT7AllGif() == null) {
            getCopyWritingGifVideo();
        }
    }

    /**
     * The result goes into T7DataUtils, and failures are ignored. The cache then stays empty, so
     * the next initParams for the standard device requests it again.
     */
    public void getCopyWritingGifVideo() {
        mModel.getCopyWritingGifVideo()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T7CopyWritingGifVideoResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(T7CopyWritingGifVideoResult result) {
                        T7DataUtils.getInstance().saveT7AllGif(result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * The related products, kept in the data holder for the AI pH and blood pages' buy entries.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> map = new HashMap<>();
        // The variant is sent by name: "T7Lite" when isLite is true, otherwise "T7".
        map.put("deviceType", isLite() ? "T7Lite" : "T7");
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor information) {
                        // The list is saved into the store of the matching variant, so each
                        // variant's screens read their own product list.
                        if (isLite()) {
                            T7LiteDataUtils.getInstance().saveRelativeProductInfo(information);
                        } else {
                            T7DataUtils.getInstance().saveRelativeProductInfo(information);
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

    public boolean isLite() {
        // Compares with the constant from T7LiteDataUtils. Any other deviceType, including the
        // default 0 before initParams runs, counts as the standard device.
        return deviceType == T7LiteDataUtils.T7_LITE_TYPE;
    }

    /**
     * Fetches the record by id from the variant's detail endpoint. A null response is skipped, so
     * the cached record stays on screen. An error only shows a message and touches neither the
     * field nor the store.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        (isLite() ? mModel.t7LiteDeviceDetail(params) : mModel.t7DeviceDetail(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T7Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T7Record record) {
                        if (record == null) {
                            return;
                        }
                        // The field, the store and the view all take the same new record, so later
                        // calls in this presenter work with the server's copy.
                        t7Record = record;
                        if (isLite()) {
                            T7LiteDataUtils.getInstance().saveT7LiteRecord(record);
                        } else {
                            T7DataUtils.getInstance().saveT7Record(record);
                        }
                        if (mRootView != null) {
                            mRootView.setupView(record);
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
     * Starts a clean: type "start" with kv {"start_action":0}, as the T6 does. The device's new
     * state is fetched once the command went through.
     */
    public void cleanup() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "start");
        params.put("kv", "{\"start_action\":0}");
        (isLite() ? mModel.t7LiteControlDevice(params) : mModel.controlDevice(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // The returned string is not used. The detail is fetched again so the screen
                    // shows the state after the clean started.
                    @Override
                    public void onSuccess(String data) {
                        getDeviceDetail();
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
        this.mAppManager = null;
        this.mApplication = null;
    }
}
