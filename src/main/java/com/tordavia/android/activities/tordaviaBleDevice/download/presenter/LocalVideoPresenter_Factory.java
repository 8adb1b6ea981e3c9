/*
 * Creates LocalVideoPresenter objects for the dependency graph. get() asks the model and view
 * providers for the constructor arguments, then fills the three injected fields through
 * LocalVideoPresenter_MembersInjector's static setters. Each get() call builds a new presenter and
 * queries every provider again. create() only stores the five providers, while newInstance() runs
 * the constructor alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVideoPresenter_Factory implements Factory<LocalVideoPresenter> {
  public final Provider<LocalVideoContract.Model> modelProvider;

  public final Provider<LocalVideoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalVideoPresenter_Factory(Provider<LocalVideoContract.Model> modelProvider,
      Provider<LocalVideoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LocalVideoPresenter get() {
    // The fields are assigned after the constructor returns, so the constructor itself cannot read
    // mErrorHandler, mApplication or mAppManager.
    LocalVideoPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    LocalVideoPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LocalVideoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LocalVideoPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static LocalVideoPresenter_Factory create(Provider<LocalVideoContract.Model> modelProvider,
      Provider<LocalVideoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalVideoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Leaves all three injected fields null. Callers that use this directly must set them,
  // mApplication above all, before calling initParams.
  public static LocalVideoPresenter newInstance(LocalVideoContract.Model model,
      LocalVideoContract.View rootView) {
    return new LocalVideoPresenter(model, rootView);
  }
}
