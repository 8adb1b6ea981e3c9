/*
 * Builds K2SettingPresenter instances for Dagger from four providers: the model, the view, the
 * RxErrorHandler and the Application. The constructor only stores the providers. Each get() call
 * reads every provider once and passes the four values to newInstance, which runs the presenter's
 * constructor. create() is a static way to build the factory from the same providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2SettingPresenter_Factory implements Factory<K2SettingPresenter> {
    public final Provider<K2SettingContract.Model> modelProvider;

    public final Provider<K2SettingContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get() runs.
     */
    public K2SettingPresenter_Factory(Provider<K2SettingContract.Model> modelProvider, Provider<K2SettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public K2SettingPresenter get() {
        // Reads the providers in the order of the constructor's parameters, then delegates to
        // newInstance so that this path and direct construction share one constructor call.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static K2SettingPresenter_Factory create(Provider<K2SettingContract.Model> modelProvider, Provider<K2SettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new K2SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter from values that have already been resolved and skips the providers, for
     * callers that hold the dependencies themselves.
     */
    public static K2SettingPresenter newInstance(K2SettingContract.Model model, K2SettingContract.View rootView, RxErrorHandler handler, Application application) {
        return new K2SettingPresenter(model, rootView, handler, application);
    }
}
