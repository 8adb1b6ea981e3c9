/*
 * Makes BleConnectGuideTwoPresenter instances for Dagger. get() constructs the presenter from the
 * model and view providers, then fills its error handler, application and app manager through the
 * static setters of BleConnectGuideTwoPresenter_MembersInjector. The five providers are kept from
 * construction and called again on every get(), and no instance is cached, so each call returns a
 * new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuideTwoPresenter_Factory implements Factory<BleConnectGuideTwoPresenter> {
    public final Provider<BleConnectGuideTwoContract.Model> modelProvider;

    public final Provider<BleConnectGuideTwoContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuideTwoPresenter_Factory(Provider<BleConnectGuideTwoContract.Model> modelProvider,
            Provider<BleConnectGuideTwoContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public BleConnectGuideTwoPresenter get() {
        // The constructor runs before any field is set. Inside it, mErrorHandler, mApplication and
        // mAppManager are always still null.
        BleConnectGuideTwoPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        BleConnectGuideTwoPresenter_MembersInjector
                .injectMErrorHandler(instance, mErrorHandlerProvider.get());
        BleConnectGuideTwoPresenter_MembersInjector
                .injectMApplication(instance, mApplicationProvider.get());
        // The last injected field is set here. The presenter is fully populated only once this
        // line has run.
        BleConnectGuideTwoPresenter_MembersInjector
                .injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Static alternative to the constructor. It holds the providers without resolving any of them.
     */
    public static BleConnectGuideTwoPresenter_Factory create(
            Provider<BleConnectGuideTwoContract.Model> modelProvider,
            Provider<BleConnectGuideTwoContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuideTwoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Construction only, with no field injection. A presenter obtained this way keeps its three
     * injected fields null until something assigns them.
     */
    public static BleConnectGuideTwoPresenter newInstance(BleConnectGuideTwoContract.Model model, BleConnectGuideTwoContract.View rootView) {
        return new BleConnectGuideTwoPresenter(model, rootView);
    }
}
