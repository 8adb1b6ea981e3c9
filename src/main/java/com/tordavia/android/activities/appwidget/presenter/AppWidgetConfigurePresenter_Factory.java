/*
 * Dagger factory for AppWidgetConfigurePresenter: it keeps one provider per constructor argument.
 * On each get it asks every provider for a value and builds a new presenter through newInstance,
 * so any scoping depends on the component that uses this factory.
 */
package com.tordavia.android.activities.appwidget.presenter;

import android.app.Application;

import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AppWidgetConfigurePresenter_Factory implements Factory<AppWidgetConfigurePresenter> {
  public final Provider<AppWidgetConfigureContract.Model> modelProvider;

  public final Provider<AppWidgetConfigureContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AppWidgetConfigurePresenter_Factory(
      Provider<AppWidgetConfigureContract.Model> modelProvider,
      Provider<AppWidgetConfigureContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppWidgetConfigurePresenter get() {
    // Provider order must match the constructor: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AppWidgetConfigurePresenter_Factory create(
      Provider<AppWidgetConfigureContract.Model> modelProvider,
      Provider<AppWidgetConfigureContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new AppWidgetConfigurePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly, so a presenter can be built without providers.
   */
  public static AppWidgetConfigurePresenter newInstance(AppWidgetConfigureContract.Model model,
      AppWidgetConfigureContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new AppWidgetConfigurePresenter(model, rootView, handler, application);
  }
}
