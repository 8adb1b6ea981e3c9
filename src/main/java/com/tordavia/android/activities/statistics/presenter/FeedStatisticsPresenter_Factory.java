/*
 * Produces FeedStatisticsPresenter objects for Dagger's Factory interface. It keeps providers for
 * the model, view, RxErrorHandler and Application. Each get call resolves all four once, in that
 * order, and passes them to the presenter's four-argument constructor through newInstance.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedStatisticsPresenter_Factory implements Factory<FeedStatisticsPresenter> {
  /**
   * Read only when get runs, so this provider must be usable by then rather than at factory
   * creation.
   */
  public final Provider<FeedStatisticsContract.Model> modelProvider;

  public final Provider<FeedStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeedStatisticsPresenter_Factory(Provider<FeedStatisticsContract.Model> modelProvider,
      Provider<FeedStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedStatisticsPresenter get() {
    // Each call yields a new presenter built from freshly resolved provider values.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static creation path that stores the providers and reads none of them.
   */
  public static FeedStatisticsPresenter_Factory create(Provider<FeedStatisticsContract.Model> modelProvider, Provider<FeedStatisticsContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new FeedStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction for callers that already hold all four values, in constructor order.
   */
  public static FeedStatisticsPresenter newInstance(FeedStatisticsContract.Model model, FeedStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new FeedStatisticsPresenter(model, rootView, handler, application);
  }
}
