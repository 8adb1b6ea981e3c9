/*
 * Dagger factory that builds AddLiquidRecordPresenter through its injecting constructor. create
 * stores the four providers, and each get reads them again and passes their current values
 * straight to newInstance. No field step follows, because the presenter takes its error handler
 * and application as constructor arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddLiquidRecordPresenter_Factory implements Factory<AddLiquidRecordPresenter> {
    public final Provider<AddLiquidRecordContract.Model> modelProvider;

    public final Provider<AddLiquidRecordContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public AddLiquidRecordPresenter_Factory(Provider<AddLiquidRecordContract.Model> modelProvider, Provider<AddLiquidRecordContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddLiquidRecordPresenter get() {
        // Provider order must match the constructor's parameter order: model, view, error handler,
        // application.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static AddLiquidRecordPresenter_Factory create(Provider<AddLiquidRecordContract.Model> modelProvider,
                                                          Provider<AddLiquidRecordContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new AddLiquidRecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds the presenter directly for callers that already hold all four values, without going
     * through providers.
     */
    public static AddLiquidRecordPresenter newInstance(AddLiquidRecordContract.Model model, AddLiquidRecordContract.View rootView,
                                                       RxErrorHandler handler, Application application) {
        return new AddLiquidRecordPresenter(model, rootView, handler, application);
    }
}
