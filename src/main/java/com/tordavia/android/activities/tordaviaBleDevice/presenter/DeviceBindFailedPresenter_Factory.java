/*
 * Builds DeviceBindFailedPresenter by asking four providers (model, view, error handler and
 * application) for a value each and passing them all to its constructor. No field injection
 * follows, because the presenter takes everything it needs in the constructor. Each call to get
 * constructs a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceBindFailedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceBindFailedPresenter_Factory implements Factory<DeviceBindFailedPresenter> {
  public final Provider<DeviceBindFailedContract.Model> modelProvider;

  public final Provider<DeviceBindFailedContract.View> rootViewProvider;

  /**
   * The error handler and application providers feed constructor parameters here, not fields.
   */
  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceBindFailedPresenter_Factory(
      Provider<DeviceBindFailedContract.Model> modelProvider,
      Provider<DeviceBindFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceBindFailedPresenter get() {
    // The arguments go in constructor order, and the providers are called each time get runs.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceBindFailedPresenter_Factory create(
      Provider<DeviceBindFailedContract.Model> modelProvider,
      Provider<DeviceBindFailedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // create only stores the providers; no provider is asked for a value until get runs.
    return new DeviceBindFailedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from ready values; this matches what get does after asking the
   * providers.
   */
  public static DeviceBindFailedPresenter newInstance(DeviceBindFailedContract.Model model,
      DeviceBindFailedContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    return new DeviceBindFailedPresenter(model, rootView, rxErrorHandler, application);
  }
}
