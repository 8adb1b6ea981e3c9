/*
 * Presenter that asks its model for a captcha page URL and hands the returned string to its view
 * to load in a web view. initP stores a context and starts the request immediately. The request
 * runs on an IO thread, is tied to the view's lifecycle, and delivers its result or error on the
 * main thread. Injected collaborators are dropped in onDestroy after the base class tears down.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CaptchaWebViewPresenter extends BasePresenter<CaptchaWebViewContract.Model, CaptchaWebViewContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Not injected; stays null until initP is called.
     */
    public Context mContext;

    @Inject
    public CaptchaWebViewPresenter(CaptchaWebViewContract.Model model, CaptchaWebViewContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Calling this fires the network request at once, so the view must already be able to receive
     * setUpWebView.
     */
    public void initP(Context pContext) {
        this.mContext = pContext;

        getCaptchaUrl();
    }

    /**
     * 获取HTML微验证码URL
     */
    public void getCaptchaUrl() {
        // The request carries no parameters; the empty map is passed as is.
        Map<String, String> params = new HashMap<>();
        // subscribeOn moves the model call to an IO thread. The lifecycle binding disposes the
        // stream when the view goes away, so no callback fires on a dead view.
        mModel.getCaptchaUrl(params).subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                }).doFinally(()-> {
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The view may already be detached when the result arrives.
                        if(mRootView != null) {
                            mRootView.setUpWebView(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Errors go to a toast and not to the view, so the web view is not set up
                        // on failure.
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
