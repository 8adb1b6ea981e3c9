/*
 * Builds P3MainPresenter instances for Dagger from four providers, for the model, view, error
 * handler and application. The constructor and create only store the providers, and get() resolves
 * them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3MainPresenter_Factory implements Factory<P3MainPresenter> {
  public final Provider<P3MainContract.Model> modelProvider;

  public final Provider<P3MainContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3MainPresenter_Factory(
      Provider<P3MainContract.Model> modelProvider,
      Provider<P3MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3MainPresenter get() {
    // Every call queries each provider and constructs a new presenter. Nothing is cached here.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and stores the providers unchanged.
   */
  public static P3MainPresenter_Factory create(
      Provider<P3MainContract.Model> modelProvider,
      Provider<P3MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3MainPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from ready values, bypassing the providers, in the constructor's order:
   * model, view, error handler, application.
   */
  public static P3MainPresenter newInstance(
      P3MainContract.Model model,
      P3MainContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new P3MainPresenter(model, rootView, handler, application);
  }
}
