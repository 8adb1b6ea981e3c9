/*
 * Dagger factory for K2SettingSharePresenter. It holds providers for the share contract's model
 * and view, the RxErrorHandler and the Application. get() takes one value from each provider, in
 * the constructor's order, and hands them to newInstance, which calls the presenter's injected
 * constructor. The static create() wraps the same four providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2SettingSharePresenter_Factory implements Factory<K2SettingSharePresenter> {
    public final Provider<K2SettingShareContract.Model> modelProvider;

    public final Provider<K2SettingShareContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    /**
     * The providers are only stored; none is called until get().
     */
    public K2SettingSharePresenter_Factory(Provider<K2SettingShareContract.Model> modelProvider, Provider<K2SettingShareContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public K2SettingSharePresenter get() {
        // Every dependency is resolved again on each call, so whether instances are shared depends
        // on the providers.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static K2SettingSharePresenter_Factory create(Provider<K2SettingShareContract.Model> modelProvider, Provider<K2SettingShareContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new K2SettingSharePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds the presenter from values that are already resolved, with no providers involved.
     */
    public static K2SettingSharePresenter newInstance(K2SettingShareContract.Model model, K2SettingShareContract.View rootView, RxErrorHandler handler, Application application) {
        return new K2SettingSharePresenter(model, rootView, handler, application);
    }
}
