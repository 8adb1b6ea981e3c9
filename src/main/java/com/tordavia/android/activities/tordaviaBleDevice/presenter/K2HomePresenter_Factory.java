/*
 * Builds K2HomePresenter from four injection providers. Each get() call asks every provider for a
 * value and passes the four values to the presenter's constructor, so whether instances are shared
 * depends on the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2HomePresenter_Factory implements Factory<K2HomePresenter> {
  public final Provider<K2HomeContract.Model> modelProvider;

  public final Provider<K2HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2HomePresenter_Factory(Provider<K2HomeContract.Model> modelProvider,
      Provider<K2HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Creates a new presenter on every call, so any reuse of one instance must come from the scope
   * around this factory.
   */
  @Override
  public K2HomePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without reading any of them yet.
   */
  public static K2HomePresenter_Factory create(Provider<K2HomeContract.Model> modelProvider,
      Provider<K2HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values, bypassing the providers.
   */
  public static K2HomePresenter newInstance(K2HomeContract.Model model, K2HomeContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new K2HomePresenter(model, rootView, handler, application);
  }
}
