/*
 * Dagger factory for T3RegularCleanRepeatPresenter. It keeps providers for the model, view, error
 * handler and application, and each get() resolves all four and hands them to the constructor,
 * which is the presenter's only injection point.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3RegularCleanRepeatPresenter_Factory
    implements Factory<T3RegularCleanRepeatPresenter> {
  /**
   * Providers are resolved lazily, on each get() rather than when the factory is built.
   */
  public final Provider<T3RegularCleanRepeatContract.Model> modelProvider;

  public final Provider<T3RegularCleanRepeatContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3RegularCleanRepeatPresenter_Factory(
      Provider<T3RegularCleanRepeatContract.Model> modelProvider,
      Provider<T3RegularCleanRepeatContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call builds a new presenter; no instance is cached here.
   */
  @Override
  public T3RegularCleanRepeatPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested yet.
   */
  public static T3RegularCleanRepeatPresenter_Factory create(
      Provider<T3RegularCleanRepeatContract.Model> modelProvider,
      Provider<T3RegularCleanRepeatContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3RegularCleanRepeatPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs a presenter from already resolved values; get() delegates here.
   */
  public static T3RegularCleanRepeatPresenter newInstance(T3RegularCleanRepeatContract.Model model,
      T3RegularCleanRepeatContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new T3RegularCleanRepeatPresenter(model, rootView, handler, application);
  }
}
