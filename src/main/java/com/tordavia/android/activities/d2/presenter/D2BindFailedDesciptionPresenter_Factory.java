/*
 * Creates D2BindFailedDesciptionPresenter objects for dependency injection. create wraps four
 * providers. get resolves one value from each and passes them to newInstance, which invokes the
 * injected constructor with model, view, error handler and application in that order. No step here
 * keeps a reference to a built presenter.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindFailedDesciptionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each provider field is final and assigned once in the constructor; get reads all four every time
 * it runs.
 */
public final class D2BindFailedDesciptionPresenter_Factory
        implements Factory<D2BindFailedDesciptionPresenter> {
    public final Provider<D2BindFailedDesciptionContract.Model> modelProvider;
    public final Provider<D2BindFailedDesciptionContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public D2BindFailedDesciptionPresenter_Factory(Provider<D2BindFailedDesciptionContract.Model> modelProvider,
                                          Provider<D2BindFailedDesciptionContract.View> rootViewProvider,
                                          Provider<RxErrorHandler> handlerProvider,
                                          Provider<Application> applicationProvider) {

        this.modelProvider = modelProvider;
            this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The providers are queried on every call and a new presenter results each time, so calling
     * twice gives two separate objects.
     */
    @Override
    public D2BindFailedDesciptionPresenter get() {
        return newInstance(modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static shortcut that wraps the four providers in a new factory.
     */
    public static D2BindFailedDesciptionPresenter_Factory create(
            Provider<D2BindFailedDesciptionContract.Model> modelProvider,
            Provider<D2BindFailedDesciptionContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new D2BindFailedDesciptionPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Skips the providers entirely; use it when the four dependencies are already in hand.
     */
    public static D2BindFailedDesciptionPresenter newInstance(D2BindFailedDesciptionContract.Model model,
            D2BindFailedDesciptionContract.View rootView, RxErrorHandler handler, Application application) {
        return new D2BindFailedDesciptionPresenter(model, rootView, handler, application);
    }


}
