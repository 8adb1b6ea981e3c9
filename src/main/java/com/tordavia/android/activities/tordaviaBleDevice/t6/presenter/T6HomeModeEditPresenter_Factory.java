/*
 * Builds a T6HomeModeEditPresenter on request. get draws the model and view from their providers,
 * calls the constructor, then fills the error handler, application and app manager fields through
 * the static setters of T6HomeModeEditPresenter_MembersInjector. create only wraps the five
 * providers, and newInstance is the bare constructor call with no field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeEditPresenter_Factory implements Factory<T6HomeModeEditPresenter> {
  /**
   * All five providers are stored and queried again on every get, so each call produces a new
   * presenter.
   */
  public final Provider<T6HomeModeEditContract.Model> modelProvider;

  public final Provider<T6HomeModeEditContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeEditPresenter_Factory(
      Provider<T6HomeModeEditContract.Model> modelProvider,
      Provider<T6HomeModeEditContract.View> rootViewProvider,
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
  public T6HomeModeEditPresenter get() {
    // The constructor runs first, so the three injected fields are still null while it and
    // BasePresenter's constructor run; they are set only afterwards.
    T6HomeModeEditPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6HomeModeEditPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6HomeModeEditPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6HomeModeEditPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6HomeModeEditPresenter_Factory create(
      Provider<T6HomeModeEditContract.Model> modelProvider,
      Provider<T6HomeModeEditContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeEditPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose injected fields stay null until the caller sets them.
   */
  public static T6HomeModeEditPresenter newInstance(T6HomeModeEditContract.Model model,
      T6HomeModeEditContract.View rootView) {
    return new T6HomeModeEditPresenter(model, rootView);
  }
}
