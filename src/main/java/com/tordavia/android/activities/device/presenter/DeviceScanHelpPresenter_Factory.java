/*
 * Dagger Factory for DeviceScanHelpPresenter that stores four providers. On each get it pulls one
 * value from each provider and constructs a new presenter through newInstance. The static create
 * wraps the providers, and newInstance builds a presenter directly from dependencies that are
 * already resolved.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceScanHelpPresenter_Factory
    implements Factory<DeviceScanHelpPresenter> {
  public final Provider<DeviceScanHelpContract.Model> modelProvider;

  public final Provider<DeviceScanHelpContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceScanHelpPresenter_Factory(Provider<DeviceScanHelpContract.Model> modelProvider,
      Provider<DeviceScanHelpContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceScanHelpPresenter get() {
    // Every call resolves all four providers again and returns a new presenter, passing the values
    // in the order model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceScanHelpPresenter_Factory create(
      Provider<DeviceScanHelpContract.Model> modelProvider,
      Provider<DeviceScanHelpContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new DeviceScanHelpPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceScanHelpPresenter newInstance(DeviceScanHelpContract.Model model,
      DeviceScanHelpContract.View rootView, RxErrorHandler handler, Application application) {
    return new DeviceScanHelpPresenter(model, rootView, handler, application);
  }
}
