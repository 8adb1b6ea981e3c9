/*
 * Looks up cloud-service data through the model and then replaces the current screen with the
 * service detail screen. Each request follows the same steps: parameters go into a string map, the
 * model call runs on an io thread and is composed with RxUtils.bindToLifecycle(mRootView). Results
 * arrive on the Android main thread, where the error branch shows the server message on the view.
 * initParam stores the Context before it starts the schema fetch. getServiceList and
 * getServiceByDeviceId each end by launching ServiceDetailActivity and calling killMyself.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CloudServiceWebViewPresenter extends BasePresenter<CloudServiceWebViewContract.Model, CloudServiceWebViewContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParam and read when the schema list arrives, where it is passed to
     * CommonUtils.saveThirdPartyAppSchemas.
     */
    public Context context;

    @Inject
    public CloudServiceWebViewPresenter(CloudServiceWebViewContract.Model model, CloudServiceWebViewContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The context is stored before the fetch starts, so the success callback finds it set.
     */
    public void initParam(Context context) {
        this.context = context;
        getThirdPartyAppSchema();
    }

    /**
     * Fetches every service for the logged-in user and filters locally by deviceId. If no service
     * matches, the callback does nothing and this screen stays open.
     */
    public void getServiceList(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        mModel.serviceManage(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CloudService> response) {
                        // Scans in server order. For example, with device ids [3, 7, 7] and
                        // deviceId 7, index 1 is used, and the break stops index 2 from launching
                        // a second screen.
                        for (int i = 0; i < response.size(); i++) {
                            if (response.get(i).getDeviceId() == deviceId) {
                                CloudService cloudService = response.get(i);
                                // The product name, work-index date and cycle all come from the
                                // first product, so the matched service needs at least one
                                // product, and its work-index date must parse as a long. The whole
                                // service is also passed as fastjson text.
                                mRootView.launchActivity(ServiceDetailActivity.newIntent((BaseActivity) mRootView, cloudService.getDeviceType(), cloudService.getDeviceId(), cloudService.getName(), cloudService.getPim(), response.get(i).getProductList().get(0).getName(), Long.parseLong(response.get(i).getProductList().get(0).getWorkIndate()), cloudService.getSubscribe(), cloudService.getUpload(), response.get(i).getProductList().get(0).getCycle(), cloudService.getId(), JSON.toJSONString(cloudService)));
                                mRootView.killMyself();
                                break;
                            }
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
     * Saves the fetched schema strings only when the list is non-null and holds at least one
     * entry. A null or empty result saves nothing.
     */
    private void getThirdPartyAppSchema() {
        mModel.getThirdPartyAppSchema().subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<String> response) {
                        if (response != null && response.size() > 0) {
                            CommonUtils.saveThirdPartyAppSchemas(context, response);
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

    public void getServiceByDeviceId(int deviceType, long deviceId) {
        Observable observable = null;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Types 28, 25, 26, 21, 27 and 29 each select their own model method. Any other type
        // leaves observable null, so no request is made and the view gets no message.
        switch (deviceType) {
            case 28:
                observable = mModel.getT7ServiceByDeviceId(params);
                break;
            case 25:
                observable = mModel.getServiceByDeviceId(params);
                break;
            case 26:
                observable = mModel.getD4hServiceByDeviceId(params);
                break;
            case 21:
                observable = mModel.getT5ServiceByDeviceId(params);
                break;
            case 27:
                observable = mModel.getT6ServiceByDeviceId(params);
                break;
            case 29:
                observable = mModel.getW7hServiceByDeviceId(params);
                break;
            default:
        }
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                        @Override
                        public void onSuccess(CloudService response) {
                            // Reverses the product list in place before it is serialized, so the
                            // detail screen receives it in the opposite order to the server's; for
                            // example, [a, b, c] arrives as [c, b, a].
                            Collections.reverse(response.getProductList());
                            mRootView.launchActivity(ServiceDetailActivity.newIntent((BaseActivity) mRootView, JSON.toJSONString(response)));
                            mRootView.killMyself();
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
     * The base cleanup runs first, then the handler and application references held here are
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
