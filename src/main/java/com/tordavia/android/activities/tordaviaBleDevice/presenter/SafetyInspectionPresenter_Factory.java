/*
 * Dagger Factory that builds SafetyInspectionPresenter instances from four providers (model, view,
 * error handler, application) held in final fields. Callers either create the factory through the
 * static create method and ask it for presenters through get, or call newInstance directly with
 * values they already have. get reads every provider and forwards the values to newInstance, so
 * both routes end in the same injected constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SafetyInspectionPresenter_Factory implements Factory<SafetyInspectionPresenter> {
    public final Provider<SafetyInspectionContract.Model> modelProvider;
    public final Provider<SafetyInspectionContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public SafetyInspectionPresenter_Factory(
            Provider<SafetyInspectionContract.Model> modelProvider,
            Provider<SafetyInspectionContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SafetyInspectionPresenter get() {
        // Every call reads all four providers afresh, in constructor order, and returns a new
        // presenter; the factory does not cache the instance it built.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    /**
     * Only wraps the providers; none is read until get runs.
     */
    public static SafetyInspectionPresenter_Factory create(
            Provider<SafetyInspectionContract.Model> modelProvider,
            Provider<SafetyInspectionContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new SafetyInspectionPresenter_Factory(
                modelProvider,
                rootViewProvider,
                handlerProvider,
                applicationProvider);
    }

    /**
     * Takes ready-made values instead of providers; get uses this too, so the constructor call
     * lives in one place.
     */
    public static SafetyInspectionPresenter newInstance(SafetyInspectionContract.Model model, SafetyInspectionContract.View rootView, RxErrorHandler handler, Application application) {
        return new SafetyInspectionPresenter(model, rootView, handler, application);
    }
}
