/*
 * Builds Aqh1ChooseFishPresenter objects for Dagger. The constructor stores four providers, and
 * each get() call reads one value from each provider and passes them to newInstance, which calls
 * the presenter's four-argument constructor. The static create() wraps providers in a new factory,
 * and the static newInstance() builds a presenter straight from values that are already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1ChooseFishContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1ChooseFishPresenter_Factory implements Factory<Aqh1ChooseFishPresenter> {
    public final Provider<Application> applicationProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Aqh1ChooseFishContract.Model> modelProvider;
    public final Provider<Aqh1ChooseFishContract.View> rootViewProvider;

    /**
     * Each provider is kept as given and is not read until get() runs, so building the factory
     * creates no dependencies.
     */
    public Aqh1ChooseFishPresenter_Factory(Provider<Aqh1ChooseFishContract.Model> modelProvider, Provider<Aqh1ChooseFishContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Aqh1ChooseFishPresenter get() {
        // A new presenter is constructed on every call. The providers are read in the order of the
        // presenter constructor's parameters: model, root view, error handler, application.
        return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
    }

    public static Aqh1ChooseFishPresenter_Factory create(Provider<Aqh1ChooseFishContract.Model> modelProvider, Provider<Aqh1ChooseFishContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new Aqh1ChooseFishPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * The arguments go through in the same order the presenter constructor declares them, so
     * swapping the two contract types here would not compile.
     */
    public static Aqh1ChooseFishPresenter newInstance(Aqh1ChooseFishContract.Model model, Aqh1ChooseFishContract.View rootView, RxErrorHandler handler, Application application) {
        return new Aqh1ChooseFishPresenter(model, rootView, handler, application);
    }
}
