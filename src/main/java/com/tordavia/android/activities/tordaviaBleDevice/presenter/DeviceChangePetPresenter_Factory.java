/*
 * Builds DeviceChangePetPresenter objects for Dagger from four Providers, one for each constructor
 * argument, held in final fields. get() resolves all four at the moment of the call and hands them
 * to newInstance, which calls the @Inject constructor. create() is the static entry point for
 * wrapping providers, and it fixes the argument order of model, view, handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceChangePetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceChangePetPresenter_Factory implements Factory<DeviceChangePetPresenter> {
    public final Provider<DeviceChangePetContract.Model> modelProvider;

    public final Provider<DeviceChangePetContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public DeviceChangePetPresenter_Factory(Provider<DeviceChangePetContract.Model> modelProvider,
                                            Provider<DeviceChangePetContract.View> rootViewProvider,
                                            Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DeviceChangePetPresenter get() {
        // Nothing is cached here, so a new presenter is built on every call unless the caller
        // scopes this factory.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static DeviceChangePetPresenter_Factory create(Provider<DeviceChangePetContract.Model> modelProvider, Provider<DeviceChangePetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new DeviceChangePetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Callers that already hold concrete objects can construct the presenter this way with no
     * providers involved.
     */
    public static DeviceChangePetPresenter newInstance(DeviceChangePetContract.Model model, DeviceChangePetContract.View rootView,
                                                       RxErrorHandler handler, Application application) {
        return new DeviceChangePetPresenter(model, rootView, handler, application);
    }
}
