/*
 * Dagger Factory that creates DeviceSetDeviceNamePresenter from providers for the rename
 * contract's model and view, the RxErrorHandler and the Application. The providers are kept from
 * construction. Each get resolves all four and hands them to newInstance, which calls the
 * presenter's constructor in that same order. create and the public constructor are two equivalent
 * ways to build the factory.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceSetNameContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceSetDeviceNamePresenter_Factory
    implements Factory<DeviceSetDeviceNamePresenter> {
  public final Provider<DeviceSetNameContract.Model> modelProvider;

  public final Provider<DeviceSetNameContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceSetDeviceNamePresenter_Factory(
      Provider<DeviceSetNameContract.Model> modelProvider,
      Provider<DeviceSetNameContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceSetDeviceNamePresenter get() {
    // Nothing is cached, so two calls return two separate presenters, each built from whatever the
    // providers return at that moment.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceSetDeviceNamePresenter_Factory create(
      Provider<DeviceSetNameContract.Model> modelProvider,
      Provider<DeviceSetNameContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new DeviceSetDeviceNamePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Can be used without any providers when the dependencies are already at hand.
   */
  public static DeviceSetDeviceNamePresenter newInstance(DeviceSetNameContract.Model model,
      DeviceSetNameContract.View rootView, RxErrorHandler handler, Application application) {
    return new DeviceSetDeviceNamePresenter(model, rootView, handler, application);
  }
}
