/*
 * Drives sign-up in four steps: requesting a verification code for a phone number and region,
 * submitting that code, registering with a password pair, and logging in. Each network step builds
 * a string map, calls the matching model method on an IO thread, shows a loading indicator while
 * it runs, and reports success or failure to the view as a boolean callback. Usernames pass
 * through Base64Utils.encodeForServer and passwords through Md5.encode before they leave the
 * presenter. startLogin instead delegates to LoginUtils and, on success, broadcasts the new
 * session to a separately packaged receiver.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.registe.contract.SignUpContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LoginUtils;
import com.tordavia.android.utils.Md5;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class  SignUpPresenter extends BasePresenter<SignUpContract.Model, SignUpContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public SignUpPresenter(SignUpContract.Model model, SignUpContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 点击下一步，获取验证码
     * @param mobile
     */
    public void getCode(String mobile, Region region) {
        // Region must be non-null, because its id is read directly.
        Map<String, String> params = new HashMap<>();
        params.put("username", Base64Utils.encodeForServer(mobile));
        params.put("region", region.getId());
        // The lifecycle binding disposes the request if the view is destroyed. The loading
        // indicator is shown on subscribe and hidden after the stream ends with either success or
        // error.
        mModel.getCode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading(); //显示进度条
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        // Success reports true, and the result body itself is ignored.
                        if(mRootView != null) {
                            mRootView.getCodeSuccess(true);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Failure shows the error message and then reports false. Both steps are
                        // skipped if the view is gone.
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.getCodeSuccess(false);
                        }
                    }
                });
    }

    /**
     * 提交验证码
     * @param mobile
     * @param code
     */
    public void submitCode(String mobile, String code, Region region) {
        // Same fields as getCode plus the entered code, with the username encoded the same way.
        Map<String, String> params = new HashMap<>();
        params.put("username", Base64Utils.encodeForServer(mobile));
        params.put("code", code);
        params.put("region", region.getId());

        // The pipeline mirrors getCode; only the view callback differs, which is subCodeSuccess.
        mModel.submitCode(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading(); //显示进度条
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        if(mRootView != null) {
                            mRootView.subCodeSuccess(true);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.subCodeSuccess(false);
                        }
                    }
                });
    }

    /**
     * 注册
     * @param username
     * @param password
     * @param password2
     * @param region
     */
    public void register(String username, String password, String password2, String region) {
        // Unlike getCode and submitCode, the region arrives here as a plain id string rather than
        // a Region.
        Map<String, String> params = new HashMap<>();
        params.put("username", Base64Utils.encodeForServer(username));
        // Each password is MD5-hashed separately. Identical inputs give identical hashes, so the
        // two values can still be compared after hashing.
        params.put("password", Md5.encode(password));
        params.put("verifyPassword", Md5.encode(password2));
        params.put("region", region);

        // Same loading and lifecycle handling as the other requests; the outcome goes to
        // registerSuccess.
        mModel.register(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading(); //显示进度条
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        if(mRootView != null) {
                            mRootView.registerSuccess(true);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.registerSuccess(false);
                        }
                    }
                });
    }

    /**
     * 开始登录
     * @param context
     * @param userName
     * @param pwd
     */
    public void startLogin(Context context, String userName, String pwd, Region pRegion) {
        // The password is hashed as in register. oldVersion is read from stored system values
        // under SHARED_OLD_VERSION, and the other entries are sent as given.
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("username", Base64Utils.encodeForServer(userName));
        loginParams.put("password", Md5.encode(pwd));
        loginParams.put("client", CommonUtils.getClientInfor("tordavia-android"));
        loginParams.put("encrypt", "1");
        loginParams.put("oldVersion", CommonUtils.getSysMap(context, "SHARED_OLD_VERSION"));
        // The context must be an Activity; any other Context throws ClassCastException on this
        // cast. The login runs inside LoginUtils rather than through this presenter's model, and
        // start() begins it.
        new LoginUtils((Activity)context, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess() {
                // The username is saved before the view is told to enter the main home.
                CommonUtils.addSysMap(context,"SHARED_USER_NAME",userName);
                if(mRootView != null) {
                    mRootView.entryMainHome();
                }
                // The broadcast is limited to one package. It carries the session id, gateway
                // address and current user id read from stored values, and it is sent whether or
                // not the view is still attached.
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.login");
                intent.setPackage("com.tordavia.mate");
                intent.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                intent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                intent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailed(ErrorInfor pErrorInfor) {

            }

            @Override
            public void onFailed(String pErrorMsg) {
                // A failure given as a message string closes the loading dialog and shows a long
                // top toast with an error icon.
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(context, pErrorMsg, R.drawable.top_toast_error_icon, Toast.LENGTH_LONG);
            }
        }, loginParams, pRegion).start();
    }

    @Override
    public void onDestroy() {
        // Clears the injected references after the base class tears down.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
