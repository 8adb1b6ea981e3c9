/*
 * Builds ActivityStatisticsPresenter objects for Dagger's Factory interface from four providers:
 * model, view, error handler and application. The constructor only stores the providers. Each get
 * call reads every provider once and passes the four values straight to the presenter's
 * constructor through newInstance.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ActivityStatisticsPresenter_Factory implements Factory<ActivityStatisticsPresenter> {
  /**
   * Read again on every get call, so each presenter receives whatever this provider yields at that
   * moment.
   */
  public final Provider<ActivityStatisticsContract.Model> modelProvider;

  public final Provider<ActivityStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ActivityStatisticsPresenter_Factory(
      Provider<ActivityStatisticsContract.Model> modelProvider,
      Provider<ActivityStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityStatisticsPresenter get() {
    // Every call builds a new presenter. Java evaluates the four provider reads left to right, in
    // constructor order, before the constructor runs.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that only wraps the providers. No provider is read until get is called.
   */
  public static ActivityStatisticsPresenter_Factory create(Provider<ActivityStatisticsContract.Model> modelProvider, Provider<ActivityStatisticsContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new ActivityStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from values that are already resolved, skipping the providers, with the
   * same argument order as the constructor.
   */
  public static ActivityStatisticsPresenter newInstance(ActivityStatisticsContract.Model model, ActivityStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new ActivityStatisticsPresenter(model, rootView, handler, application);
  }
}
