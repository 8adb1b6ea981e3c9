/*
 * Builds W5ReplacementGuidePresenter objects for Dagger by passing the model, view, error handler
 * and application from four providers into the presenter's four-argument constructor. create only
 * stores the providers. Each get call asks every provider for a value and builds a new presenter,
 * so whether those values are shared depends on the providers passed in. newInstance skips
 * providers for callers that already hold the four values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5ReplacementGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5ReplacementGuidePresenter_Factory implements Factory<W5ReplacementGuidePresenter> {
  public final Provider<W5ReplacementGuideContract.Model> modelProvider;

  public final Provider<W5ReplacementGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5ReplacementGuidePresenter_Factory(
      Provider<W5ReplacementGuideContract.Model> modelProvider,
      Provider<W5ReplacementGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5ReplacementGuidePresenter get() {
    // Providers are read in the constructor's parameter order on every call, and nothing is cached
    // here, so two calls give two distinct presenters.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5ReplacementGuidePresenter_Factory create(
      Provider<W5ReplacementGuideContract.Model> modelProvider,
      Provider<W5ReplacementGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new W5ReplacementGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Same construction as get but with values the caller already holds.
   */
  public static W5ReplacementGuidePresenter newInstance(W5ReplacementGuideContract.Model model,
      W5ReplacementGuideContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5ReplacementGuidePresenter(model, rootView, handler, application);
  }
}
