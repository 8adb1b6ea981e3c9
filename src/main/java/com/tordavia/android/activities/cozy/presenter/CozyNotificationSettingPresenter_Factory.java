/*
 * Builds CozyNotificationSettingPresenter instances for dependency injection from four providers:
 * the contract model, the view, the RxErrorHandler and the Application. create wraps the providers
 * in a factory. get asks each provider for a value and passes the values to newInstance, which
 * calls the presenter constructor directly. Every call to get builds a new presenter, and the
 * argument order matches the constructor, with handler before application.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyNotificationSettingPresenter_Factory implements Factory<CozyNotificationSettingPresenter> {
    public final Provider<CozyNotificationSettingContract.Model> modelProvider;

    public final Provider<CozyNotificationSettingContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public CozyNotificationSettingPresenter_Factory(Provider<CozyNotificationSettingContract.Model> modelProvider, Provider<CozyNotificationSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Resolves the providers when get is called, not when the factory is built, so each presenter
     * receives whatever the providers return at that moment.
     */
    @Override
    public CozyNotificationSettingPresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static CozyNotificationSettingPresenter_Factory create(Provider<CozyNotificationSettingContract.Model> modelProvider, Provider<CozyNotificationSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new CozyNotificationSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Lets callers that already hold all four dependencies build a presenter without providers.
     */
    public static CozyNotificationSettingPresenter newInstance(CozyNotificationSettingContract.Model model, CozyNotificationSettingContract.View rootView, RxErrorHandler handler, Application application) {
        return new CozyNotificationSettingPresenter(model, rootView, handler, application);
    }
}
