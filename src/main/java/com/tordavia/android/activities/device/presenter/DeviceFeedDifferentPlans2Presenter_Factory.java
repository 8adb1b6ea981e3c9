/*
 * Builds DeviceFeedDifferentPlans2Presenter objects for Dagger from providers of the contract
 * model, the view, the RxErrorHandler and the Application. create only stores the providers. get
 * asks each provider for a value and hands the four values to newInstance, which calls the
 * presenter's constructor directly.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedDifferentPlans2Presenter_Factory implements Factory<DeviceFeedDifferentPlans2Presenter> {
  /**
   * Asked again on every get, so each presenter this factory builds receives whatever model the
   * provider supplies at that moment.
   */
  public final Provider<DeviceFeedDifferentPlans2Contract.Model> modelProvider;

  public final Provider<DeviceFeedDifferentPlans2Contract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedDifferentPlans2Presenter_Factory(
      Provider<DeviceFeedDifferentPlans2Contract.Model> modelProvider,
      Provider<DeviceFeedDifferentPlans2Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedDifferentPlans2Presenter get() {
    // Requests model, view, handler and application in that order and builds a new presenter each
    // time. Nothing from an earlier call is reused.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedDifferentPlans2Presenter_Factory create(
      Provider<DeviceFeedDifferentPlans2Contract.Model> modelProvider,
      Provider<DeviceFeedDifferentPlans2Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // The providers are not called here; creating the factory has no side effects beyond storing
    // them.
    return new DeviceFeedDifferentPlans2Presenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceFeedDifferentPlans2Presenter newInstance(
      DeviceFeedDifferentPlans2Contract.Model model, DeviceFeedDifferentPlans2Contract.View rootView, RxErrorHandler handler, Application application) {
    // Skips the providers entirely and passes the given arguments straight to the constructor.
    return new DeviceFeedDifferentPlans2Presenter(model, rootView, handler, application);
  }
}
