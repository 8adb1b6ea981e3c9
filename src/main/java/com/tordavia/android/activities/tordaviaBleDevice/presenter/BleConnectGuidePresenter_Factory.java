/*
 * Produces BleConnectGuidePresenter instances for Dagger. get() constructs the presenter from the
 * model and view providers, then sets its three injected fields via the static setters of
 * BleConnectGuidePresenter_MembersInjector. The providers are captured once and read on every
 * get() call, and no instance is kept, so each call returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleConnectGuidePresenter_Factory implements Factory<BleConnectGuidePresenter> {
    public final Provider<BleConnectGuideContract.Model> modelProvider;

    public final Provider<BleConnectGuideContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public BleConnectGuidePresenter_Factory(Provider<BleConnectGuideContract.Model> modelProvider,
            Provider<BleConnectGuideContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public BleConnectGuidePresenter get() {
        // The object must exist before the field setters can run. The constructor therefore cannot
        // rely on mErrorHandler, mApplication or mAppManager, since all three are null at that
        // point.
        BleConnectGuidePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        BleConnectGuidePresenter_MembersInjector
                .injectMErrorHandler(instance, mErrorHandlerProvider.get());
        BleConnectGuidePresenter_MembersInjector
                .injectMApplication(instance, mApplicationProvider.get());
        BleConnectGuidePresenter_MembersInjector
                .injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Same effect as the constructor. The providers are stored but not yet called.
     */
    public static BleConnectGuidePresenter_Factory create(
            Provider<BleConnectGuideContract.Model> modelProvider,
            Provider<BleConnectGuideContract.View> rootViewProvider,
            Provider<RxErrorHandler> mErrorHandlerProvider,
            Provider<Application> mApplicationProvider,
            Provider<AppManager> mAppManagerProvider) {
        return new BleConnectGuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Only the constructor runs here, with no field injection. The three injected fields remain
     * null unless the caller sets them.
     */
    public static BleConnectGuidePresenter newInstance(BleConnectGuideContract.Model model, BleConnectGuideContract.View rootView) {
        return new BleConnectGuidePresenter(model, rootView);
    }
}
