/*
 * Presenter that asks the backend for free-trial information about one device and passes the
 * result to its view. getFreeTrialInfor builds a JSON request body, hands it to the model, runs
 * the call on the IO scheduler and delivers the result on the Android main thread. The
 * subscription is bound to the view's lifecycle. Its three dependency fields are filled by field
 * injection after construction, so they are null inside the constructor.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class CloudServiceFreeTrialPresenter extends BasePresenter<CloudServiceFreeTrialContract.Model, CloudServiceFreeTrialContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CloudServiceFreeTrialPresenter(CloudServiceFreeTrialContract.Model model, CloudServiceFreeTrialContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references after the base cleanup lets the presenter release the
        // application-level objects once the screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Sends deviceId and actPackageId as decimal strings, e.g. deviceId 1024 and actPackageId 7
     * become "1024" and "7". Only a successful response reaches the view.
     */
    public void getFreeTrialInfor(final long deviceId, final int deviceType, final int actPackageId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("actPackageId", String.valueOf(actPackageId));
        // Locale.ROOT keeps lowercasing independent of the phone's language, so locale-specific
        // case rules cannot change the sent value.
        map.put("deviceType", CommonUtils.getDeviceTypeStringByInt(deviceType).toLowerCase(Locale.ROOT));
        // The map is serialized by Gson into a flat JSON object of string values. HashMap gives no
        // fixed key order, which JSON objects do not need.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), (new Gson()).toJson(map));
        mModel.getFreeInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CloudServiceFreeTrialInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(CloudServiceFreeTrialInfo listInfo) {
                        // Runs on the main thread because of observeOn, so the view can be updated
                        // directly.
                        mRootView.refreshFreeTrialInfor(listInfo);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

}
