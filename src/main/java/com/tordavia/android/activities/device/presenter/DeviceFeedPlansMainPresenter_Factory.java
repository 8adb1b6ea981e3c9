/*
 * Builds DeviceFeedPlansMainPresenter objects from four providers, one for each constructor
 * argument. get() pulls a value from every provider and passes them on to newInstance. create
 * wraps a set of providers into a factory, and newInstance calls the constructor directly.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedPlansMainPresenter_Factory implements Factory<DeviceFeedPlansMainPresenter> {
  /**
   * The provider fields line up one to one with the presenter constructor's arguments.
   */
  public final Provider<DeviceFeedPlansMainContract.Model> modelProvider;

  public final Provider<DeviceFeedPlansMainContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlansMainPresenter_Factory(
      Provider<DeviceFeedPlansMainContract.Model> modelProvider,
      Provider<DeviceFeedPlansMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPlansMainPresenter get() {
    // A new presenter is built on every call, so any sharing of the model, view or handler comes
    // from the providers.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlansMainPresenter_Factory create(
      Provider<DeviceFeedPlansMainContract.Model> modelProvider,
      Provider<DeviceFeedPlansMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // No provider is called here; values are pulled only when get() runs.
    return new DeviceFeedPlansMainPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceFeedPlansMainPresenter newInstance(DeviceFeedPlansMainContract.Model model,
      DeviceFeedPlansMainContract.View rootView, RxErrorHandler handler, Application application) {
    // The arguments are passed in constructor order: model, view, error handler, application.
    return new DeviceFeedPlansMainPresenter(model, rootView, handler, application);
  }
}
