/*
 * Creates VerificationCodePresenter instances for Dagger through its four-argument constructor.
 * Providers for the model, view, error handler and application are stored once. Each get() asks
 * every provider once, in that order, and returns a new presenter, so any sharing depends on the
 * providers' own scope. create wraps the constructor, and newInstance builds a presenter directly
 * from ready values without touching any provider.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.tordavia.android.activities.registe.contract.VerificationCodeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VerificationCodePresenter_Factory implements Factory<VerificationCodePresenter> {
  public final Provider<VerificationCodeContract.Model> modelProvider;

  public final Provider<VerificationCodeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VerificationCodePresenter_Factory(
      Provider<VerificationCodeContract.Model> modelProvider,
      Provider<VerificationCodeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VerificationCodePresenter get() {
    // Everything the presenter needs arrives through the constructor, so nothing is injected after
    // construction.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VerificationCodePresenter_Factory create(
      Provider<VerificationCodeContract.Model> modelProvider,
      Provider<VerificationCodeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new VerificationCodePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static VerificationCodePresenter newInstance(
      VerificationCodeContract.Model model,
      VerificationCodeContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new VerificationCodePresenter(model, rootView, handler, application);
  }
}
