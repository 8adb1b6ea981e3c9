/*
 * Produces CozyBindProgressPresenter for Dagger from providers for model, root view,
 * RxErrorHandler and Application. get resolves one value from each provider and passes them in
 * that order to newInstance, which invokes the presenter's constructor. create builds the factory
 * itself from the same four providers.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindProgressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyBindProgressPresenter_Factory implements Factory<CozyBindProgressPresenter> {
  public final Provider<CozyBindProgressContract.Model> modelProvider;

  public final Provider<CozyBindProgressContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindProgressPresenter_Factory(
      Provider<CozyBindProgressContract.Model> modelProvider,
      Provider<CozyBindProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindProgressPresenter get() {
    // Providers are queried on every call, model first and application last, and a new presenter
    // results each time. This factory keeps no instance.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static CozyBindProgressPresenter_Factory create(
      Provider<CozyBindProgressContract.Model> modelProvider,
      Provider<CozyBindProgressContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new CozyBindProgressPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozyBindProgressPresenter newInstance(CozyBindProgressContract.Model model,
      CozyBindProgressContract.View rootView, RxErrorHandler handler, Application mApplication) {
    // Argument order must match the presenter constructor: model, view, handler, application.
    return new CozyBindProgressPresenter(model, rootView, handler, mApplication);
  }
}
