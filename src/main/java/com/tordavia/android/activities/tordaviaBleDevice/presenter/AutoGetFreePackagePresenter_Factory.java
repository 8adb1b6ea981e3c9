/*
 * Dagger factory for AutoGetFreePackagePresenter, which mixes constructor and field injection.
 * create stores five providers. Each get builds the presenter from the model and view providers
 * alone, then writes the error handler, application and app manager into its fields through the
 * members injector's static methods before returning it. The three fields are null between
 * construction and those writes, so the constructor must not use them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AutoGetFreePackagePresenter_Factory implements Factory<AutoGetFreePackagePresenter> {
    public final Provider<AutoGetFreePackageContract.Model> modelProvider;
    public final Provider<AutoGetFreePackageContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public AutoGetFreePackagePresenter_Factory(Provider<AutoGetFreePackageContract.Model> modelProvider,
                                               Provider<AutoGetFreePackageContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public AutoGetFreePackagePresenter get() {
        AutoGetFreePackagePresenter autoGetFreePackagePresenter = newInstance(
                modelProvider.get(), rootViewProvider.get());
        // These writes must finish before the presenter is handed out, since getFreePackageInfo
        // reads mErrorHandler when it subscribes.
        AutoGetFreePackagePresenter_MembersInjector.injectMErrorHandler(autoGetFreePackagePresenter, mErrorHandlerProvider.get());
        AutoGetFreePackagePresenter_MembersInjector.injectMApplication(autoGetFreePackagePresenter, mApplicationProvider.get());
        AutoGetFreePackagePresenter_MembersInjector.injectMAppManager(autoGetFreePackagePresenter, mAppManagerProvider.get());

        return autoGetFreePackagePresenter;
    }

    /**
     * The parameter names differ from the field names, but the order matches the one the
     * constructor stores them in.
     */
    public static AutoGetFreePackagePresenter_Factory create(Provider<AutoGetFreePackageContract.Model> modelProvider,
                                                             Provider<AutoGetFreePackageContract.View> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppManager> appManagerProvider) {
        return new AutoGetFreePackagePresenter_Factory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }

    /**
     * Takes only the two constructor arguments; a presenter made here alone has null fields until
     * something injects them.
     */
    public static AutoGetFreePackagePresenter newInstance(AutoGetFreePackageContract.Model model,
                                                          AutoGetFreePackageContract.View rootView) {
        return new AutoGetFreePackagePresenter(model, rootView);
    }
}
