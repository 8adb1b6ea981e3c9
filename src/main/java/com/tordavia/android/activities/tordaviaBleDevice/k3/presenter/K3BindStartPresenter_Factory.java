/*
 * Dagger factory for K3BindStartPresenter. It stores one provider for each constructor argument
 * and builds a new presenter from their values on every get call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3BindStartPresenter_Factory implements Factory<K3BindStartPresenter> {
  public final Provider<K3BindStartContract.Model> modelProvider;

  public final Provider<K3BindStartContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Only stores the providers; none is read until get is called.
   */
  public K3BindStartPresenter_Factory(
      Provider<K3BindStartContract.Model> modelProvider,
      Provider<K3BindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K3BindStartPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory without calling them.
   */
  public static K3BindStartPresenter_Factory create(
      Provider<K3BindStartContract.Model> modelProvider,
      Provider<K3BindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new K3BindStartPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from values that are already resolved. get delegates here.
   */
  public static K3BindStartPresenter newInstance(
      K3BindStartContract.Model model,
      K3BindStartContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new K3BindStartPresenter(model, rootView, handler, application);
  }
}
