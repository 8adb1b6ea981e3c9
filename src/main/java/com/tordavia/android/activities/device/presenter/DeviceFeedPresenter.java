/*
 * Presents a device's feeding plan and lets the user suspend or resume it. initParams must run
 * first: it stores the device id and type, shows any locally cached plan at once, then calls
 * getPlan to fetch the current plan, which replaces both the cache and the feederPlan field.
 * changeSuspendState sends a suspend or restore request depending on the plan's suspended flag. On
 * success it flips the local copy, saves it, posts a FeedPlanChangedEvent and redraws the view.
 * Both requests choose their model call by device type, and for any type other than 4, 6, 9 and 11
 * they send nothing.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.DeviceFeedContract;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class DeviceFeedPresenter extends BasePresenter<DeviceFeedContract.Model, DeviceFeedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;

    public long   deviceId;
    public int    deviceType;
    /**
     * Current plan used by every method: it is seeded from the cache in initParams, replaced by
     * each successful getPlan, and changed in place by changeSuspendState.
     */
    public FeederPlan feederPlan;

    @Inject
    public DeviceFeedPresenter(DeviceFeedContract.Model model, DeviceFeedContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The cached plan can be null, for example on a first visit, and then the view waits for
        // the network result from getPlan.
        feederPlan = DeviceUtils.getPlanForDeviceId(deviceId, deviceType);
        if (feederPlan != null) {
            mRootView.refreshFeederPlanContent(feederPlan);
        }
        getPlan();
    }

    /**
     * Needs feederPlan to have been set by initParams or getPlan, because its suspended flag
     * decides whether to suspend or restore.
     */
    public void changeSuspendState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable observable = null;
        // A suspended value of 0 sends a suspend request, and any other value sends a restore
        // request.
        if (feederPlan.getSuspended() == 0) {
            switch(deviceType){
                case 4:
                    observable = mModel.suspendD1Plan(map);
                    break;
                case 6:
                    observable = mModel.suspendD2Plan(map);
                    break;
                case 9:
                    observable = mModel.suspendD3Plan(map);
                    break;
                case 11:
                    observable = mModel.suspendD4Plan(map);
                    break;
            }
        } else {
            switch(deviceType){
                case 4:
                    observable = mModel.restoreD1Plan(map);
                    break;
                case 6:
                    observable = mModel.restoreD2Plan(map);
                    break;
                case 9:
                    observable = mModel.restoreD3Plan(map);
                    break;
                case 11:
                    observable = mModel.restoreD4Plan(map);
                    break;
            }
        }
        // For a device type outside 4, 6, 9 and 11 no request exists, so nothing is sent and no
        // loading indicator appears.
        if(observable==null){
            return;
        }
        // doOnSubscribe comes after subscribeOn, so showLoading runs on the thread that calls
        // subscribe rather than on the io thread. doAfterTerminate comes after observeOn, so
        // hideLoading runs on the main thread after either success or error.
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread()) //上游在子线程 下游在主线程
                .doAfterTerminate(() -> mRootView.hideLoading())
                .compose(RxUtils.bindToLifecycle(mRootView)) //transformer 管理生命周期
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // After a suspend, 0 becomes 1. After a restore, any nonzero value such as
                        // 1 or 2 becomes 0, which matches how the branch above was chosen.
                        feederPlan.setSuspended(feederPlan.getSuspended() == 0 ? 1 : 0);
                        // The plan is saved before the event is posted, so anything that reads the
                        // cache after the event sees the new flag.
                        DeviceUtils.savePlanForDeviceId(deviceId, feederPlan, deviceType);
                        EventBus.getDefault().post(new FeedPlanChangedEvent(deviceId,deviceType));
                        // The response arrives asynchronously, so the view reference is checked
                        // before it is used.
                        if(mRootView!=null) {
                            mRootView.refreshFeederPlanContent(feederPlan);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView!=null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the plan for the stored deviceId and deviceType without a loading indicator. On
     * success the server result is cached first, then becomes feederPlan and is shown. On error
     * only the message is shown, and feederPlan keeps its previous value.
     */
    public void getPlan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<FeederPlan>> observable = null;
        switch(deviceType){
            case 4:
                observable = mModel.getD1Plan(map);
                break;
            case 6:
                observable = mModel.getD2Plan(map);
                break;
            case 9:
                observable = mModel.getD3Plan(map);
                break;
            case 11:
                observable = mModel.getD4Plan(map);
                break;
        }
        if(observable==null){
            return;
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //上游在子线程 下游在主线程
                .compose(RxUtils.bindToLifecycle(mRootView)) //transformer 管理生命周期
                .subscribe(new TordaviaErrorHandleSubscriber<FeederPlan>(mErrorHandler) {

                    @Override
                    public void onSuccess(FeederPlan result) {
                        DeviceUtils.savePlanForDeviceId(deviceId, result, deviceType);
                        feederPlan = result;
                        if(mRootView!=null) {
                            mRootView.refreshFeederPlanContent(feederPlan);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView!=null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Clears the error handler and application references after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
