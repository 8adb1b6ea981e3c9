/*
 * Builds DeviceSetInfoPresenter objects for Dagger. The constructor stores four providers, and
 * each get() call asks them for a model, view, error handler and Application, then hands these to
 * newInstance, which calls the presenter constructor. create is a static wrapper around the
 * constructor, and newInstance builds a presenter straight from values that are already resolved.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceSetInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceSetInfoPresenter_Factory implements Factory<DeviceSetInfoPresenter> {
  public final Provider<DeviceSetInfoContract.Model> modelProvider;

  public final Provider<DeviceSetInfoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceSetInfoPresenter_Factory(
      Provider<DeviceSetInfoContract.Model> modelProvider,
      Provider<DeviceSetInfoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceSetInfoPresenter get() {
    // The providers are queried in constructor-argument order on every call. Whether a call
    // returns a new object or a shared one depends on each Provider's own scoping, not on this
    // factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceSetInfoPresenter_Factory create(
      Provider<DeviceSetInfoContract.Model> modelProvider,
      Provider<DeviceSetInfoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new DeviceSetInfoPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely, so the caller must supply all four dependencies already built.
   */
  public static DeviceSetInfoPresenter newInstance(DeviceSetInfoContract.Model model, DeviceSetInfoContract.View rootView, RxErrorHandler handler, Application application) {
    return new DeviceSetInfoPresenter(model, rootView, handler, application);
  }
}
