/*
 * Creates CozyRestRecordPresenter objects for dependency injection from providers of the model,
 * the view, the RxErrorHandler and the Application. create stores the providers in a new factory.
 * get reads one value from each provider and hands them to newInstance, which calls the
 * constructor with handler before application. Each get yields a separate presenter.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyRestRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyRestRecordPresenter_Factory implements Factory<CozyRestRecordPresenter> {
    public final Provider<CozyRestRecordContract.Model> modelProvider;

    public final Provider<CozyRestRecordContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public CozyRestRecordPresenter_Factory(Provider<CozyRestRecordContract.Model> modelProvider, Provider<CozyRestRecordContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Values are taken from the providers on every call, so a provider that returns new objects
     * gives each presenter its own.
     */
    @Override
    public CozyRestRecordPresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static CozyRestRecordPresenter_Factory create(Provider<CozyRestRecordContract.Model> modelProvider, Provider<CozyRestRecordContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new CozyRestRecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Calls the constructor directly, for code that already has the dependencies and no providers.
     */
    public static CozyRestRecordPresenter newInstance(CozyRestRecordContract.Model model, CozyRestRecordContract.View rootView, RxErrorHandler handler, Application application) {
        return new CozyRestRecordPresenter(model, rootView, handler, application);
    }
}
