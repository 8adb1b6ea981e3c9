/*
 * Holds one Provider for each argument of the VirtualSurplusGrainControlPresenter constructor and
 * turns them into a presenter on request. create wraps the given providers in a factory. get takes
 * one value from each provider and passes them to newInstance, which calls the constructor.
 * newInstance is static, so callers that already hold plain values can skip the providers.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualSurplusGrainControlContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualSurplusGrainControlPresenter_Factory implements Factory<VirtualSurplusGrainControlPresenter> {
  public final Provider<VirtualSurplusGrainControlContract.Model> modelProvider;

  public final Provider<VirtualSurplusGrainControlContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VirtualSurplusGrainControlPresenter_Factory(
      Provider<VirtualSurplusGrainControlContract.Model> modelProvider,
      Provider<VirtualSurplusGrainControlContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualSurplusGrainControlPresenter get() {
    // The providers are asked in constructor order: model, view, error handler, application. Each
    // call builds a new presenter, since the factory stores none.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VirtualSurplusGrainControlPresenter_Factory create(
      Provider<VirtualSurplusGrainControlContract.Model> modelProvider,
      Provider<VirtualSurplusGrainControlContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new VirtualSurplusGrainControlPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Shares the constructor call with get, so argument order is defined in one place.
   */
  public static VirtualSurplusGrainControlPresenter newInstance(
      VirtualSurplusGrainControlContract.Model model,
      VirtualSurplusGrainControlContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new VirtualSurplusGrainControlPresenter(model, rootView, handler, application);
  }
}
