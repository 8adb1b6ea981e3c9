/*
 * Creates a fully wired D4shHomePresenter. newInstance passes the model and view to the
 * constructor. get() then sets the error handler, application and app manager through the static
 * setters of D4shHomePresenter_MembersInjector, in that order. Every get() call builds a new
 * presenter and calls all five providers once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shHomePresenter_Factory implements Factory<D4shHomePresenter> {
    /**
     * Model and view go to the constructor, and the other three providers go to field injection.
     */
    public final Provider<D4shHomeContract.Model> modelProvider;
    public final Provider<D4shHomeContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public D4shHomePresenter_Factory(Provider<D4shHomeContract.Model> modelProvider, Provider<D4shHomeContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public D4shHomePresenter get() {
        // The instance has to exist before the setters can write to it. Between these lines its
        // injected fields are still null.
        D4shHomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
        D4shHomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
        D4shHomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        D4shHomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    /**
     * Same as the constructor. The providers are only stored here.
     */
    public static D4shHomePresenter_Factory create(Provider<D4shHomeContract.Model> modelProvider, Provider<D4shHomeContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new D4shHomePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Applies no field injection, so the three injected fields stay null unless the caller sets
     * them.
     */
    public static D4shHomePresenter newInstance(D4shHomeContract.Model model, D4shHomeContract.View rootView) {
        return new D4shHomePresenter(model, rootView);
    }
}
