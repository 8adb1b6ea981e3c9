/*
 * Activity-scoped presenter for the other-setting contract. Its constructor takes only the model
 * and view, while the error handler, Application and AppManager are supplied afterward through
 * @Inject fields. onDestroy calls the base teardown and then nulls those three fields.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.OtherSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class OtherSettingPresenter extends BasePresenter<OtherSettingContract.Model, OtherSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public OtherSettingPresenter(OtherSettingContract.Model model, OtherSettingContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the references means the presenter holds none of these objects after teardown,
        // and later reads of the fields return null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
