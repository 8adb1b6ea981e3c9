/*
 * Dagger factory for K2SettingRepeatPresenter. It keeps providers for the model, the view, the
 * RxErrorHandler and the Application. Each get() call asks every provider for a value, in
 * constructor order, and passes the values to newInstance, which calls the presenter's injected
 * constructor. The static create() builds the factory from those same four providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2SettingRepeatPresenter_Factory implements Factory<K2SettingRepeatPresenter> {
    public final Provider<K2SettingRepeatContract.Model> modelProvider;

    public final Provider<K2SettingRepeatContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    /**
     * The constructor stores the providers without resolving them, so they are first used when
     * get() is called.
     */
    public K2SettingRepeatPresenter_Factory(Provider<K2SettingRepeatContract.Model> modelProvider, Provider<K2SettingRepeatContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public K2SettingRepeatPresenter get() {
        // Each call resolves all four dependencies again, so the result depends on how each
        // provider is scoped.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static K2SettingRepeatPresenter_Factory create(Provider<K2SettingRepeatContract.Model> modelProvider, Provider<K2SettingRepeatContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new K2SettingRepeatPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter directly from values that are already resolved, with no provider
     * involved.
     */
    public static K2SettingRepeatPresenter newInstance(K2SettingRepeatContract.Model model, K2SettingRepeatContract.View rootView, RxErrorHandler handler, Application application) {
        return new K2SettingRepeatPresenter(model, rootView, handler, application);
    }
}
