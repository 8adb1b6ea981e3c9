/*
 * Dagger factory that creates ServiceManagementPresenter instances from providers of its model,
 * view, error handler and Application.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ServiceManagementPresenter_Factory implements Factory<ServiceManagementPresenter> {
    public final Provider<ServiceManagementContract.Model> modelProvider;

    public final Provider<ServiceManagementContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public ServiceManagementPresenter_Factory(Provider<ServiceManagementContract.Model> modelProvider, Provider<ServiceManagementContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceManagementPresenter get() {
        // Each call reads all four providers in constructor order and returns a new presenter.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    /**
     * Static entry point that stores the providers without calling any of them.
     */
    public static ServiceManagementPresenter_Factory create(Provider<ServiceManagementContract.Model> modelProvider, Provider<ServiceManagementContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new ServiceManagementPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Constructs directly from resolved arguments; get() also goes through this method.
     */
    public static ServiceManagementPresenter newInstance(ServiceManagementContract.Model model, ServiceManagementContract.View rootView, RxErrorHandler handler, Application application) {
        return new ServiceManagementPresenter(model, rootView, handler, application);
    }
}
