/*
 * Builds HealthyFeedPresenter objects for dependency injection. It holds one provider for each
 * constructor argument of the presenter. create only stores the providers and calls none of them,
 * so no dependency is resolved until get() runs.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.tordavia.android.activities.feed.contract.HealthyFeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HealthyFeedPresenter_Factory implements Factory<HealthyFeedPresenter> {
  public final Provider<HealthyFeedContract.Model> modelProvider;

  public final Provider<HealthyFeedContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HealthyFeedPresenter_Factory(
      Provider<HealthyFeedContract.Model> modelProvider,
      Provider<HealthyFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HealthyFeedPresenter get() {
    // Every call asks all four providers for a value, in the order model, view, error handler,
    // application. It then builds a new presenter through newInstance, so nothing is cached and
    // two get() calls return two distinct presenters.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HealthyFeedPresenter_Factory create(
      Provider<HealthyFeedContract.Model> modelProvider,
      Provider<HealthyFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new HealthyFeedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a presenter directly, without
   * going through the providers.
   */
  public static HealthyFeedPresenter newInstance(HealthyFeedContract.Model model,
      HealthyFeedContract.View rootView, RxErrorHandler handler, Application application) {
    return new HealthyFeedPresenter(model, rootView, handler, application);
  }
}
