/*
 * Drives the screen that binds a device to a cloud service. It first loads the user's devices that
 * can take the service, then sends a bind request for one of them. initParams stores the service
 * id and type in fields and starts the device load, and cloudBindService later reads those fields,
 * so it relies on initParams having run first. Both requests run on the io scheduler, are tied to
 * the view's lifecycle and deliver results on the main thread, where the view is updated or shown
 * an error message. A successful bind also posts a ServiceUpdateEvent and clears stored per-device
 * keys for that device and service.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.ServiceUpdateEvent;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ServiceDeviceBindPresenter extends BasePresenter<ServiceDeviceBindContract.Model, ServiceDeviceBindContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and read by cloudBindService; it stays 0 until initParams runs.
     */
    public int serviceId;
    /**
     * Left unchanged when initParams gets a null service, so it keeps its earlier value, which is
     * 0 on a new presenter.
     */
    public int serviceType;

    @Inject
    public ServiceDeviceBindPresenter(ServiceDeviceBindContract.Model model, ServiceDeviceBindContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Only a service whose type is 1 narrows the device query by its supported type ids. Any other
     * type, or a null service, queries by deviceType alone.
     */
    public void initParams(int deviceType, int serviceId, CloudService cloudService) {
        this.serviceId = serviceId;
        if (cloudService != null) {
            serviceType = cloudService.getServiceType();
            if (serviceType == 1) {
                allCloudDevices(deviceType, cloudService.getSupportedDeviceTypeIds());
            } else {
                allCloudDevices(deviceType, null);
            }
        } else {
            allCloudDevices(deviceType, null);
        }
    }

    /**
     * Builds form params from the logged-in user's id and deviceType. The list is sent as a JSON
     * array string, so [21, 27] becomes "[21,27]", and the key is left out when the list is null
     * or empty.
     */
    public void allCloudDevices(int deviceType, List<Integer> list) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        params.put("deviceTypeId", String.valueOf(deviceType));
        if (list != null && !list.isEmpty()) {
            params.put("deviceTypeIdList", new Gson().toJson(list));
        }
        mModel.allCloudDevices(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<MineSupportCsDevice>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<MineSupportCsDevice> devices) {
                        if (devices.size() == 0) {
                            // The null check keeps a response that arrives after the view is gone
                            // from touching it.
                            if (mRootView != null) {
                                //显示暂无设备提示
                                mRootView.showEmptyDeviceView();
                            }
                        } else {
                            if (mRootView != null) {
                                //将绑定设备提示更新到界面
                                mRootView.showMineDevicesView(devices);
                            }
                        }
                    }

                    // Server and network failures arrive here as ErrorInfor and are shown only as
                    // a message; whatever the view showed before stays on screen.
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the bind request through the model method that matches deviceType. isBindService
     * changes the request only when the stored serviceType is 1.
     */
    public void cloudBindService(long deviceId, int deviceType, boolean isBindService) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        params.put("deviceId", String.valueOf(deviceId));
        params.put("serviceId", String.valueOf(this.serviceId));
        // serviceType is sent as "1" only when the stored type is 1 and isBindService is false.
        // For example, stored type 1 with isBindService true sends "0", and so does any other
        // stored type.
        if (this.serviceType == 1 && !isBindService) {
            params.put("serviceType", String.valueOf(1));
        } else {
            params.put("serviceType", String.valueOf(0));
        }
        // Stays null for a deviceType outside the six cases below, and then no request is sent and
        // the view gets no callback at all.
        Observable d4shcloudBindService = null;
        switch (deviceType) {
            case 25:
                d4shcloudBindService = mModel.d4shCloudBindService(params);
                break;
            case 26:
                d4shcloudBindService = mModel.d4hCloudBindService(params);
                break;
            case 21:
                d4shcloudBindService = mModel.t5CloudBindService(params);
                break;
            case 27:
                d4shcloudBindService = mModel.t6CloudBindService(params);
                break;
            case 28:
                d4shcloudBindService = mModel.t7CloudBindService(params);
                break;
            case 29:
                d4shcloudBindService = mModel.w7hCloudBindService(params);
                break;
        }
        // showLoading runs when the subscription starts and hideLoading runs after success or
        // error, so the spinner is cleared on both paths.
        if (d4shcloudBindService != null) {
            d4shcloudBindService.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String s) {
                            // The event is posted before the view check, so EventBus listeners are
                            // told about the change even when this view is already gone.
                            EventBus.getDefault().post(new ServiceUpdateEvent());
                            if (mRootView != null) {
                                mRootView.showBindSuccessView();
                            }
                            // Clears the value stored under deviceId_deviceType_serviceId; for
                            // device 1001, type 25 and service 7 the key is "1001_25_7".
                            DataHelper.setStringSF(mApplication, deviceId + "_" + deviceType + "_" + serviceId, "");
                            DataHelper.setBooleanSF(mApplication, "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + deviceType + "_" + deviceId, false);
                            DataHelper.setStringSF(mApplication, deviceId + "_" + deviceType + "_" + ServiceDeviceBindPresenter.this.serviceId, "");
                            DataHelper.setBooleanSF(mApplication, "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + deviceType + "_" + deviceId, false);
                            // Only the six deviceTypes from the switch can reach this callback, so
                            // the final else branch is taken only for 28. The banner key joins
                            // prefix, user id, device id and service id with no separator: user
                            // 42, device 1001 and service 7 give the prefix followed by "4210017".
                            if (deviceType == 25 || deviceType == 26) {
                                CommonUtils.addSysMap("com.tordavia.android.D4SH_D4H_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + deviceId + ServiceDeviceBindPresenter.this.serviceId, "");
                            } else if (deviceType == 27) {
                                CommonUtils.addSysMap("com.tordavia.android.T6_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + deviceId + ServiceDeviceBindPresenter.this.serviceId, "");
                            } else if (deviceType == 21) {
                                CommonUtils.addSysMap("com.tordavia.android.T5_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + deviceId + ServiceDeviceBindPresenter.this.serviceId, "");
                            } else if (deviceType == 29) {
                                CommonUtils.addSysMap("com.tordavia.android.W7H_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + deviceId + ServiceDeviceBindPresenter.this.serviceId, "");
                            } else {
                                CommonUtils.addSysMap("com.tordavia.android.T7_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + deviceId + ServiceDeviceBindPresenter.this.serviceId, "");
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
    }

    /**
     * The base teardown runs first; then the error handler and Application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
