/*
 * Presenter for the ToiletCleanGuideContract view, scoped to one activity. It adds no logic beyond
 * BasePresenter, which holds the model and view. It only carries the injected error handler,
 * application and app manager, and it releases them when destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Description:T6清洁Presenter
 */
@ActivityScope
public class ToiletCleanGuidePresenter extends BasePresenter<ToiletCleanGuideContract.Model, ToiletCleanGuideContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Dagger calls this constructor. The three public fields are filled afterwards by the members
     * injector, so they are still unset inside this body.
     */
    @Inject
    public ToiletCleanGuidePresenter(ToiletCleanGuideContract.Model model, ToiletCleanGuideContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. The injected references are then dropped so the destroyed
        // presenter keeps no hold on the application or the app manager.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
