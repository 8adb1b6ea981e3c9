/*
 * Requests a login verification code for a mobile number and tells the view when the server
 * accepted the request. init must be given the hosting activity first, because the HTTP response
 * handler is built on it. hasSentVerificationCode records the outcome of the last request: set on
 * a success response, cleared when the body carries an error. No countdown is run here; the view
 * is told through getVerificationCodeSuccess instead, and onDestroy only drops the handler and
 * application references.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.registe.contract.VerificationCodeContract;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.Model, VerificationCodeContract.View> {
    /**
     * True only after a response containing success with no error object; a new request leaves it
     * unchanged until its response arrives.
     */
    public boolean hasSentVerificationCode  = false ;
    public boolean hasSentPassword  = false ;
    public String lastMobile = "";
    public boolean isForce = false ;
    public boolean loginFailed = false ;
    public Activity activity ;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public VerificationCodePresenter(VerificationCodeContract.Model model, VerificationCodeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void init(Activity activity){
        this.activity = activity ;
    }

    public void sendForChangeCode(String mobile){

        Map<String, String> params = new HashMap<>();
        // The mobile is sent only in its Base64Utils.encodeForServer form, under the username key,
        // to the same endpoint the code-input presenter uses.
        params.put("username", Base64Utils.encodeForServer(mobile));

        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_SENDCODEFORQUICKLOGIN, params, new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The error object is checked first. If it is absent, success is detected by the
                // substring success in the raw body, and any other body leaves both the state and
                // the view untouched.
                BaseRsp baseResponse = gson.fromJson(responseResult, BaseRsp.class);
                if(baseResponse.getError() != null){
                    TordaviaToast.showToast(baseResponse.getError().getMsg());
                    hasSentVerificationCode = false ;
                }else if(responseResult.contains("success")){
                    hasSentVerificationCode = true ;
                    // onDestroy nulls mRootView and mApplication, so the view is only notified
                    // while the presenter is still alive.
                    if (mRootView != null && mApplication != null) {
                        // The sent text comes from application resources, so this line does not
                        // depend on the activity passed to init.
                        mRootView.showMessage("99&" + mApplication.getString(R.string.Sent));
                        mRootView.getVerificationCodeSuccess();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        // mApplication is nulled after the base teardown, and that null is what makes the guarded
        // block in onSuccess skip the view for a late response.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
