/*
 * Creates DeviceConsumablesPresenter instances for Dagger, holding one Provider each for the
 * model, view, RxErrorHandler and Application. get() resolves all four at the moment of the call
 * and passes them through newInstance to the @Inject constructor. create() wraps a set of
 * providers in a new factory. Because the providers are only read when get() is called, the
 * dependencies are fetched when a presenter is built, not when the factory is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceConsumablesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceConsumablesPresenter_Factory implements Factory<DeviceConsumablesPresenter> {
    public final Provider<DeviceConsumablesContract.Model> modelProvider;

    public final Provider<DeviceConsumablesContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public DeviceConsumablesPresenter_Factory(Provider<DeviceConsumablesContract.Model> modelProvider, Provider<DeviceConsumablesContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DeviceConsumablesPresenter get() {
        // No instance is kept, so each call yields a new presenter unless the caller scopes this
        // factory; a provider that fails makes this call fail before any constructor runs.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static DeviceConsumablesPresenter_Factory create(Provider<DeviceConsumablesContract.Model> modelProvider, Provider<DeviceConsumablesContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new DeviceConsumablesPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    public static DeviceConsumablesPresenter newInstance(DeviceConsumablesContract.Model model, DeviceConsumablesContract.View rootView, RxErrorHandler handler, Application application) {
        return new DeviceConsumablesPresenter(model, rootView, handler, application);
    }
}
