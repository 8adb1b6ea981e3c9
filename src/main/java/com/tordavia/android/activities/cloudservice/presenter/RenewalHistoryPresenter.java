/*
 * Loads the renewal history of one service and hands the records to the view.
 * h3ServiceChargeHistory sends the service id and device type id to the model as strings and runs
 * the call on an io thread. On the main thread it then shows either the records or the error
 * message. onDestroy clears the injected fields after the base cleanup.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;
import com.tordavia.android.activities.cloudservice.mode.RenewalRecord;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class RenewalHistoryPresenter extends BasePresenter<RenewalHistoryContract.Model, RenewalHistoryContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public RenewalHistoryPresenter(RenewalHistoryContract.Model model, RenewalHistoryContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Both ids become decimal strings through String.valueOf, so serviceId 42 is sent as "42".
     * Their values are not checked here.
     */
    public void h3ServiceChargeHistory(int serviceId, int deviceTypeId) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", String.valueOf(serviceId));
        params.put("deviceTypeId", String.valueOf(deviceTypeId));
        mModel.serviceChargeHistory(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<RenewalRecord>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<RenewalRecord> response) {
                        if (mRootView != null) {
                            // Exceptions thrown while the view shows the list are caught and
                            // printed here. They never reach the subscriber's error branch, so no
                            // message is shown for them.
                            try {
                                mRootView.showRenewalRecordsView(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Guards against a detached view before showing the server's message.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
