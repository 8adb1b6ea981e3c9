/*
 * Builds DeviceFeedPlanSwitchPresenter objects from four providers, one for each constructor
 * argument. get() pulls a value from every provider and passes them on to newInstance. create
 * wraps a set of providers into a factory, and newInstance calls the constructor directly with
 * values already in hand.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedPlanSwitchPresenter_Factory implements Factory<DeviceFeedPlanSwitchPresenter> {
  /**
   * The four provider fields match the presenter constructor's arguments one to one, in the same
   * order.
   */
  public final Provider<DeviceFeedPlanSwitchContract.Model> modelProvider;

  public final Provider<DeviceFeedPlanSwitchContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlanSwitchPresenter_Factory(
      Provider<DeviceFeedPlanSwitchContract.Model> modelProvider,
      Provider<DeviceFeedPlanSwitchContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPlanSwitchPresenter get() {
    // Each call asks every provider again and builds a new presenter, so whether values are shared
    // depends on the providers alone.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlanSwitchPresenter_Factory create(
      Provider<DeviceFeedPlanSwitchContract.Model> modelProvider,
      Provider<DeviceFeedPlanSwitchContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // This only wraps the providers; no provider is called until get() runs.
    return new DeviceFeedPlanSwitchPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceFeedPlanSwitchPresenter newInstance(DeviceFeedPlanSwitchContract.Model model,
      DeviceFeedPlanSwitchContract.View rootView, RxErrorHandler handler, Application application) {
    // The arguments go to the constructor in its own order: model, view, error handler,
    // application.
    return new DeviceFeedPlanSwitchPresenter(model, rootView, handler, application);
  }
}
