/*
 * Holds one Provider for each constructor argument of VirtualDeviceFeedPlansMainActivityPresenter
 * and builds a new presenter from them. create wraps providers that are passed in, get pulls a
 * value from each provider, and newInstance calls the constructor. Callers that already hold the
 * four values can therefore skip the providers. The arguments always go in constructor order:
 * model, view, error handler, application.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlansMainActivityContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualDeviceFeedPlansMainActivityPresenter_Factory implements Factory<VirtualDeviceFeedPlansMainActivityPresenter> {
  public final Provider<VirtualDeviceFeedPlansMainActivityContract.Model> modelProvider;

  public final Provider<VirtualDeviceFeedPlansMainActivityContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VirtualDeviceFeedPlansMainActivityPresenter_Factory(
      Provider<VirtualDeviceFeedPlansMainActivityContract.Model> modelProvider,
      Provider<VirtualDeviceFeedPlansMainActivityContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VirtualDeviceFeedPlansMainActivityPresenter get() {
    // Every call asks each provider again and builds a fresh presenter. The factory caches
    // nothing, so any sharing of one instance comes from the providers or the scope around them.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VirtualDeviceFeedPlansMainActivityPresenter_Factory create(
      Provider<VirtualDeviceFeedPlansMainActivityContract.Model> modelProvider,
      Provider<VirtualDeviceFeedPlansMainActivityContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new VirtualDeviceFeedPlansMainActivityPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static, so get and callers holding plain values share one construction path.
   */
  public static VirtualDeviceFeedPlansMainActivityPresenter newInstance(
      VirtualDeviceFeedPlansMainActivityContract.Model model,
      VirtualDeviceFeedPlansMainActivityContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new VirtualDeviceFeedPlansMainActivityPresenter(model, rootView, handler, application);
  }
}
