/*
 * Presenter for moving a cloud service to another device and for looking up that device
 * beforehand. Each request runs on the IO scheduler, shows loading while it is active, delivers
 * results on the main thread and is bound to the view's lifecycle. Both success paths post a
 * ServiceUpdateEvent on the default EventBus. A successful transfer also clears cached trial
 * preferences for the source device. Dependencies arrive through the constructor, and onDestroy
 * clears them.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.ServiceUpdateEvent;
import com.tordavia.android.activities.cloudservice.mode.TransferDeviceInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CloudServiceTransferPresenter extends BasePresenter<CloudServiceTransferContract.Model, CloudServiceTransferContract.View> {
    /**
     * Assigned in the constructor rather than by field injection, so it is already set when the
     * constructor returns.
     */
    public RxErrorHandler mErrorHandler;


    public Application mApplication;

    @Inject
    public CloudServiceTransferPresenter(CloudServiceTransferContract.Model model, CloudServiceTransferContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Requires a logged-in user, because the user id is read from the current login result without
     * a null check.
     */
    public void h3CloudServiceTransfer(CloudService cloudService, String sn, int deviceType) {
        Map<String, String> map = new HashMap<>();
        // The userId comes from global login state rather than a parameter, so the caller cannot
        // choose whose service is transferred.
        map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        map.put("serviceId", String.valueOf(cloudService.getId()));
        map.put("deviceTypeId", String.valueOf(deviceType));
        map.put("sn", sn);

        // doAfterTerminate runs after either success or error, so loading is hidden on both paths.
        mModel.cloudServiceTransfer(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        // Posted before the view check, so other subscribers hear of the transfer
                        // even when this screen's view is gone.
                        EventBus.getDefault().post(new ServiceUpdateEvent());
                        if (mRootView != null) {
                            mRootView.showTransferSuccessWindow();
                        }
                        // Clears a preference keyed by deviceId, deviceType and service id joined
                        // with underscores; deviceId 88, deviceType 27 and service 5 give the key
                        // "88_27_5".
                        DataHelper.setStringSF(mApplication, cloudService.getDeviceId() + "_" + deviceType + "_" + cloudService.getId(), "");
                        // Device types 27 and 21 share one key prefix, which has no underscore
                        // before the type, e.g. type 27 and device 88 end in "TIP27_88"; any other
                        // type uses a prefix ending in an underscore.
                        if (deviceType == 27) {
                            DataHelper.setBooleanSF(mApplication, "com.tordavia.android.T6_DEVICE_HOME_FREE_TRIAL_TIP" + deviceType + "_" + cloudService.getDeviceId(), false);
                        } else if (deviceType == 21) {
                            DataHelper.setBooleanSF(mApplication, "com.tordavia.android.T6_DEVICE_HOME_FREE_TRIAL_TIP" + deviceType + "_" + cloudService.getDeviceId(), false);
                        } else {
                            DataHelper.setBooleanSF(mApplication, "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + deviceType + "_" + cloudService.getDeviceId(), false);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());//显示错误信息
                        }
                    }
                });
    }

    /**
     * subType is not sent to the server; it is only handed to the view along with the lookup
     * result.
     */
    public void getTransferDeviceInfo(String sn, int deviceType, int subType) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceTypeId", String.valueOf(deviceType));
        map.put("sn", sn);

        mModel.transferDeviceInfo(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())//隐藏进度条
                .subscribe(new TordaviaErrorHandleSubscriber<TransferDeviceInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(TransferDeviceInfo info) {
                        // A lookup also posts a ServiceUpdateEvent, even though nothing has been
                        // transferred yet.
                        EventBus.getDefault().post(new ServiceUpdateEvent());
                        if (mRootView != null) {
                            mRootView.showDeviceInfoWindow(info, subType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());//显示错误信息
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after the base cleanup drops the references to the error handler and the
        // application once the screen ends.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
