/*
 * Presenter for the D4 skin selection screen: it sends the chosen colour setting for one device to
 * the server, then updates the stored record and closes the screen on success. The error handler,
 * app manager and application arrive by field injection after the constructor returns, so the
 * constructor cannot use them. initParam must run before updateDeviceSettings, because the request
 * reads deviceId.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4SkinSelectPresenter extends BasePresenter<D4SkinSelectContract.Model, D4SkinSelectContract.View> {
    /**
     * Set after construction by the members injector and cleared in onDestroy, like the two fields
     * below.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    public Context context;
    /**
     * Zero until initParam stores the device; sent as "id" with each settings update.
     */
    public long deviceId;

    @Inject
    public D4SkinSelectPresenter(D4SkinSelectContract.Model model, D4SkinSelectContract.View rootView) {
        super(model, rootView);
    }


    public void initParam(Context context, long deviceId) {
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Builds the kv value by string concatenation, so value 3 becomes {"colorSetting": 3}; the
     * device id goes under "id" rather than "deviceId".
     */
    public void updateDeviceSettings(int value) {
        Map<String, String> params = new HashMap<>();
        String jsonStr = "{\"colorSetting\": " + value + "}";
        params.put("kv", jsonStr);
        params.put("id", String.valueOf(deviceId));

        // This chain has no lifecycle binding, so the callbacks check mRootView for null before
        // they touch the view.
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String infor) {
                        HashMap<String, Object> postValues = new HashMap<>();
                        // The local record is updated and saved only after the server accepts the
                        // change, if the device is still stored. After that the screen closes.
                        D4Record d4RecordByDeviceId = D4Utils.getD4RecordByDeviceId(deviceId);
                        if (d4RecordByDeviceId != null) {
                            d4RecordByDeviceId.getSettings().setColorSetting(value);
                            d4RecordByDeviceId.save();
                        }

                        if (mRootView != null)
                            mRootView.killMyself();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // An error leaves the local record unchanged and keeps the screen open.
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }


}
