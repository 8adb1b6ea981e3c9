/*
 * Dagger factory that builds DeviceBindPetPresenter from four providers for the model, view, error
 * handler and application. Each call to get draws one value from every provider and passes them to
 * the presenter's injected constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceBindPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceBindPetPresenter_Factory
        implements Factory<DeviceBindPetPresenter> {
    public final Provider<DeviceBindPetContract.Model> modelProvider;

    public final Provider<DeviceBindPetContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public DeviceBindPetPresenter_Factory(
            Provider<DeviceBindPetContract.Model> modelProvider,
            Provider<DeviceBindPetContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Calls each provider once, in constructor order, and returns a new presenter on every call.
     */
    @Override
    public DeviceBindPetPresenter get() {
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Only stores the providers; no dependency is resolved until get is called.
     */
    public static DeviceBindPetPresenter_Factory create(
            Provider<DeviceBindPetContract.Model> modelProvider,
            Provider<DeviceBindPetContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new DeviceBindPetPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter from already resolved values without going through any provider; get
     * delegates here.
     */
    public static DeviceBindPetPresenter newInstance(
            DeviceBindPetContract.Model model,
            DeviceBindPetContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new DeviceBindPetPresenter(model, rootView, handler, application);
    }
}
