/*
 * Supplies PetWeightPresenter for Dagger. It keeps one provider per constructor argument, and on
 * each get() it reads them all and calls the constructor through newInstance, so every call
 * returns a new instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetWeightPresenter_Factory implements Factory<PetWeightPresenter> {
  public final Provider<PetWeightContract.Model> modelProvider;

  public final Provider<PetWeightContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public PetWeightPresenter_Factory(Provider<PetWeightContract.Model> modelProvider,
      Provider<PetWeightContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PetWeightPresenter get() {
    // The arguments follow the constructor's order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static creator used in place of the constructor; it only stores the providers and builds no
   * presenter yet.
   */
  public static PetWeightPresenter_Factory create(Provider<PetWeightContract.Model> modelProvider,
      Provider<PetWeightContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new PetWeightPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static PetWeightPresenter newInstance(PetWeightContract.Model model,
      PetWeightContract.View rootView, RxErrorHandler handler, Application application) {
    return new PetWeightPresenter(model, rootView, handler, application);
  }
}
