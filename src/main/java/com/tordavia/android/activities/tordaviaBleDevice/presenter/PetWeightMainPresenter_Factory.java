/*
 * Builds PetWeightMainPresenter for Dagger. The four providers are stored at creation, and each
 * get() call reads every provider once and passes the values to the injecting constructor, so each
 * call returns a new presenter. create and newInstance are static entry points for building the
 * factory and the presenter directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetWeightMainPresenter_Factory implements Factory<PetWeightMainPresenter> {
  public final Provider<PetWeightMainContract.Model> modelProvider;

  public final Provider<PetWeightMainContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public PetWeightMainPresenter_Factory(
      Provider<PetWeightMainContract.Model> modelProvider,
      Provider<PetWeightMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetWeightMainPresenter get() {
    // The provider order must match the constructor: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static PetWeightMainPresenter_Factory create(Provider<PetWeightMainContract.Model> modelProvider,
      Provider<PetWeightMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new PetWeightMainPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers, for callers that already hold all four values.
   */
  public static PetWeightMainPresenter newInstance(PetWeightMainContract.Model model,
      PetWeightMainContract.View rootView, RxErrorHandler handler, Application application) {
    return new PetWeightMainPresenter(model, rootView, handler, application);
  }
}
