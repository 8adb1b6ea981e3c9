/*
 * Builds Aq1sOtaPresenter objects for Dagger. The constructor stores four providers, and get asks
 * each one for a value, in the order model, view, error handler, application, then passes them to
 * newInstance, which calls the presenter constructor. create is a static shortcut for the
 * constructor, and newInstance serves callers that already hold the four values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sOtaPresenter_Factory implements Factory<Aq1sOtaPresenter> {
  public final Provider<Aq1sOtaContract.Model> modelProvider;

  public final Provider<Aq1sOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sOtaPresenter_Factory(Provider<Aq1sOtaContract.Model> modelProvider,
      Provider<Aq1sOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sOtaPresenter get() {
    // Each call asks every provider again, so whether the same model or view comes back each time
    // depends on how those providers are scoped, not on this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sOtaPresenter_Factory create(Provider<Aq1sOtaContract.Model> modelProvider,
      Provider<Aq1sOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aq1sOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static Aq1sOtaPresenter newInstance(Aq1sOtaContract.Model model,
      Aq1sOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aq1sOtaPresenter(model, rootView, handler, application);
  }
}
