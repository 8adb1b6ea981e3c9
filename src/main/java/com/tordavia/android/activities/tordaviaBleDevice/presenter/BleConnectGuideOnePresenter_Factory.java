/*
 * Creates BleConnectGuideOnePresenter instances for Dagger. get() builds the presenter from the
 * model and view providers, then assigns its error handler, application and app manager through
 * the static setters of BleConnectGuideOnePresenter_MembersInjector. The providers are stored once
 * and queried on every get() call, and nothing is cached here, so repeated calls yield distinct
 * presenters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideOneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuideOnePresenter_Factory implements Factory<BleConnectGuideOnePresenter> {
    public final Provider<BleConnectGuideOneContract.Model> modelProvider;

    public final Provider<BleConnectGuideOneContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuideOnePresenter_Factory(Provider<BleConnectGuideOneContract.Model> modelProvider,
            Provider<BleConnectGuideOneContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public BleConnectGuideOnePresenter get() {
        // Construction has to happen before the three setters can run. For that reason, the
        // injected fields are still null inside the presenter's constructor.
        BleConnectGuideOnePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        BleConnectGuideOnePresenter_MembersInjector
                .injectMErrorHandler(instance, mErrorHandlerProvider.get());
        BleConnectGuideOnePresenter_MembersInjector
                .injectMApplication(instance, mApplicationProvider.get());
        // The app manager is assigned last. Code relying on all three fields should only run once
        // get() has returned.
        BleConnectGuideOnePresenter_MembersInjector
                .injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Static counterpart of the constructor. It only keeps the providers and resolves none of
     * them.
     */
    public static BleConnectGuideOnePresenter_Factory create(
            Provider<BleConnectGuideOneContract.Model> modelProvider,
            Provider<BleConnectGuideOneContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuideOnePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Builds the presenter without field injection. Callers using it alone must assign
     * mErrorHandler, mApplication and mAppManager themselves, or those fields stay null.
     */
    public static BleConnectGuideOnePresenter newInstance(BleConnectGuideOneContract.Model model, BleConnectGuideOneContract.View rootView) {
        return new BleConnectGuideOnePresenter(model, rootView);
    }
}
