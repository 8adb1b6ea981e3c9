/*
 * Dagger factory that builds a D2PlanPresenter from four providers, one for each constructor
 * argument. Each call to get() asks every provider for a value and passes the values to
 * newInstance, so each call returns a new presenter. create() only wraps the providers, while
 * newInstance() calls the constructor directly with values the caller already has.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2PlanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2PlanPresenter_Factory implements Factory<D2PlanPresenter> {
  public final Provider<D2PlanContract.Model> modelProvider;

  public final Provider<D2PlanContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanPresenter_Factory(
      Provider<D2PlanContract.Model> modelProvider,
      Provider<D2PlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanPresenter get() {
    // Argument order must match the presenter constructor: model, view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2PlanPresenter_Factory create(Provider<D2PlanContract.Model> modelProvider,
      Provider<D2PlanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2PlanPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Used by get(), and usable on its own wherever the four values are already available without
   * providers.
   */
  public static D2PlanPresenter newInstance(D2PlanContract.Model model,
      D2PlanContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2PlanPresenter(model, rootView, handler, application);
  }
}
