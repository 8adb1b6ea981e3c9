/*
 * Creates CozyBindStartPresenter for Dagger from providers for model, root view, RxErrorHandler
 * and Application. create or the constructor stores the providers. get resolves each and forwards
 * the values to newInstance, which runs the presenter's four-argument constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindStartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyBindStartPresenter_Factory implements Factory<CozyBindStartPresenter> {
  /**
   * The providers stay unresolved until get, so the factory can exist before its dependencies.
   */
  public final Provider<CozyBindStartContract.Model> modelProvider;

  public final Provider<CozyBindStartContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindStartPresenter_Factory(
      Provider<CozyBindStartContract.Model> modelProvider,
      Provider<CozyBindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindStartPresenter get() {
    // Each call queries every provider again, left to right, and returns a new presenter. This
    // class keeps no instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static CozyBindStartPresenter_Factory create(
      Provider<CozyBindStartContract.Model> modelProvider,
      Provider<CozyBindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new CozyBindStartPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozyBindStartPresenter newInstance(CozyBindStartContract.Model model,
      CozyBindStartContract.View rootView, RxErrorHandler handler, Application mApplication) {
    // The arguments go to the constructor in its own order: model, view, handler, application.
    return new CozyBindStartPresenter(model, rootView, handler, mApplication);
  }
}
