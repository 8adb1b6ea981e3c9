/*
 * Dagger factory that builds HorizontalVideoPresenter from four providers: model, view, error
 * handler and Application. create wraps the providers in a factory, get pulls one value from each
 * and passes them to newInstance, and newInstance calls the injecting constructor directly. No
 * instance is cached here, so each get yields a new presenter unless some outer wrapper scopes it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HorizontalVideoPresenter_Factory
    implements Factory<HorizontalVideoPresenter> {
  public final Provider<HorizontalVideoContract.Model> modelProvider;

  public final Provider<HorizontalVideoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HorizontalVideoPresenter_Factory(
      Provider<HorizontalVideoContract.Model> modelProvider,
      Provider<HorizontalVideoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HorizontalVideoPresenter get() {
    // Each call asks every provider afresh, in constructor argument order, and returns a new
    // presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HorizontalVideoPresenter_Factory create(
      Provider<HorizontalVideoContract.Model> modelProvider,
      Provider<HorizontalVideoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new HorizontalVideoPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter without any providers when the four dependencies are already at hand.
   */
  public static HorizontalVideoPresenter newInstance(HorizontalVideoContract.Model model,
      HorizontalVideoContract.View rootView, RxErrorHandler handler, Application application) {
    return new HorizontalVideoPresenter(model, rootView, handler, application);
  }
}
