/*
 * Builds a fully wired D4shDoNotDisturbSettingPresenter. The constructor takes the model and view,
 * and the three remaining dependencies are set afterwards. get() first constructs the presenter
 * through newInstance, then reuses the static setters of
 * D4shDoNotDisturbSettingPresenter_MembersInjector in the order error handler, application, app
 * manager. A presenter returned by get() therefore has all five dependencies set. Each get() call
 * builds a new presenter and asks every provider again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shDoNotDisturbSettingPresenter_Factory implements Factory<D4shDoNotDisturbSettingPresenter> {
    /**
     * The first two providers feed the constructor and the other three feed field injection.
     */
    public final Provider<D4shDoNotDisturbSettingContract.Model> modelProvider;
    public final Provider<D4shDoNotDisturbSettingContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public D4shDoNotDisturbSettingPresenter_Factory(Provider<D4shDoNotDisturbSettingContract.Model> modelProvider, Provider<D4shDoNotDisturbSettingContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public D4shDoNotDisturbSettingPresenter get() {
        // Construction must come before injection because the setters need an existing instance.
        // Until the three setter calls finish, the presenter's injected fields are still null.
        D4shDoNotDisturbSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        D4shDoNotDisturbSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        D4shDoNotDisturbSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        D4shDoNotDisturbSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Same as the constructor. No provider is called until get().
     */
    public static D4shDoNotDisturbSettingPresenter_Factory create(Provider<D4shDoNotDisturbSettingContract.Model> modelProvider, Provider<D4shDoNotDisturbSettingContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new D4shDoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Builds a presenter from the given model and view only. The error handler, application and
     * app manager fields stay null unless the caller sets them.
     */
    public static D4shDoNotDisturbSettingPresenter newInstance(D4shDoNotDisturbSettingContract.Model model, D4shDoNotDisturbSettingContract.View rootView) {
        return new D4shDoNotDisturbSettingPresenter(model, rootView);
    }
}
