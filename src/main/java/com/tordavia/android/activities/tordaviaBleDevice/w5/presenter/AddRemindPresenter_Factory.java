/*
 * Dagger factory that builds AddRemindPresenter from four providers: the contract Model, the View,
 * the RxErrorHandler and the Application. get() reads each provider once per call and passes the
 * results, in constructor order, to newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddRemindPresenter_Factory implements Factory<AddRemindPresenter> {
    public final Provider<AddRemindContract.Model> modelProvider;
    public final Provider<AddRemindContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> handlerProvider;
    public final Provider<Application> applicationProvider;

    public AddRemindPresenter_Factory(Provider<AddRemindContract.Model> modelProvider,
        Provider<AddRemindContract.View> rootViewProvider,
        Provider<RxErrorHandler> handlerProvider,
        Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddRemindPresenter get() {
        // A new presenter is built on every get(); keeping a single one per activity is left to
        // whatever wraps this factory for the activity scope.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static AddRemindPresenter_Factory create(Provider<AddRemindContract.Model> modelProvider,
        Provider<AddRemindContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
        Provider<Application> applicationProvider) {
        return new AddRemindPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    public static AddRemindPresenter newInstance(AddRemindContract.Model model,
        AddRemindContract.View rootView, RxErrorHandler handler, Application application) {
        return new AddRemindPresenter(model, rootView, handler, application);
    }
}
