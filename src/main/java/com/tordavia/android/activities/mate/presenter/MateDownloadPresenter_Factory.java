/*
 * Builds MateDownloadPresenter instances from four providers matched to the constructor's
 * parameters. create stores the providers. get asks each one for a value in constructor order
 * (model, view, error handler, application) and passes the values to newInstance, which calls the
 * constructor. Nothing is cached, so every get returns a new presenter.
 */
package com.tordavia.android.activities.mate.presenter;

import android.app.Application;

import com.tordavia.android.activities.mate.contract.MateDownloadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MateDownloadPresenter_Factory implements Factory<MateDownloadPresenter> {
    public final Provider<MateDownloadContract.Model> modelProvider;
    public final Provider<MateDownloadContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public MateDownloadPresenter_Factory(
            Provider<MateDownloadContract.Model> modelProvider,
            Provider<MateDownloadContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MateDownloadPresenter get() {
        // The fields, create, newInstance and this call mirror the presenter constructor one to
        // one. If that constructor gains or reorders parameters, all of them have to change
        // together.
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    public static MateDownloadPresenter_Factory create(
            Provider<MateDownloadContract.Model> modelProvider,
            Provider<MateDownloadContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new MateDownloadPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets a caller that already holds the four values build a presenter without going through
     * providers.
     */
    public static MateDownloadPresenter newInstance(
            MateDownloadContract.Model model,
            MateDownloadContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new MateDownloadPresenter(model, rootView, handler, application);
    }
}
