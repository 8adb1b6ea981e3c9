/*
 * Dagger factory for BleHomePresenter. It keeps providers for the model, view, error handler and
 * application. get pulls one value from each, in that order, and builds a fresh presenter through
 * newInstance, which calls the injected constructor. create is the static way to build the factory
 * itself from those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleHomePresenter_Factory implements Factory<BleHomePresenter> {
  public final Provider<BleHomeContract.Model> modelProvider;

  public final Provider<BleHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleHomePresenter_Factory(
      Provider<BleHomeContract.Model> modelProvider,
      Provider<BleHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleHomePresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static BleHomePresenter_Factory create(
      Provider<BleHomeContract.Model> modelProvider,
      Provider<BleHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleHomePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from values already resolved, without going through the
   * providers.
   */
  public static BleHomePresenter newInstance(
      BleHomeContract.Model model,
      BleHomeContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new BleHomePresenter(model, rootView, handler, application);
  }
}
