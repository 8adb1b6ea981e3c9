/*
 * Dagger factory for K2TemperatureUnitPresenter. The constructor keeps four providers: the
 * temperature-unit model and view, the RxErrorHandler and the Application. Each get() call reads
 * every provider once, in constructor order, and passes the results to newInstance, which builds
 * the presenter through its injected constructor. create() is a static entry point that builds the
 * factory from the same providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TemperatureUnitContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2TemperatureUnitPresenter_Factory implements Factory<K2TemperatureUnitPresenter> {
    public final Provider<K2TemperatureUnitContract.Model> modelProvider;

    public final Provider<K2TemperatureUnitContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    /**
     * The providers are stored as given and first called in get().
     */
    public K2TemperatureUnitPresenter_Factory(Provider<K2TemperatureUnitContract.Model> modelProvider, Provider<K2TemperatureUnitContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public K2TemperatureUnitPresenter get() {
        // All four values are resolved again on every call, so any sharing of instances depends on
        // each provider's scope.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static K2TemperatureUnitPresenter_Factory create(Provider<K2TemperatureUnitContract.Model> modelProvider, Provider<K2TemperatureUnitContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new K2TemperatureUnitPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets a caller build the presenter straight from values it already holds, with no provider.
     */
    public static K2TemperatureUnitPresenter newInstance(K2TemperatureUnitContract.Model model, K2TemperatureUnitContract.View rootView, RxErrorHandler handler, Application application) {
        return new K2TemperatureUnitPresenter(model, rootView, handler, application);
    }
}
