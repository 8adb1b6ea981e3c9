/*
 * Builds D4shWarnsListPresenter instances for Dagger. get() takes the model and view from their
 * providers to run the constructor, then assigns mErrorHandler, mApplication and mAppManager with
 * D4shWarnsListPresenter_MembersInjector's static setters. Every get() call queries all five
 * providers again, so the providers' own scoping decides whether dependencies are shared. The
 * d4shRecord field is left for initParams.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shWarnsListPresenter_Factory implements Factory<D4shWarnsListPresenter> {
  // Only providers are held here; no dependency is resolved before get().
  public final Provider<D4shWarnsListContract.Model> modelProvider;

  public final Provider<D4shWarnsListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shWarnsListPresenter_Factory(Provider<D4shWarnsListContract.Model> modelProvider,
      Provider<D4shWarnsListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shWarnsListPresenter get() {
    // The constructor runs first because the setters need the new instance. The injected fields
    // stay null until the three setters below have run, so the presenter is usable only after
    // get() returns.
    D4shWarnsListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shWarnsListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shWarnsListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shWarnsListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static entry point that stores the five providers without calling any of them.
  public static D4shWarnsListPresenter_Factory create(
      Provider<D4shWarnsListContract.Model> modelProvider,
      Provider<D4shWarnsListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shWarnsListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Runs only the constructor; an instance made here alone keeps null injected fields and a null
  // d4shRecord until injected and initialised.
  public static D4shWarnsListPresenter newInstance(D4shWarnsListContract.Model model,
      D4shWarnsListContract.View rootView) {
    return new D4shWarnsListPresenter(model, rootView);
  }
}
