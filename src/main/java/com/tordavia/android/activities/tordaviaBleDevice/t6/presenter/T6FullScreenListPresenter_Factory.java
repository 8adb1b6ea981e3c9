/*
 * Dagger factory for the event list presenter. get() calls the constructor with the model and view
 * from their providers, then fills the error handler, application and app manager fields through
 * the members injector's static methods. Each call reads every provider again and returns a new
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6FullScreenListPresenter_Factory implements Factory<T6FullScreenListPresenter> {
  public final Provider<T6FullScreenListContract.Model> modelProvider;

  public final Provider<T6FullScreenListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6FullScreenListPresenter_Factory(Provider<T6FullScreenListContract.Model> modelProvider,
      Provider<T6FullScreenListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6FullScreenListPresenter get() {
    // Construction comes first because the three fields are assigned on the created instance.
    T6FullScreenListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6FullScreenListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6FullScreenListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6FullScreenListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the five providers only; none is read until get() runs.
   */
  public static T6FullScreenListPresenter_Factory create(
      Provider<T6FullScreenListContract.Model> modelProvider,
      Provider<T6FullScreenListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6FullScreenListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs the constructor alone, leaving the three injected fields null until they are assigned.
   */
  public static T6FullScreenListPresenter newInstance(T6FullScreenListContract.Model model,
      T6FullScreenListContract.View rootView) {
    return new T6FullScreenListPresenter(model, rootView);
  }
}
