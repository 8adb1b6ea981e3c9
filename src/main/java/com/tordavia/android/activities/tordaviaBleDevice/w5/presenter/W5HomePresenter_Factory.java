/*
 * Creates W5HomePresenter instances for Dagger via its Factory interface. Each of the four
 * providers supplies one constructor argument, and get() reads them all on every call before
 * passing the values to newInstance. create builds the factory from those providers, while
 * newInstance constructs a presenter from plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5HomePresenter_Factory implements Factory<W5HomePresenter> {
  /**
   * Providers rather than values, so every get() resolves its dependencies anew.
   */
  public final Provider<W5HomeContract.Model> modelProvider;

  public final Provider<W5HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5HomePresenter_Factory(Provider<W5HomeContract.Model> modelProvider,
      Provider<W5HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5HomePresenter get() {
    // Values are passed in constructor order: model, root view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5HomePresenter_Factory create(Provider<W5HomeContract.Model> modelProvider,
      Provider<W5HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new W5HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static W5HomePresenter newInstance(W5HomeContract.Model model, W5HomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5HomePresenter(model, rootView, handler, application);
  }
}
