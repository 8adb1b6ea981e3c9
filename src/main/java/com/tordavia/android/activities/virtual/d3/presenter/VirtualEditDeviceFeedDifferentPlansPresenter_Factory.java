/*
 * Builds VirtualEditDeviceFeedDifferentPlansPresenter from four Providers, one for each
 * constructor argument: model, view, error handler and application. create stores the given
 * providers in a new factory. get asks each provider for a value and passes the results to
 * newInstance, which calls the constructor. Callers that already hold plain values can call
 * newInstance directly and skip the providers.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualEditDeviceFeedDifferentPlansContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualEditDeviceFeedDifferentPlansPresenter_Factory implements Factory<VirtualEditDeviceFeedDifferentPlansPresenter> {
  public final Provider<VirtualEditDeviceFeedDifferentPlansContract.Model> modelProvider;

  public final Provider<VirtualEditDeviceFeedDifferentPlansContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VirtualEditDeviceFeedDifferentPlansPresenter_Factory(
      Provider<VirtualEditDeviceFeedDifferentPlansContract.Model> modelProvider,
      Provider<VirtualEditDeviceFeedDifferentPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualEditDeviceFeedDifferentPlansPresenter get() {
    // A fresh presenter is built on every call, and the factory keeps no instance of its own.
    // Whether one presenter is reused depends on the providers and the scope around them.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VirtualEditDeviceFeedDifferentPlansPresenter_Factory create(
      Provider<VirtualEditDeviceFeedDifferentPlansContract.Model> modelProvider,
      Provider<VirtualEditDeviceFeedDifferentPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new VirtualEditDeviceFeedDifferentPlansPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static, so get and direct callers go through the same constructor call with the same argument
   * order.
   */
  public static VirtualEditDeviceFeedDifferentPlansPresenter newInstance(
      VirtualEditDeviceFeedDifferentPlansContract.Model model,
      VirtualEditDeviceFeedDifferentPlansContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new VirtualEditDeviceFeedDifferentPlansPresenter(model, rootView, handler, application);
  }
}
