/*
 * Checks account login input, builds the request parameters and runs the login through LoginUtils.
 * On success it sends an app-local broadcast carrying the session id, gateway and user id.
 * RxErrorHandler, AppManager and Application are injected after construction. init must supply the
 * Activity before startLogin, because the parameters, dialog, toast and broadcast all use it.
 * onDestroy nulls the injected fields.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.registe.contract.AccountLoginContract;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.Region;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LoginUtils;
import com.tordavia.android.utils.Md5;
import com.tordavia.oversea.R;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AccountLoginPresenter extends BasePresenter<AccountLoginContract.Model, AccountLoginContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    public Activity activity;

    @Inject
    public AccountLoginPresenter(AccountLoginContract.Model model, AccountLoginContract.View rootView) {
        super(model, rootView);
    }

    public void init(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void startLogin(String username, String userPasswd, Region region){
        // An empty account or password stops here with a hint message and no request is made;
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(username)){
            mRootView.showMessage(mApplication.getString(R.string.Hint_input_account));
            return;
        }
        if (TextUtils.isEmpty(userPasswd)){
            mRootView.showMessage(mApplication.getString(R.string.Hint_input_password));
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        // The username goes through Base64Utils.encodeForServer and the password through
        // Md5.encode. The "encrypt" flag is sent as "1" alongside them.
        params.put("username", Base64Utils.encodeForServer(username));
        params.put("password", Md5.encode(userPasswd));
        params.put("client", CommonUtils.getClientInfor("tordavia-android"));
        params.put("encrypt", "1");
        // oldVersion comes from the SHARED_OLD_VERSION entry stored for this activity.
        params.put("oldVersion", CommonUtils.getSysMap(activity,"SHARED_OLD_VERSION"));
        new LoginUtils(activity, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess() {
                // The home screen opens only if a session id was stored; the broadcast below is
                // sent either way.
                if (!CommonUtils.isEmpty(CommonUtils.getSysMap(activity, "SHARED_SESSION_ID"))){
                    try{
                        LoadDialog.dismissDialog();
                    }catch (IllegalArgumentException e){
                        // dialog may already be detached from its window
                    }
                    CommonUtils.addSysMap(activity, "SHARED_USER_NAME", username);
                    // mRootView may already be gone if the screen was closed while the request
                    // ran.
                    if (mRootView != null)
                        mRootView.entryMainHome();
                }
                Intent intent = new Intent();
                intent.setAction("com.tordavia.android.login");
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(activity.getPackageName());
                intent.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                intent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
                intent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onFailed(ErrorInfor error) {

            }

            @Override
            public void onFailed(String str) {
                // On a string failure the progress dialog is closed and the message is shown as a
                // top toast with the error icon.
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(activity, str, R.drawable.top_toast_error_icon, 1);
            }
        },params,region).start();
    }

}
