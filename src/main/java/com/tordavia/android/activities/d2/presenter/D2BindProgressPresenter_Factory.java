/*
 * Supplies D2BindProgressPresenter to dependency injection from four providers. create stores the
 * providers. get reads a value from each, in the order model, view, error handler, application,
 * and passes them to newInstance, which calls the presenter's constructor with them. A new
 * presenter comes back from every get.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindProgressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The provider fields are final and set once, so the same four sources feed every presenter this
 * factory builds.
 */
public final class D2BindProgressPresenter_Factory
        implements Factory<D2BindProgressPresenter> {
    public final Provider<D2BindProgressContract.Model> modelProvider;
    public final Provider<D2BindProgressContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindProgressPresenter_Factory(Provider<D2BindProgressContract.Model> modelProvider,
                                          Provider<D2BindProgressContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call performs four fresh provider lookups and constructs a new presenter; nothing is
     * cached here.
     */
    @Override
    public D2BindProgressPresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Returns a new factory wrapping the given providers.
     */
    public static D2BindProgressPresenter_Factory create(
            Provider<D2BindProgressContract.Model> modelProvider,
            Provider<D2BindProgressContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindProgressPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * For callers that already have the four dependencies and want a presenter without going
     * through providers.
     */
    public static D2BindProgressPresenter newInstance(D2BindProgressContract.Model model,
            D2BindProgressContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindProgressPresenter(model, rootView, handler, application);
    }


}
