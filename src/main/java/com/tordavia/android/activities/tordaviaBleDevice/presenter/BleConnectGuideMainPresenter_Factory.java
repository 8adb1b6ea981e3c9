/*
 * Builds BleConnectGuideMainPresenter objects through Dagger's Factory interface. get() takes a
 * model and a view from their providers, constructs the presenter, then fills its three injected
 * fields through the static setters of BleConnectGuideMainPresenter_MembersInjector. The five
 * providers are fixed at construction and read again on every get() call, so each call returns a
 * new presenter built from fresh provider results.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuideMainPresenter_Factory implements Factory<BleConnectGuideMainPresenter> {
    public final Provider<BleConnectGuideMainContract.Model> modelProvider;

    public final Provider<BleConnectGuideMainContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuideMainPresenter_Factory(Provider<BleConnectGuideMainContract.Model> modelProvider,
            Provider<BleConnectGuideMainContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public BleConnectGuideMainPresenter get() {
        // Constructor arguments come first, and the field setters below run only after the object
        // exists. The presenter's constructor therefore always sees mErrorHandler, mApplication
        // and mAppManager still null.
        BleConnectGuideMainPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        BleConnectGuideMainPresenter_MembersInjector
                .injectMErrorHandler(instance, mErrorHandlerProvider.get());
        BleConnectGuideMainPresenter_MembersInjector
                .injectMApplication(instance, mApplicationProvider.get());
        BleConnectGuideMainPresenter_MembersInjector
                .injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Equivalent to the constructor. It only stores the providers and calls none of them, so no
     * dependency is resolved until get().
     */
    public static BleConnectGuideMainPresenter_Factory create(
            Provider<BleConnectGuideMainContract.Model> modelProvider,
            Provider<BleConnectGuideMainContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuideMainPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Constructs the presenter without field injection. A presenter made only through this method
     * keeps its three injected fields unset until a caller assigns them.
     */
    public static BleConnectGuideMainPresenter newInstance(BleConnectGuideMainContract.Model model, BleConnectGuideMainContract.View rootView) {
        return new BleConnectGuideMainPresenter(model, rootView);
    }
}
