/*
 * Deletes and saves Wi-Fi credentials through the model. deleteWifiInfo sends only the SSID, shows
 * loading while the request runs, is tied to the view's lifecycle, and tells the view on a
 * "success" reply; errors appear as a toast. saveWifiInfo sends SSID and password with no loading
 * indicator and no lifecycle binding. On any successful reply it stores the password in shared
 * preferences under the SSID key and adds the network through CommonUtil; its errors are only
 * logged.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.contract.EditWfiInfoContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditWfiInfoPresenter extends BasePresenter<EditWfiInfoContract.Model, EditWfiInfoContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public EditWfiInfoPresenter(EditWfiInfoContract.Model model, EditWfiInfoContract.View rootView
            , RxErrorHandler handler, Application application ) {
        super(model, rootView );
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void deleteWifiInfo(WifiInfo wifiInfo) {
        Map<String, String> parameters = new HashMap<>();
        // String.valueOf turns a null SSID into the text "null" rather than an empty value.
        parameters.put("ssid", String.valueOf(wifiInfo.getSsid()));
        mModel.deleteWifiInfo(parameters)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // A reply other than "success", or a view that is already gone, leaves the
                        // screen unchanged without any message.
                        if (mRootView != null && "success".equals(s)) {
                            mRootView.deleteWifiInfoSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The toast does not go through the view, so it can appear even after the
                        // screen has closed.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    public void saveWifiInfo(String ssid, String pwd) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ssid", ssid);
        parameters.put("password", pwd);
        // The Application is captured in a local so the success callback keeps it even if
        // onDestroy nulls the field before the reply arrives.
        final Application application = mApplication;
        // No bindToLifecycle here, so the save is not tied to this screen's lifecycle.
        mModel.saveWifiInfo(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The reply text is not checked. The password is written under a key equal
                        // to the SSID, so saving the same SSID twice replaces the earlier
                        // password.
                        DataHelper.setStringSF(application, ssid, pwd);
                        CommonUtil.addWifiInfo(application, ssid, "", pwd);
                        TordaviaLog.d("saveWifiInfo success");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Code and message are joined with no separator, so a code 500 with
                        // message "fail" is logged as "saveWifiInfo error:500fail".
                        TordaviaLog.d("saveWifiInfo error:"+error.getCode()+error.getMsg());
                        // The same text is also passed to LogcatStorageHelper.addLog.
                        LogcatStorageHelper.addLog( "saveWifiInfo error:"+error.getCode()+error.getMsg());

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
