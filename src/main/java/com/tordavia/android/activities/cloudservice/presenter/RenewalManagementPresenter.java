/*
 * Presenter for a renewal management screen that sends two requests through the injected model and
 * hands the results to the view. unSign posts a JSON body holding the subscription number and
 * tells the view when it succeeds. renewalManageForBundle sends the same number in a string map
 * and passes the returned plan list to the view. Both run the request on the IO scheduler, bind it
 * to the view's lifecycle and deliver callbacks on the Android main thread, and failures end as a
 * view message. The three @Inject fields are set by field injection after the constructor returns,
 * and onDestroy clears them.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;
import com.tordavia.android.activities.cloudservice.mode.DeviceServiceInfo;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class RenewalManagementPresenter extends BasePresenter<RenewalManagementContract.Model, RenewalManagementContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public RenewalManagementPresenter(RenewalManagementContract.Model model, RenewalManagementContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The body is the map serialised by Gson, so a call with "A1" sends {"subNo":"A1"} as
     * application/json.
     */
    public void unSign(String subNo){
        Map map = new HashMap();
        map.put("subNo", subNo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        // The request runs on an IO thread and the callbacks run on the main thread, so the view
        // can be touched inside them. This method binds to the lifecycle with RxUtils, while
        // renewalManageForBundle uses RxLifecycleUtils.
        mModel.unSign(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object object) {
                        // The view may be detached by the time the response arrives, so each
                        // callback checks it before use.
                        if(mRootView != null){
                            mRootView.unSign();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                        // The error arrives already converted to an ErrorInfor, and only its
                        // message text reaches the view.
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    /**
     * Unlike unSign, the subscription number goes to the model as a plain string map rather than a
     * JSON request body.
     */
    public void renewalManageForBundle(String subNo) {
        Map<String, String> options = new HashMap<>();
        options.put("subNo", subNo);
        mModel.renewalManageForBundle(options)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DeviceServiceInfo>(mErrorHandler) {
                               @Override
                               public void onSuccess(DeviceServiceInfo object) {
                                   // A null response body is dropped without any message, and the
                                   // view gets nothing.
                                   if (mRootView != null && object != null) {
                                       mRootView.getPlanList(object.getPlans());
                                   }
                               }

                               @Override
                               public void _onError(ErrorInfor error) {
                                   if (mRootView != null) {
                                       mRootView.showMessage(error.getMsg());
                                   }
                               }
                           }
                );
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then the injected references are dropped so the
        // presenter no longer holds the Application or AppManager.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
