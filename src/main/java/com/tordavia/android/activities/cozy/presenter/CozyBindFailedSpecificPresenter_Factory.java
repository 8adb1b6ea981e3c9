/*
 * Creates CozyBindFailedSpecificPresenter for Dagger out of providers for model, root view,
 * RxErrorHandler and Application. The constructor or create stores the providers. get resolves all
 * four and delegates to newInstance, which calls the presenter's four-argument constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindFailedSpecificContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyBindFailedSpecificPresenter_Factory implements Factory<CozyBindFailedSpecificPresenter> {
  /**
   * The four providers are final and public, assigned once and read on every get.
   */
  public final Provider<CozyBindFailedSpecificContract.Model> modelProvider;

  public final Provider<CozyBindFailedSpecificContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindFailedSpecificPresenter_Factory(
      Provider<CozyBindFailedSpecificContract.Model> modelProvider,
      Provider<CozyBindFailedSpecificContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindFailedSpecificPresenter get() {
    // Each call resolves every provider again, left to right, and returns a new presenter. The
    // instance's handler and application are whatever the providers give at that call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static CozyBindFailedSpecificPresenter_Factory create(
      Provider<CozyBindFailedSpecificContract.Model> modelProvider,
      Provider<CozyBindFailedSpecificContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new CozyBindFailedSpecificPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozyBindFailedSpecificPresenter newInstance(
      CozyBindFailedSpecificContract.Model model, CozyBindFailedSpecificContract.View rootView,
      RxErrorHandler handler, Application mApplication) {
    // Usable without providers when the dependencies are already at hand.
    return new CozyBindFailedSpecificPresenter(model, rootView, handler, mApplication);
  }
}
