/*
 * Fetches the free cloud service package offered for one device and passes it to the view. The
 * screen calls initParams with the device id and type, which at once sends a single request; the
 * presenter keeps no device state of its own. Its error handler, application and app manager
 * arrive by field injection after construction, so they are still null inside the constructor. The
 * request is tied to the view's lifecycle, and its reply or error is shown on the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class AutoGetFreePackagePresenter extends BasePresenter<AutoGetFreePackageContract.Model, AutoGetFreePackageContract.View> {
    /**
     * Read when getFreePackageInfo builds its subscriber, so this field must be injected before
     * initParams runs.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public AutoGetFreePackagePresenter(AutoGetFreePackageContract.Model model, AutoGetFreePackageContract.View rootView
    ) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager= null;
        this.mApplication = null;
    }

    public void initParams(long deviceId, int deviceType) {
        getFreePackageInfo(deviceId,deviceType);
    }

    /**
     * Asks for the free package of the device, as the free trial screen does: a JSON body of
     * strings with the device id and the device type's lowercase name. A refusal shows the
     * server's message.
     */
    public void getFreePackageInfo(long deviceId, int deviceType) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", CommonUtils.getDeviceTypeStringByInt(deviceType).toLowerCase(Locale.ROOT));
        // Gson writes the map as a flat JSON object, for example
        // {"deviceId":"42","deviceType":"foo"} for id 42 and a type named Foo. Key order follows
        // the HashMap and does not matter in JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        mModel.getFreePackageInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CloudServiceFreeTrialInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(CloudServiceFreeTrialInfo info) {
                        if (mRootView != null) {
                            mRootView.refreshFreePackageInfo(info);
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
