/*
 * Builds D2BindCompletePresenter instances for dependency injection from four providers. create
 * wraps the providers in a factory. get pulls one value from each provider and hands them to
 * newInstance. newInstance calls the injected constructor in its declared order: model, view,
 * error handler, application.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindCompleteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The four provider fields are fixed at construction and read again on every get call; the factory
 * itself holds no presenter.
 */
public final class D2BindCompletePresenter_Factory
        implements Factory<D2BindCompletePresenter> {
    public final Provider<D2BindCompleteContract.Model> modelProvider;
    public final Provider<D2BindCompleteContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindCompletePresenter_Factory(Provider<D2BindCompleteContract.Model> modelProvider,
                                          Provider<D2BindCompleteContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call asks every provider anew and constructs a new presenter, so nothing is cached
     * here; two get calls yield two distinct presenters.
     */
    @Override
    public D2BindCompletePresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    public static D2BindCompletePresenter_Factory create(
            Provider<D2BindCompleteContract.Model> modelProvider,
            Provider<D2BindCompleteContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindCompletePresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Static path that skips the providers, letting a caller pass ready-made values straight to
     * the constructor.
     */
    public static D2BindCompletePresenter newInstance(D2BindCompleteContract.Model model,
            D2BindCompleteContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindCompletePresenter(model, rootView, handler, application);
    }


}
