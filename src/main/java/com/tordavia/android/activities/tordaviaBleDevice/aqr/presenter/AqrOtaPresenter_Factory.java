/*
 * Builds AqrOtaPresenter objects for Dagger. The constructor only stores the four providers, and
 * create does the same without reading any of them. Each get() call asks every provider for a
 * value and hands the four values to newInstance, which always calls the presenter constructor, so
 * every call returns a new presenter. Callers that already hold the model, view, error handler and
 * application can call newInstance directly and skip the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqrOtaPresenter_Factory implements Factory<AqrOtaPresenter> {
  public final Provider<AqrOtaContract.Model> modelProvider;

  public final Provider<AqrOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqrOtaPresenter_Factory(Provider<AqrOtaContract.Model> modelProvider,
      Provider<AqrOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqrOtaPresenter get() {
    // The providers are read in the order the presenter constructor expects its arguments: model,
    // view, error handler, then application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AqrOtaPresenter_Factory create(Provider<AqrOtaContract.Model> modelProvider,
      Provider<AqrOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new AqrOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static AqrOtaPresenter newInstance(AqrOtaContract.Model model,
      AqrOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqrOtaPresenter(model, rootView, handler, application);
  }
}
