/*
 * Dagger Factory that creates ShoppingRecordPresenter objects. It keeps a provider for each
 * constructor argument (model, view, error handler, application) in final fields. create builds
 * the factory around those providers. get resolves all four and builds a presenter through
 * newInstance, which is the only place the injected constructor is called. newInstance can also be
 * used on its own when the arguments already exist.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShoppingRecordPresenter_Factory
        implements Factory<ShoppingRecordPresenter> {
    public final Provider<ShoppingRecordContract.Model> modelProvider;

    public final Provider<ShoppingRecordContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public ShoppingRecordPresenter_Factory(
            Provider<ShoppingRecordContract.Model> modelProvider,
            Provider<ShoppingRecordContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ShoppingRecordPresenter get() {
        // Resolves the providers in constructor order on every call, so each call yields a new
        // presenter with freshly provided arguments.
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Wraps the providers without calling them; values are drawn only when get runs.
     */
    public static ShoppingRecordPresenter_Factory create(
            Provider<ShoppingRecordContract.Model> modelProvider,
            Provider<ShoppingRecordContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new ShoppingRecordPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Direct construction from plain values; get delegates here, so both paths build the presenter
     * the same way.
     */
    public static ShoppingRecordPresenter newInstance(
            ShoppingRecordContract.Model model,
            ShoppingRecordContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new ShoppingRecordPresenter(model, rootView, handler, application);
    }
}
