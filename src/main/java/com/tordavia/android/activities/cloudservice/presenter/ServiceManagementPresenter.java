/*
 * Loads the logged-in user's cloud services and hands them to the view. getServiceList builds the
 * request, runs it on the io scheduler, binds it to the view's lifecycle and receives the answer
 * on the main thread. There the list or an error message reaches the view, and each step first
 * checks that the view is still set. onDestroy drops the error handler and Application after the
 * base teardown.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ServiceManagementPresenter extends BasePresenter<ServiceManagementContract.Model, ServiceManagementContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public ServiceManagementPresenter(ServiceManagementContract.Model model, ServiceManagementContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Sends the user id plus a v2 flag of "1" to the model. Callers must catch or declare
     * ParseException because the signature lists it.
     */
    public void getServiceList() throws ParseException {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        params.put("v2", String.valueOf(1));
        mModel.serviceManage(params)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.bindToLifecycle(mRootView))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                // The list is passed on exactly as received, an empty one included; no separate
                // empty-state view is chosen here.
                @Override
                public void onSuccess(List<CloudService> services) {
                    if (mRootView != null) {
                        mRootView.setCloudServiceList(services);
                    }
                }

                // Errors only show a message, and the list already on screen is left as it was.
                @Override
                public void _onError(ErrorInfor error) {
                    if (mRootView != null) {
                        mRootView.showMessage(error.getMsg());
                    }
                }
            });
    }

    /**
     * Runs the base teardown before dropping the two injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
