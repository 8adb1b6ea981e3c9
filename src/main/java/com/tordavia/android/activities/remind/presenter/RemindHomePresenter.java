/*
 * Fetches the reminder schedules for the home screen and passes the list inside the response to
 * the view. It loads again whenever a RemindUpdatedEvent is posted. The request runs on an io
 * thread, shows the loader on subscribe, and is bound to the view's lifecycle. Results come back
 * on the main thread. One doAfterTerminate step hides the loader for both outcomes, so the
 * callbacks only bind data or show the error message.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.remind.RemindUpdatedEvent;
import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.RemindDetailsListRsp;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class RemindHomePresenter extends BasePresenter<RemindHomeContract.Model, RemindHomeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public RemindHomePresenter(RemindHomeContract.Model model, RemindHomeContract.View rootView
        , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void getSchedules() {
        // Sent empty, so the schedules request carries no parameters.
        Map<String, String> params = new HashMap<>();
        // With no model the whole request is skipped, including showLoading, so the loader is
        // never shown.
        if (mModel != null) {
            mModel.schedules(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<RemindDetailsListRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindDetailsListRsp result) {
                        // A null response leaves the view's current list unchanged; only the list
                        // inside the response reaches setupViews.
                        if (mRootView != null && result != null) {
                            mRootView.setupViews(result.getList());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
        }
    }

    /**
     * Reloads on the main thread whenever a RemindUpdatedEvent is posted, for example after
     * RemindTypePresenter removes a custom type.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRemindUpdated(RemindUpdatedEvent event) {
        getSchedules();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter holds neither reference once destroyed.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
