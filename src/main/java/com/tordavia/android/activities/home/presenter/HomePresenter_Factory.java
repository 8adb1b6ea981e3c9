/*
 * Builds HomePresenter instances by drawing a model, a view, an RxErrorHandler and the Application
 * from four providers and passing all of them to the presenter's constructor. The static create
 * wraps the providers in a factory. Its get() resolves every provider once per call and then
 * delegates to the static newInstance, which is the plain constructor call.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  public final Provider<HomeContract.Model> modelProvider;

  public final Provider<HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HomePresenter_Factory(
      Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomePresenter get() {
    // Every call queries each provider again, so every get() returns a new presenter; whether the
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HomePresenter_Factory create(
      Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static HomePresenter newInstance(
      HomeContract.Model model,
      HomeContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new HomePresenter(model, rootView, handler, application);
  }
}
