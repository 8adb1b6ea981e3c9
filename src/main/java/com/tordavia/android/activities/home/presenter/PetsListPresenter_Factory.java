/*
 * Creates PetsListPresenter instances from five providers in two stages. The constructor receives
 * the model and view, and the error handler, application and app manager are then passed to
 * PetsListPresenter_MembersInjector. Unlike the daily-life presenter's factory, three of the
 * dependencies arrive after construction.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.PetsListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetsListPresenter_Factory implements Factory<PetsListPresenter> {
    public final Provider<PetsListContract.Model> modelProvider;

    public final Provider<PetsListContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public PetsListPresenter_Factory(
            Provider<PetsListContract.Model> modelProvider1,
            Provider<PetsListContract.View> rootViewProvider1,
            Provider<RxErrorHandler> mErrorHandlerProvider1,
            Provider<Application> mApplicationProvider1,
            Provider<AppManager> mAppManagerProvider1) {
        modelProvider = modelProvider1;
        rootViewProvider = rootViewProvider1;
        mErrorHandlerProvider = mErrorHandlerProvider1;
        mApplicationProvider = mApplicationProvider1;
        mAppManagerProvider = mAppManagerProvider1;
    }

    @Override
    public PetsListPresenter get() {
        PetsListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        PetsListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        PetsListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        PetsListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is read from them until get runs.
     */
    public static PetsListPresenter_Factory create(
            Provider<PetsListContract.Model> modelProvider1,
            Provider<PetsListContract.View> rootViewProvider1,
            Provider<RxErrorHandler> mErrorHandlerProvider1,
            Provider<Application> mApplicationProvider1,
            Provider<AppManager> mAppManagerProvider1) {
        return new PetsListPresenter_Factory(
                modelProvider1,
                rootViewProvider1,
                mErrorHandlerProvider1,
                mApplicationProvider1,
                mAppManagerProvider1);
    }

    /**
     * The returned presenter's three field-injected dependencies stay unset until they are
     * injected separately, as get does.
     */
    public static PetsListPresenter newInstance(
            PetsListContract.Model model, PetsListContract.View rootView) {
        return new PetsListPresenter(model, rootView);
    }
}
