/*
 * Dagger Factory that builds DeviceFeedPresenter from four providers: the contract model, the
 * view, the RxErrorHandler and the Application. The providers are kept from construction. Each
 * call to get asks every provider for a value and passes the values to newInstance in constructor
 * order, so every call builds a new presenter.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedPresenter_Factory
    implements Factory<DeviceFeedPresenter> {
  public final Provider<DeviceFeedContract.Model> modelProvider;

  public final Provider<DeviceFeedContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPresenter_Factory(Provider<DeviceFeedContract.Model> modelProvider,
      Provider<DeviceFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPresenter get() {
    // Provider values are fetched in the constructor's parameter order: model, view, handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPresenter_Factory create(Provider<DeviceFeedContract.Model> modelProvider,
      Provider<DeviceFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new DeviceFeedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies and need no providers.
   */
  public static DeviceFeedPresenter newInstance(DeviceFeedContract.Model model,
      DeviceFeedContract.View rootView, RxErrorHandler handler, Application application) {
    return new DeviceFeedPresenter(model, rootView, handler, application);
  }
}
