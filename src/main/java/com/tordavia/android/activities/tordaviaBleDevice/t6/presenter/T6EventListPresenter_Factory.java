/*
 * Builds T6EventListPresenter objects. get() resolves the model, view, error handler and
 * application providers and passes all four to the constructor. No members-injector step follows,
 * because the presenter receives every dependency through its constructor. create() only stores
 * the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6EventListPresenter_Factory implements Factory<T6EventListPresenter> {
    /**
     * Each provider is resolved again on every get() call.
     */
    public final Provider<T6EventListContract.Model> modelProvider;

    public final Provider<T6EventListContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public T6EventListPresenter_Factory(
            Provider<T6EventListContract.Model> modelProvider,
            Provider<T6EventListContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public T6EventListPresenter get() {
        // The argument order must match the constructor: model, view, handler, then application.
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Stores the providers unchanged; a provider that fails surfaces only later, inside get().
     */
    public static T6EventListPresenter_Factory create(
            Provider<T6EventListContract.Model> modelProvider,
            Provider<T6EventListContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new T6EventListPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Produces a presenter that is fully set up, since no field injection is needed afterward.
     */
    public static T6EventListPresenter newInstance(
            T6EventListContract.Model model,
            T6EventListContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new T6EventListPresenter(model, rootView, handler, application);
    }
}
