/*
 * Provides BleDeviceChangePetPresenter objects to Dagger from four stored providers. It resolves
 * the model, view, error handler and application on each request and passes them to the
 * constructor. The static create wraps the providers in a factory, and newInstance constructs a
 * presenter directly from values already in hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceChangePetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceChangePetPresenter_Factory implements Factory<BleDeviceChangePetPresenter> {
  public final Provider<BleDeviceChangePetContract.Model> modelProvider;

  public final Provider<BleDeviceChangePetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceChangePetPresenter_Factory(
      Provider<BleDeviceChangePetContract.Model> modelProvider,
      Provider<BleDeviceChangePetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceChangePetPresenter get() {
    // Every call queries all four providers afresh and keeps no reference to the result. Sharing
    // one presenter must therefore be arranged around this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceChangePetPresenter_Factory create(
      Provider<BleDeviceChangePetContract.Model> modelProvider,
      Provider<BleDeviceChangePetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceChangePetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * No providers are involved here. The argument order has to match the presenter constructor
   * exactly and change along with it.
   */
  public static BleDeviceChangePetPresenter newInstance(BleDeviceChangePetContract.Model model,
      BleDeviceChangePetContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceChangePetPresenter(model, rootView, handler, application);
  }
}
