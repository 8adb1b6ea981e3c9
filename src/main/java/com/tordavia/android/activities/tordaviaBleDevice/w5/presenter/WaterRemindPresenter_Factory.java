/*
 * Dagger Factory that builds a WaterRemindPresenter. It uses constructor injection for the model
 * and view, then fills the presenter's three injected fields through the static setters of
 * WaterRemindPresenter_MembersInjector. Every provider is read again on each get(), so each call
 * makes a new presenter; nothing is cached. create() and newInstance() are static entry points for
 * the component that wires this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Silences unchecked and raw-type warnings from the generic Provider and Factory types.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class WaterRemindPresenter_Factory implements Factory<WaterRemindPresenter> {
    // Supplies the presenter's constructor arguments; the three fields after rootViewProvider
    // supply the field-injected members.
    public final Provider<WaterRemindContract.Model> modelProvider;

    public final Provider<WaterRemindContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public WaterRemindPresenter_Factory(Provider<WaterRemindContract.Model> modelProvider,
                                              Provider<WaterRemindContract.View> rootViewProvider,
                                              Provider<RxErrorHandler> mErrorHandlerProvider,
                                              Provider<Application> mApplicationProvider,
                                              Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    // Builds the presenter and then sets its fields, in that order. Between the two steps the
    // presenter's mErrorHandler, mApplication and mAppManager are still null.
    @Override
    public WaterRemindPresenter get() {
        WaterRemindPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        WaterRemindPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        WaterRemindPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        WaterRemindPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    // Only stores the five providers; no provider is read until get() is called.
    public static WaterRemindPresenter_Factory create(Provider<WaterRemindContract.Model> modelProvider,
                                                            Provider<WaterRemindContract.View> rootViewProvider,
                                                            Provider<RxErrorHandler> mErrorHandlerProvider,
                                                            Provider<Application> mApplicationProvider,
                                                            Provider<AppManager> mAppManagerProvider) {
        return new WaterRemindPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    // Calls the constructor alone. A presenter made here has none of its injected fields set,
    // unless the caller injects them afterwards.
    public static WaterRemindPresenter newInstance(WaterRemindContract.Model model,
                                                         WaterRemindContract.View rootView) {
        return new WaterRemindPresenter(model, rootView);
    }
}
