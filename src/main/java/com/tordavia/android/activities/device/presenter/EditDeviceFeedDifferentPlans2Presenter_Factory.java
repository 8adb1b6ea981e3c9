/*
 * Dagger factory for EditDeviceFeedDifferentPlans2Presenter. create stores four providers, and
 * each get() pulls a model, view, error handler and application from them and passes them to
 * newInstance, which calls the presenter's injected constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EditDeviceFeedDifferentPlans2Presenter_Factory implements Factory<EditDeviceFeedDifferentPlans2Presenter> {
    /**
     * Held so that each get() asks the provider again instead of reusing one value.
     */
    public final Provider<EditDeviceFeedDifferentPlans2Contract.Model> modelProvider;

    public final Provider<EditDeviceFeedDifferentPlans2Contract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public EditDeviceFeedDifferentPlans2Presenter_Factory(
            Provider<EditDeviceFeedDifferentPlans2Contract.Model> modelProvider,
            Provider<EditDeviceFeedDifferentPlans2Contract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Builds a new presenter on every call. Whether one instance is reused depends on how the
     * component wraps this factory.
     */
    @Override
    public EditDeviceFeedDifferentPlans2Presenter get() {
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Static entry point that only wraps the four providers. Nothing is resolved until get() runs.
     */
    public static EditDeviceFeedDifferentPlans2Presenter_Factory create(
            Provider<EditDeviceFeedDifferentPlans2Contract.Model> modelProvider,
            Provider<EditDeviceFeedDifferentPlans2Contract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new EditDeviceFeedDifferentPlans2Presenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Argument order matches the presenter constructor: model, view, error handler, application.
     */
    public static EditDeviceFeedDifferentPlans2Presenter newInstance(
            EditDeviceFeedDifferentPlans2Contract.Model model,
            EditDeviceFeedDifferentPlans2Contract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new EditDeviceFeedDifferentPlans2Presenter(model, rootView, handler, application);
    }
}
