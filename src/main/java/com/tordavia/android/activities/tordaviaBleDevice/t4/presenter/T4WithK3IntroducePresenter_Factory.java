/*
 * Dagger Factory for T4WithK3IntroducePresenter that holds one provider for each of the four
 * constructor arguments. get() fetches a value from every provider on each call and builds a new
 * presenter through newInstance. create wraps a given set of providers, and newInstance builds a
 * presenter straight from plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3IntroduceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4WithK3IntroducePresenter_Factory implements Factory<T4WithK3IntroducePresenter> {
    public final Provider<T4WithK3IntroduceContract.Model> modelProvider;

    public final Provider<T4WithK3IntroduceContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public T4WithK3IntroducePresenter_Factory(Provider<T4WithK3IntroduceContract.Model> modelProvider, Provider<T4WithK3IntroduceContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public T4WithK3IntroducePresenter get() {
        // Argument order must follow the presenter constructor: model, view, error handler,
        // application.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static T4WithK3IntroducePresenter_Factory create(Provider<T4WithK3IntroduceContract.Model> modelProvider, Provider<T4WithK3IntroduceContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new T4WithK3IntroducePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Builds the presenter directly from plain values, with no providers involved.
     */
    public static T4WithK3IntroducePresenter newInstance(T4WithK3IntroduceContract.Model model, T4WithK3IntroduceContract.View rootView, RxErrorHandler handler, Application application) {
        return new T4WithK3IntroducePresenter(model, rootView, handler, application);
    }
}
