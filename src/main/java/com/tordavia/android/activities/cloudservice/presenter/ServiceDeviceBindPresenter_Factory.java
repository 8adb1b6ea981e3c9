/*
 * Dagger factory that builds ServiceDeviceBindPresenter from four providers, one for each
 * constructor argument.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ServiceDeviceBindPresenter_Factory implements Factory<ServiceDeviceBindPresenter> {
    public final Provider<ServiceDeviceBindContract.Model> modelProvider;

    public final Provider<ServiceDeviceBindContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public ServiceDeviceBindPresenter_Factory(Provider<ServiceDeviceBindContract.Model> modelProvider, Provider<ServiceDeviceBindContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceDeviceBindPresenter get() {
        // Pulls a fresh value from every provider on each call and constructs a new presenter; the
        // factory itself caches nothing.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get() is called.
     */
    public static ServiceDeviceBindPresenter_Factory create(Provider<ServiceDeviceBindContract.Model> modelProvider, Provider<ServiceDeviceBindContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new ServiceDeviceBindPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds a presenter straight from values that are already resolved, skipping the providers.
     * get() routes through here, so both paths share one constructor call.
     */
    public static ServiceDeviceBindPresenter newInstance(ServiceDeviceBindContract.Model model, ServiceDeviceBindContract.View rootView, RxErrorHandler handler, Application application) {
        return new ServiceDeviceBindPresenter(model, rootView, handler, application);
    }
}
