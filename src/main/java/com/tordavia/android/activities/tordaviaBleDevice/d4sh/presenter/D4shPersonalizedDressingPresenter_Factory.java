/*
 * Supplies new D4shPersonalizedDressingPresenter objects on demand. get() resolves the model and
 * view, passes them to the constructor, and then injects the error handler, Application and
 * AppManager through D4shPersonalizedDressingPresenter_MembersInjector's static setters. This
 * order is required because field values can only be written onto an object that the constructor
 * has already returned. newInstance covers the constructor step alone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shPersonalizedDressingPresenter_Factory implements Factory<D4shPersonalizedDressingPresenter> {
  public final Provider<D4shPersonalizedDressingContract.Model> modelProvider;

  public final Provider<D4shPersonalizedDressingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Just keeps the five providers; no value is requested until get().
   */
  public D4shPersonalizedDressingPresenter_Factory(
      Provider<D4shPersonalizedDressingContract.Model> modelProvider,
      Provider<D4shPersonalizedDressingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shPersonalizedDressingPresenter get() {
    D4shPersonalizedDressingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shPersonalizedDressingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shPersonalizedDressingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shPersonalizedDressingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, returning a factory over the same five providers.
   */
  public static D4shPersonalizedDressingPresenter_Factory create(
      Provider<D4shPersonalizedDressingContract.Model> modelProvider,
      Provider<D4shPersonalizedDressingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shPersonalizedDressingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose mErrorHandler, mApplication and mAppManager are still null; the
   * caller must fill them if they are needed.
   */
  public static D4shPersonalizedDressingPresenter newInstance(
      D4shPersonalizedDressingContract.Model model, D4shPersonalizedDressingContract.View rootView) {
    return new D4shPersonalizedDressingPresenter(model, rootView);
  }
}
