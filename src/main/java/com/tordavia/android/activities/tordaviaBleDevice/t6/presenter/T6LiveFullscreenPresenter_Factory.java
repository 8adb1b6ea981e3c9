/*
 * Builds a T6LiveFullscreenPresenter on each request from five providers. The model and view go to
 * the constructor, and the error handler, application and app manager are then written into the
 * new instance through the static setters of T6LiveFullscreenPresenter_MembersInjector. create
 * merely wraps the providers, and newInstance performs only the constructor call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6LiveFullscreenPresenter_Factory implements Factory<T6LiveFullscreenPresenter> {
  public final Provider<T6LiveFullscreenContract.Model> modelProvider;

  public final Provider<T6LiveFullscreenContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Providers are only stored here; none is asked for a value until get runs.
   */
  public T6LiveFullscreenPresenter_Factory(
      Provider<T6LiveFullscreenContract.Model> modelProvider,
      Provider<T6LiveFullscreenContract.View> rootViewProvider,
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
  public T6LiveFullscreenPresenter get() {
    // The instance is new on every call; its three injected fields stay unset until the setters
    // below run, so the order of constructor first, then fields, must stay as it is.
    T6LiveFullscreenPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6LiveFullscreenPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6LiveFullscreenPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6LiveFullscreenPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6LiveFullscreenPresenter_Factory create(
      Provider<T6LiveFullscreenContract.Model> modelProvider,
      Provider<T6LiveFullscreenContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6LiveFullscreenPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection, so the caller has to set mErrorHandler, mApplication and mAppManager
   * itself, for example through the members injector.
   */
  public static T6LiveFullscreenPresenter newInstance(
      T6LiveFullscreenContract.Model model, T6LiveFullscreenContract.View rootView) {
    return new T6LiveFullscreenPresenter(model, rootView);
  }
}
