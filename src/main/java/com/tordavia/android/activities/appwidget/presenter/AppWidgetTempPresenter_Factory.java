/*
 * Dagger factory that creates AppWidgetTempPresenter from four providers. get() reads a fresh
 * value from each provider and passes it to newInstance, so each call builds a separate presenter,
 * and the activity scope applied elsewhere decides reuse. create wraps the providers, and
 * newInstance is the plain constructor call that both paths share.
 */
package com.tordavia.android.activities.appwidget.presenter;

import android.app.Application;

import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AppWidgetTempPresenter_Factory implements Factory<AppWidgetTempPresenter> {
  public final Provider<AppWidgetTempContract.Model> modelProvider;

  public final Provider<AppWidgetTempContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Stores the providers without calling them; their values are read only when get() runs.
   */
  public AppWidgetTempPresenter_Factory(
      Provider<AppWidgetTempContract.Model> modelProvider,
      Provider<AppWidgetTempContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppWidgetTempPresenter get() {
    // Providers are read in constructor argument order: model, view, error handler, application.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AppWidgetTempPresenter_Factory create(
      Provider<AppWidgetTempContract.Model> modelProvider,
      Provider<AppWidgetTempContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AppWidgetTempPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from ready values, bypassing the providers.
   */
  public static AppWidgetTempPresenter newInstance(AppWidgetTempContract.Model model,
      AppWidgetTempContract.View rootView, RxErrorHandler handler, Application application) {
    return new AppWidgetTempPresenter(model, rootView, handler, application);
  }
}
