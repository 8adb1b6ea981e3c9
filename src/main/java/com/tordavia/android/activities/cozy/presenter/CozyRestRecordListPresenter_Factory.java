/*
 * Supplies CozyRestRecordListPresenter instances for dependency injection. It holds four
 * providers, for the model, the view, the Application and the RxErrorHandler, in the order the
 * presenter constructor takes them, with application before handler. create builds the factory
 * from the providers. get resolves them and forwards to newInstance, which calls the constructor,
 * and every get returns a new presenter.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyRestRecordListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyRestRecordListPresenter_Factory implements Factory<CozyRestRecordListPresenter> {
    public final Provider<CozyRestRecordListContract.Model> modelProvider;

    public final Provider<CozyRestRecordListContract.View> rootViewProvider;

    public final Provider<Application> applicationProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public CozyRestRecordListPresenter_Factory(Provider<CozyRestRecordListContract.Model> modelProvider, Provider<CozyRestRecordListContract.View> rootViewProvider, Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.applicationProvider = applicationProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Provider values are fetched on each call; this factory does not cache them.
     */
    @Override
    public CozyRestRecordListPresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get(), handlerProvider.get());
    }

    public static CozyRestRecordListPresenter_Factory create(Provider<CozyRestRecordListContract.Model> modelProvider, Provider<CozyRestRecordListContract.View> rootViewProvider, Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
        return new CozyRestRecordListPresenter_Factory(modelProvider, rootViewProvider, applicationProvider, handlerProvider);
    }

    /**
     * The constructor casts the application argument to BaseApplication, so any Application passed
     * here must be one.
     */
    public static CozyRestRecordListPresenter newInstance(CozyRestRecordListContract.Model model, CozyRestRecordListContract.View rootView, Application application, RxErrorHandler handler) {
        return new CozyRestRecordListPresenter(model, rootView, application, handler);
    }
}
