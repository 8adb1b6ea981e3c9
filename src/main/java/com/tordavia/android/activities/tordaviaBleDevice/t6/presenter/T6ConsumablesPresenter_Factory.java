/*
 * Builds T6ConsumablesPresenter for Dagger. get() calls the constructor with the model and view
 * from their providers, then fills the three injected fields through
 * T6ConsumablesPresenter_MembersInjector in the order error handler, application, app manager.
 * Each get() asks every provider again and returns a new presenter. create() only wraps the five
 * providers, and newInstance() only runs the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6ConsumablesPresenter_Factory implements Factory<T6ConsumablesPresenter> {
  public final Provider<T6ConsumablesContract.Model> modelProvider;

  public final Provider<T6ConsumablesContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ConsumablesPresenter_Factory(
      Provider<T6ConsumablesContract.Model> modelProvider,
      Provider<T6ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6ConsumablesPresenter get() {
    // The constructor runs before field injection, so mErrorHandler, mApplication and mAppManager
    // are null until the lines below run.
    T6ConsumablesPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6ConsumablesPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6ConsumablesPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6ConsumablesPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6ConsumablesPresenter_Factory create(
      Provider<T6ConsumablesContract.Model> modelProvider,
      Provider<T6ConsumablesContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ConsumablesPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection, so a presenter built here has a null mApplication, which initParams
   * needs to register its receiver.
   */
  public static T6ConsumablesPresenter newInstance(T6ConsumablesContract.Model model,
      T6ConsumablesContract.View rootView) {
    return new T6ConsumablesPresenter(model, rootView);
  }
}
