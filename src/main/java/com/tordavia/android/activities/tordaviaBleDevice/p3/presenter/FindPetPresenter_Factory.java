/*
 * Dagger factory that builds a FindPetPresenter from four providers; each get call resolves the
 * model, view, error handler and application at that moment and returns a new presenter through
 * the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FindPetPresenter_Factory implements Factory<FindPetPresenter> {
  public final Provider<FindPetContract.Model> modelProvider;

  public final Provider<FindPetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FindPetPresenter_Factory(Provider<FindPetContract.Model> modelProvider,
      Provider<FindPetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The providers are resolved in constructor argument order, so a provider that throws stops
   * construction before later providers are asked.
   */
  @Override
  public FindPetPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static FindPetPresenter_Factory create(Provider<FindPetContract.Model> modelProvider,
      Provider<FindPetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FindPetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the four values build a presenter without any providers.
   */
  public static FindPetPresenter newInstance(FindPetContract.Model model,
      FindPetContract.View rootView, RxErrorHandler handler, Application application) {
    return new FindPetPresenter(model, rootView, handler, application);
  }
}
