/*
 * Drives the verification-code login screen: it asks the server to send a code to a mobile number,
 * runs a one-second countdown on the view, and logs in with the entered code. init must be called
 * with the hosting activity before sendForChangeCode or startLogin, because both build their
 * helpers and strings from that activity. hasSentVerificationCode is set when the send request
 * succeeds and cleared by a server error or when the countdown ends. The countdown subscription is
 * kept in d so onDestroy can stop it.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.registe.RegionMainActivity;
import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Region;
import com.tordavia.android.model.SerMap;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LoginUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VerificationCodeInputPresenter extends BasePresenter<VerificationCodeInputContract.Model, VerificationCodeInputContract.View> {

    /**
     * Seconds shown by the countdown; reset to 60 on each start and decremented after every tick.
     */
    public int mLeftSec ;
    public Activity activity ;
    /**
     * Current countdown subscription, null before the first start and replaced on each start.
     */
    public Disposable d;
    public boolean loginFailed = false ;
    public boolean hasSentVerificationCode  = false ;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public VerificationCodeInputPresenter(VerificationCodeInputContract.Model model, VerificationCodeInputContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void init(Activity activity){
        this.activity = activity ;
    }

    public void startTimerToResetVcode() {
        // Without a view there is nothing to update, so no timer is started.
        if(mRootView == null){
            return;
        }
        mLeftSec = 60;
        // interval emits at once and then every second, so ticks show 60, 59, ... 0 (61 ticks).
        // After the tick that shows 0 the counter is -1, which clears hasSentVerificationCode and
        // disposes the subscription. observeOn puts each view update on the main thread.
        d = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(l -> {
                    mRootView.setVcodeTimer(mLeftSec --);
                    if (mLeftSec < 0) {
                        hasSentVerificationCode = false ;
                        d.dispose();
                    }
                });
    }

    public void sendForChangeCode(String mobile){

        Map<String, String> params = new HashMap<>();
        // The server receives the number only in its Base64Utils.encodeForServer form, under the
        // username key.
        params.put("username", Base64Utils.encodeForServer(mobile));

        // The response handler is built on the stored activity, so init must have run before this
        // call.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_SENDCODEFORQUICKLOGIN, params, new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // responseResult and gson are read from AsyncHttpRespHandler after super.onSuccess
                // has run; an error object in the body takes priority over any success text.
                BaseRsp baseResponse = gson.fromJson(responseResult, BaseRsp.class);
                if(baseResponse.getError() != null){
                    TordaviaToast.showToast(baseResponse.getError().getMsg());
                    hasSentVerificationCode = false ;
                }else if(responseResult.contains("success")){
                    hasSentVerificationCode = true ;
                    if(mRootView != null){
                        mRootView.showMessage("99&" + activity.getString(R.string.Sent));
                    }

                    // Called outside the view check, but startTimerToResetVcode itself returns
                    // early when the view is gone.
                    startTimerToResetVcode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    public void startLogin(final String mobile, final String verifyCode, final Region region) {
        // Raw map so it can be wrapped in SerMap and forwarded unchanged to RegionMainActivity
        // when no session id is stored after login.
        final HashMap params = new HashMap();
        params.put("username", Base64Utils.encodeForServer(mobile));
        params.put("validCode", verifyCode); // 验证码
        params.put("client", CommonUtils.getClientInfor("tordavia-android"));
        params.put("encrypt", "1");
        params.put("oldVersion", CommonUtils.getSysMap(activity, "SHARED_OLD_VERSION"));
        new LoginUtils(activity, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess() {
                // An empty stored session id after a successful login sends the user to
                // RegionMainActivity with both boolean extras set and the login parameters
                // attached. Otherwise the loading dialog is closed, the mobile is saved as
                // SHARED_USER_NAME and the view enters the main home.
                if(CommonUtils.isEmpty(CommonUtils.getSysMap(activity, "SHARED_SESSION_ID"))){
                    Bundle bundle = new Bundle() ;
                    bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", true);
                    bundle.putBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN", true) ;

                    SerMap map = new SerMap();
                    map.setMap(params);
                    bundle.putSerializable("params", map);
                    startActivityWithData(RegionMainActivity.class, bundle);
                }else {
                    try {
                        // An IllegalArgumentException from dismissing the dialog is ignored so the
                        // rest of the success path still runs.
                        LoadDialog.dismissDialog();
                    }catch (IllegalArgumentException e){

                    }
                    CommonUtils.addSysMap(activity, "SHARED_USER_NAME", mobile);
                    mRootView.entryMainHome();
                }


                // Sent in both branches above; setPackage limits delivery to receivers in this
                // app, and the intent carries the session id, base gateway and current user id as
                // read at this moment.
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.login");
                intent.setPackage(activity.getPackageName());
                intent.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                intent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                intent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onFailed(String msg) {
                // A failure with a message closes the loading dialog and shows the message as a
                // top toast with the error icon.
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(activity, msg, R.drawable.top_toast_error_icon, 1);
            }

            @Override
            public void onFailed(ErrorInfor errorInfor) {

            }
        }, params, region).start();
    }

    public void startActivityWithData(Class<?> cls, Bundle bundle) {
        // The bundle's extras are copied onto an explicit intent for cls, and the launch goes
        // through ArmsUtils rather than the stored activity.
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running when the presenter is torn down, so no later
        // tick reaches a destroyed view.
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
        // After this, mErrorHandler and mApplication are null for any callback that arrives late.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
