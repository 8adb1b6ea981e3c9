/*
 * Dagger factory for BleDeviceBindFailedPresenter that mirrors its constructor, with one provider
 * per argument in the order model, view, handler, application. create builds the factory. get
 * resolves every provider on each call and hands the results to newInstance, so each get yields a
 * separate presenter unless the binding is scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceBindFailedPresenter_Factory implements Factory<BleDeviceBindFailedPresenter> {
  public final Provider<BleDeviceBindFailedContract.Model> modelProvider;

  public final Provider<BleDeviceBindFailedContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindFailedPresenter_Factory(
      Provider<BleDeviceBindFailedContract.Model> modelProvider,
      Provider<BleDeviceBindFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // The providers are only stored here; none is called until get.
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindFailedPresenter get() {
    // A provider that throws stops construction before the presenter exists.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindFailedPresenter_Factory create(
      Provider<BleDeviceBindFailedContract.Model> modelProvider,
      Provider<BleDeviceBindFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindFailedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Constructs the presenter directly from values and skips every provider, for callers that
  // already hold the values.
  public static BleDeviceBindFailedPresenter newInstance(BleDeviceBindFailedContract.Model model,
      BleDeviceBindFailedContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceBindFailedPresenter(model, rootView, handler, application);
  }
}
