/*
 * Dagger factory that builds ActivityRankPresenter from four providers: model, view, error handler
 * and application. create only stores the providers. Each get call pulls one value from every
 * provider and passes them to newInstance, which runs the injected constructor. The static
 * newInstance also lets callers build the presenter directly from values they already hold.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.ActivityRankContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ActivityRankPresenter_Factory implements Factory<ActivityRankPresenter> {
  public final Provider<ActivityRankContract.Model> modelProvider;

  public final Provider<ActivityRankContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ActivityRankPresenter_Factory(
      Provider<ActivityRankContract.Model> modelProvider,
      Provider<ActivityRankContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityRankPresenter get() {
    // Each call builds a new presenter and caches nothing here, so any scoping must come from
    // whatever wraps this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static ActivityRankPresenter_Factory create(
      Provider<ActivityRankContract.Model> modelProvider,
      Provider<ActivityRankContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ActivityRankPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Arguments follow the constructor's order: model, view, error handler, then application.
   */
  public static ActivityRankPresenter newInstance(ActivityRankContract.Model model,
      ActivityRankContract.View rootView, RxErrorHandler handler, Application application) {
    return new ActivityRankPresenter(model, rootView, handler, application);
  }
}
