/*
 * Presenter for a cloud service detail screen that loads a device's service data, deletes a
 * service and switches an upload setting, choosing the model call by a numeric device type where
 * several endpoints exist. Every request runs on the IO scheduler, is bound to the view's
 * lifecycle and delivers callbacks on the main thread, where errors pass through the shared
 * RxErrorHandler and end as a view message. A successful delete or settings update posts a
 * ServiceUpdateEvent on the default EventBus for any subscriber. Service data reaches the view as
 * a fastjson string, with its product list reversed first. Dependencies arrive through the
 * constructor, and onDestroy sets them to null.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.ServiceUpdateEvent;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ServiceDetailPresenter extends BasePresenter<ServiceDetailContract.Model, ServiceDetailContract.View> {
    /**
     * These are set by the constructor and cleared by onDestroy, and each request passes the
     * handler to its subscriber.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public ServiceDetailPresenter(ServiceDetailContract.Model model, ServiceDetailContract.View rootView, RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }

    /**
     * Sends the logged-in user's id together with the service and device type ids, with the
     * numbers turned into strings because the map holds only strings.
     */
    public void h3DeleteService(int serviceId, int deviceTypeId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        map.put("serviceId", String.valueOf(serviceId));
        map.put("deviceTypeId", String.valueOf(deviceTypeId));
        mModel.deleteService(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The event is posted before the view check, so subscribers learn of the
                        // deletion even if this screen is gone, and the screen then closes itself.
                        EventBus.getDefault().post(new ServiceUpdateEvent());
                        if (mRootView != null) {
                            mRootView.killMyself();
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

    public void updateSettings(boolean isUpload, long id, int deviceType) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        // kv is a small JSON text, so isUpload true gives {"upload": 1} and false gives {"upload":
        // 0}.
        map.put("kv", "{\"upload\": " + (isUpload ? 1 : 0) + "}");
        Observable<HttpResult<String>> observable = null;
        // device type ids
        switch (deviceType) {
            case 21:
                observable = mModel.updateT5Settings(map);
                break;
            case 25:
                observable = mModel.updateSettings(map);
                break;
            case 26:
                observable = mModel.updateD4hSettings(map);
                break;
            case 27:
                observable = mModel.updateT6Settings(map);
                break;
            case 29:
                observable = mModel.updateW7hSettings(map);
                break;
            default:
                break;
        }
        // When the type matches no case, nothing is sent and the view is not told.
        if (observable != null) {
            observable
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String data) {
                            // On success only the event is posted, and the view itself is not
                            // called.
                            EventBus.getDefault().post(new ServiceUpdateEvent());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                // The view is told that the update failed before it is shown the
                                // error text.
                                mRootView.updateSettingFailed();
                                mRootView.showMessage(error.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * The device type goes straight to the model with no switch here, so this method rejects no
     * type itself.
     */
    public void getServiceByDeviceId(int deviceType, long deviceId) {
        Map<String, String> options = new HashMap<>();
        options.put("deviceId", String.valueOf(deviceId));
        mModel.getServiceByDeviceId(options, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                    @Override
                    public void onSuccess(CloudService data) {
                        // Reverses the product list in place before serialising, so a list [a, b,
                        // c] reaches the view as [c, b, a].
                        Collections.reverse(data.getProductList());
                        if (mRootView != null) {
                            mRootView.getServiceInfo(JSON.toJSONString(data));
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
     * Uses the same type-to-call mapping as updateSettings, but 28 also has an endpoint here. Any
     * type without a case leaves observable null, and then the request is skipped.
     */
    public void getDeviceServiceInfo(int deviceType, int serviceId) {
        Map options = new HashMap();
        options.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        options.put("serviceId", String.valueOf(serviceId));
        Observable observable = null;
        // device type ids
        switch (deviceType) {
            case 21:
                observable = mModel.getT5DeviceServiceInfo(options);
                break;
            case 25:
                observable = mModel.getD4shDeviceServiceInfo(options);
                break;
            case 26:
                observable = mModel.getD4hDeviceServiceInfo(options);
                break;
            case 27:
                observable = mModel.getT6DeviceServiceInfo(options);
                break;
            case 28:
                observable = mModel.getT7DeviceServiceInfo(options);
                break;
            case 29:
                observable = mModel.getW7hDeviceServiceInfo(options);
                break;
        }

        if (observable != null) {
            observable
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mRootView != null) {
                                mRootView.hideLoading();
                            }
                        }
                    })
                    .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                        @Override
                        public void onSuccess(CloudService data) {
                            // The same in-place reversal as getServiceByDeviceId, so both loading
                            // paths give the view the same order.
                            Collections.reverse(data.getProductList());
                            if (mRootView != null) {
                                mRootView.getServiceInfo(JSON.toJSONString(data));
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // Here a failure also closes the screen after the message, because
                            // without this data the screen has nothing to show.
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                mRootView.killMyself();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then the handler and Application references are
        // dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
