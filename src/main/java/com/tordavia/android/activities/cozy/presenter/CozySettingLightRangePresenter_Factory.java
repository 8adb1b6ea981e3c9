/*
 * Builds CozySettingLightRangePresenter instances for dependency injection. Its four providers
 * supply the model, the view, the Application and the RxErrorHandler, kept in the constructor's
 * order with application before handler. create wraps the providers. get resolves each one and
 * passes the values to newInstance, which invokes the constructor, and every get produces a fresh
 * presenter.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozySettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozySettingLightRangePresenter_Factory implements Factory<CozySettingLightRangePresenter> {
    public final Provider<CozySettingLightRangeContract.Model> modelProvider;

    public final Provider<CozySettingLightRangeContract.View> rootViewProvider;

    public final Provider<Application> applicationProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public CozySettingLightRangePresenter_Factory(Provider<CozySettingLightRangeContract.Model> modelProvider, Provider<CozySettingLightRangeContract.View> rootViewProvider, Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.applicationProvider = applicationProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Each call pulls fresh values from the providers; nothing is cached here.
     */
    @Override
    public CozySettingLightRangePresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get(), handlerProvider.get());
    }

    public static CozySettingLightRangePresenter_Factory create(Provider<CozySettingLightRangeContract.Model> modelProvider, Provider<CozySettingLightRangeContract.View> rootViewProvider, Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
        return new CozySettingLightRangePresenter_Factory(modelProvider, rootViewProvider, applicationProvider, handlerProvider);
    }

    /**
     * The constructor casts the Application passed here to BaseApplication, so it must be that
     * type.
     */
    public static CozySettingLightRangePresenter newInstance(CozySettingLightRangeContract.Model model, CozySettingLightRangeContract.View rootView, Application application, RxErrorHandler handler) {
        return new CozySettingLightRangePresenter(model, rootView, application, handler);
    }
}
