/*
 * Builds AiPhPresenter objects for Dagger. get() constructs the presenter from a model and a view
 * taken from their providers. It then sets the error handler, application and app manager through
 * AiPhPresenter_MembersInjector, in that order. Each get() asks every provider again, so reuse of
 * objects depends on how the providers are scoped. create is the static way to build the factory,
 * and newInstance only constructs the presenter. initParam is not called here, so deviceId,
 * typecode and the record stay unset until the screen calls it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiPhPresenter_Factory implements Factory<AiPhPresenter> {
    /**
     * The model and view providers supply the constructor arguments; the remaining three supply
     * fields set afterwards.
     */
    public final Provider<AiPhContract.Model> modelProvider;
    public final Provider<AiPhContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public AiPhPresenter_Factory(Provider<AiPhContract.Model> modelProvider, Provider<AiPhContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public AiPhPresenter get() {
        // Construction comes first, since the field setters need an instance to write into.
        AiPhPresenter instance = newInstance(this.modelProvider.get(), this.rootViewProvider.get());
        AiPhPresenter_MembersInjector.injectMErrorHandler(instance, this.mErrorHandlerProvider.get());
        AiPhPresenter_MembersInjector.injectMApplication(instance, this.mApplicationProvider.get());
        AiPhPresenter_MembersInjector.injectMAppManager(instance, this.mAppManagerProvider.get());
        return instance;
    }

    public static AiPhPresenter_Factory create(Provider<AiPhContract.Model> modelProvider, Provider<AiPhContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new AiPhPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * The returned presenter has null injected fields and no record loaded.
     */
    public static AiPhPresenter newInstance(AiPhContract.Model model, AiPhContract.View rootView) {
        return new AiPhPresenter(model, rootView);
    }
}
