/*
 * Builds DeviceFeedPlanPresenter objects for Dagger. The factory keeps providers for the contract
 * model, the view, the RxErrorHandler and the Application. get draws one value from each provider
 * and passes them through newInstance to the presenter's injected constructor. create only wraps
 * the providers.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedPlanPresenter_Factory implements Factory<DeviceFeedPlanPresenter> {
  public final Provider<DeviceFeedPlanContract.Model> modelProvider;

  public final Provider<DeviceFeedPlanContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlanPresenter_Factory(
      Provider<DeviceFeedPlanContract.Model> modelProvider,
      Provider<DeviceFeedPlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedPlanPresenter get() {
    // Calls the four providers in constructor order and returns a new presenter each time. The
    // factory keeps no instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlanPresenter_Factory create(
      Provider<DeviceFeedPlanContract.Model> modelProvider,
      Provider<DeviceFeedPlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Stores the providers without calling them.
    return new DeviceFeedPlanPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceFeedPlanPresenter newInstance(
      DeviceFeedPlanContract.Model model, DeviceFeedPlanContract.View rootView, RxErrorHandler handler, Application application) {
    // Builds a presenter from values the caller already has, without going through providers.
    return new DeviceFeedPlanPresenter(model, rootView, handler, application);
  }
}
