/*
 * Presenter for the theme setting screen. diyBackground sends a family id and a mode to the model
 * and shows a loading view while the request runs. On success it tells the view which mode was
 * applied. Each callback checks mRootView for null before using it. onDestroy releases the
 * injected references after the base cleanup.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tordavia.android.activities.family.contract.ThemeSettingContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ThemeSettingPresenter extends BasePresenter<ThemeSettingContract.Model, ThemeSettingContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    @Inject
    public ThemeSettingPresenter(ThemeSettingContract.Model model, ThemeSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The mode is passed back unchanged to diySuccess, so the view gets the value it sent.
     */
    public void diyBackground(long familyId, int mode) {

        // Both values are sent as strings; for example, mode 2 goes out as "2".
        Map map = new HashMap();
        map.put("familyId", String.valueOf(familyId));
        map.put("mode", String.valueOf(mode));
        // The request runs on an io thread and its results arrive on the main thread. The stream
        // is composed with RxLifecycleUtils.bindToLifecycle for the view.
        mModel.diyBackground(map)
                .subscribeOn(Schedulers.io())

                .doOnSubscribe(disposable -> {
                    if(mRootView != null){
                        mRootView.showLoading();//显示进度条
                    }
                })

                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Runs after either success or error, so the loading view is hidden in both
                    // cases.
                    if(mRootView != null){
                        mRootView.hideLoading();//隐藏进度条
                    }
                })

                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object response) {
                        if(mRootView != null){
                            mRootView.diySuccess(mode);
                        }

                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure only the error message is shown, and diySuccess is not
                        // called.
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Injected references are cleared after the base cleanup. Any later callback sees them as
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
