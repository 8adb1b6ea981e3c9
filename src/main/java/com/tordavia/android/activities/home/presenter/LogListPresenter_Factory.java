/*
 * Supplies LogListPresenter instances by resolving a model, view, RxErrorHandler and Application
 * from four providers and passing them straight to the constructor, so no field-injection step
 * follows. create wraps the providers into a factory, and newInstance is the plain constructor
 * call that get() delegates to.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.LogListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LogListPresenter_Factory implements Factory<LogListPresenter> {
  public final Provider<LogListContract.Model> modelProvider;

  public final Provider<LogListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public LogListPresenter_Factory(
      Provider<LogListContract.Model> modelProvider,
      Provider<LogListContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LogListPresenter get() {
    // Providers are read in constructor-argument order, and each get() reads all four again,
    // producing a new presenter every time.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static LogListPresenter_Factory create(
      Provider<LogListContract.Model> modelProvider,
      Provider<LogListContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is resolved until get() runs.
    return new LogListPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static LogListPresenter newInstance(
      LogListContract.Model model,
      LogListContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new LogListPresenter(model, rootView, handler, application);
  }
}
