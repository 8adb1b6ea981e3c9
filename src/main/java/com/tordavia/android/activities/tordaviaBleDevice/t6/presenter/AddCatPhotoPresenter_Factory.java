/*
 * Builds AddCatPhotoPresenter objects for Dagger. get() takes a model and a view from their
 * providers and constructs the presenter with them. It then sets the error handler, application
 * and app manager fields through AddCatPhotoPresenter_MembersInjector, in that order. Each get()
 * asks every provider again, so whether objects are shared depends on how those providers are
 * scoped. create is the static way to build the factory, and newInstance constructs a presenter
 * without setting any fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddCatPhotoPresenter_Factory implements Factory<AddCatPhotoPresenter> {
    /**
     * The model and view providers supply the constructor arguments; the other three providers
     * supply fields that are set after construction.
     */
    public final Provider<AddCatPhotoContract.Model> modelProvider;
    public final Provider<AddCatPhotoContract.View> rootViewProvider;
    public final Provider<RxErrorHandler> mErrorHandlerProvider;
    public final Provider<Application> mApplicationProvider;
    public final Provider<AppManager> mAppManagerProvider;

    public AddCatPhotoPresenter_Factory(Provider<AddCatPhotoContract.Model> modelProvider, Provider<AddCatPhotoContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public AddCatPhotoPresenter get() {
        // Construction must come first, because field injection needs an existing instance to
        // write into.
        AddCatPhotoPresenter instance = newInstance(this.modelProvider.get(), this.rootViewProvider.get());
        AddCatPhotoPresenter_MembersInjector.injectMErrorHandler(instance, this.mErrorHandlerProvider.get());
        AddCatPhotoPresenter_MembersInjector.injectMApplication(instance, this.mApplicationProvider.get());
        AddCatPhotoPresenter_MembersInjector.injectMAppManager(instance, this.mAppManagerProvider.get());
        // The returned presenter has all five dependencies in place.
        return instance;
    }

    public static AddCatPhotoPresenter_Factory create(Provider<AddCatPhotoContract.Model> modelProvider, Provider<AddCatPhotoContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
        return new AddCatPhotoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
    }

    /**
     * Returns a presenter whose injected fields are still null, so callers must set them before
     * use.
     */
    public static AddCatPhotoPresenter newInstance(AddCatPhotoContract.Model model, AddCatPhotoContract.View rootView) {
        return new AddCatPhotoPresenter(model, rootView);
    }
}
