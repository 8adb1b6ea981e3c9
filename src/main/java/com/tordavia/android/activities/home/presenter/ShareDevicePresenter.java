/*
 * Loads the user's own family devices and own shared devices for the share-device screen. On
 * request, it fetches a device type's related-product settings and opens that type's settings
 * screen. initParam stores the context and starts both list loads; each load runs its model call
 * on an IO thread, binds it to the view's lifecycle and delivers results on the main thread, where
 * the view is refreshed or shown the error message. getRelatedProductsInfor maps a numeric device
 * type to a type code for the request, then maps the same number to a settings activity whose
 * intent it hands to ActivityUtils.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.D2SettingActivity;
import com.tordavia.android.activities.home.contract.ShareDeviceContract;
import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ActivityUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ShareDevicePresenter extends BasePresenter<ShareDeviceContract.Model, ShareDeviceContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Set only by initParam. getRelatedProductsInfor casts it to Activity, so it must be an
     * Activity and initParam must run before any settings request.
     */
    public Context mContext;

    @Inject
    public ShareDevicePresenter(ShareDeviceContract.Model model, ShareDeviceContract.View rootView) {
        super(model, rootView);
    }

    public void initParam(Context context) {
        // The context is stored before the loads start, because later callbacks read it. The two
        // requests are started back to back and do not wait on each other.
        mContext = context;

        getOwnFamilyDevice();
        getOwnShareDevice();
    }

    public void getOwnFamilyDevice() {
        // Step order matters: subscribeOn moves the model call to an IO thread, and observeOn,
        // placed after the lifecycle binding, moves the callbacks to the main thread so they can
        // touch the view.
        mModel.getOwnFamilyDevice()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .subscribe((new TordaviaErrorHandleSubscriber<List<MyDeviceData>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<MyDeviceData> deviceList) {
                        // A null list or a null view skips the refresh. An empty list is still
                        // passed to the view.
                        if (deviceList != null && mRootView != null) {
                            mRootView.refreshOwnFamilyDevice(deviceList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfo) {
                        if (mRootView != null) {
                            // Only the error's message reaches the view; nothing is retried.
                            mRootView.showMessage(errorInfo.getMsg());
                        }
                    }
                }));
    }

    /**
     * The success callback of getRelatedProductsInfor passes its own deviceId to newIntent. This
     * field holds the id from the most recent call.
     */
    public long mDeviceId;

    public void getOwnShareDevice() {
        // This is the same pipeline as getOwnFamilyDevice, plus a null-checked showLoading and a
        // hideLoading step that runs once the request has either succeeded or failed.
        mModel.getOwnShareDevice()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (mRootView != null) {
                        mRootView.showLoading();
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe((new TordaviaErrorHandleSubscriber<List<ShareDeviceData>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<ShareDeviceData> deviceList) {
                        if (deviceList != null && mRootView != null) {
                            mRootView.refreshOwnShareDevice(deviceList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfo) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfo.getMsg());
                        }
                    }
                }));
    }

    /**
     * 获取共享设备配置信息
     */
    public void getRelatedProductsInfor(int deviceType, long deviceId) {
        // Records the id of the most recent request.
        mDeviceId = deviceId;
        // userId is always sent, but deviceType is sent only for the codes listed below. Any other
        // number sends just userId, and the success handler then opens nothing.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // Numeric type maps to type code: 6 to D2, 9 to D3, 11 to D4, 7 to T3, 15 to T4, 27 to T6,
        // 20 to D4S, 26 to D4H, and 25 to D4SH. For example, 9 sends deviceType=D3 and later opens
        // D3SettingActivity.
        switch (deviceType) {
            case 6:
                paramsMap.put("deviceType", "D2");
                break;
            case 9:
                paramsMap.put("deviceType", "D3");
                break;
            case 11:
                paramsMap.put("deviceType", "D4");
                break;
            case 7:
                paramsMap.put("deviceType", "T3");
                // T3 is the only type that also sends a serial number, read through BleDeviceUtils
                // from the T3 record for deviceId.
                paramsMap.put("sn", BleDeviceUtils.getT3RecordByDeviceId(deviceId).getSn());
                break;
            case 15:
                paramsMap.put("deviceType", "T4");
                break;
            case 27:
                paramsMap.put("deviceType", "T6");
                break;
            case 20:
                paramsMap.put("deviceType", "D4S");
                break;
            case 26:
                paramsMap.put("deviceType", "D4H");
                break;
            case 25:
                paramsMap.put("deviceType", "D4SH");
                break;
        }
        // Unlike the list loads, this request shows no loading indicator; the result is still
        // handled on the main thread.
        mModel.getRelatedProductsInfor(paramsMap).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor infor) {
                        // The switch uses the method's own deviceType argument, so each response
                        // opens the screen that matches its request. Every branch builds that
                        // type's settings intent with deviceId and the returned settings, then
                        // hands it to getDeviceDetailAndEnterAppointView with deviceId and
                        // deviceType.
                        switch (deviceType) {
                            case 6:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D2SettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 9:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D3SettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 11:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D4SettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 7:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, T3SettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 15:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, T4SettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 27:
                                // T6 is the only settings intent that also receives deviceType.
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, T6SettingActivity.newIntent(mContext, deviceId, deviceType, infor));
                                break;
                            case 20:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D4sSettingActivity.newIntent(mContext, deviceId, infor));
                                break;
                            case 26:
                                // Codes 26 and 25 share D4shSettingActivity and differ only in the
                                // third argument: 1 for 26 and 0 for 25.
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D4shSettingActivity.newIntent(mContext, deviceId, 1, infor));
                                break;
                            case 25:
                                ActivityUtils.getInstance().getDeviceDetailAndEnterAppointView((Activity) mContext, deviceId, deviceType, D4shSettingActivity.newIntent(mContext, deviceId, 0, infor));
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and then the injected references are dropped. The request
        // methods pass mErrorHandler to their subscribers when they start, so a request started
        // after this would receive null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
