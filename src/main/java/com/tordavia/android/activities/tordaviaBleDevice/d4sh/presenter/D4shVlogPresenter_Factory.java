/*
 * Builds D4shVlogPresenter instances for Dagger. get() takes the model and view from their
 * providers to call the constructor, then fills mErrorHandler, mApplication and mAppManager
 * through D4shVlogPresenter_MembersInjector's static setters. Every get() call asks each provider
 * again, so whether dependencies are shared depends on the providers' scoping and not on this
 * class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVlogContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVlogPresenter_Factory implements Factory<D4shVlogPresenter> {
  // Providers are stored rather than values, so nothing is resolved until get() runs.
  public final Provider<D4shVlogContract.Model> modelProvider;

  public final Provider<D4shVlogContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVlogPresenter_Factory(Provider<D4shVlogContract.Model> modelProvider,
      Provider<D4shVlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shVlogPresenter get() {
    // Construction has to come first because the setters write fields of the new instance. Between
    // this line and the last setter, the injected fields are still null.
    D4shVlogPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shVlogPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shVlogPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shVlogPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static entry point that only wraps the five providers; none of them is called here.
  public static D4shVlogPresenter_Factory create(
      Provider<D4shVlogContract.Model> modelProvider,
      Provider<D4shVlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVlogPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Runs the constructor alone, so an instance obtained only from this method has null
  // mErrorHandler, mApplication and mAppManager until it is injected.
  public static D4shVlogPresenter newInstance(D4shVlogContract.Model model,
      D4shVlogContract.View rootView) {
    return new D4shVlogPresenter(model, rootView);
  }
}
