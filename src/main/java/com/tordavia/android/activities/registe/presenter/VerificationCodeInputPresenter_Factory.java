/*
 * Creates VerificationCodeInputPresenter instances for Dagger using constructor injection only.
 * The four providers are stored at creation. Each get() asks every one of them once, in the order
 * model, view, error handler, application, and passes the results to the four-argument
 * constructor, so every call returns a new presenter. create is a static shorthand for the
 * constructor, and newInstance builds a presenter from values the caller already holds.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VerificationCodeInputPresenter_Factory implements Factory<VerificationCodeInputPresenter> {
  public final Provider<VerificationCodeInputContract.Model> modelProvider;

  public final Provider<VerificationCodeInputContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VerificationCodeInputPresenter_Factory(
      Provider<VerificationCodeInputContract.Model> modelProvider,
      Provider<VerificationCodeInputContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VerificationCodeInputPresenter get() {
    // No field injection follows construction, because the presenter takes its handler and
    // application as constructor arguments.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VerificationCodeInputPresenter_Factory create(
      Provider<VerificationCodeInputContract.Model> modelProvider,
      Provider<VerificationCodeInputContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new VerificationCodeInputPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static VerificationCodeInputPresenter newInstance(
      VerificationCodeInputContract.Model model,
      VerificationCodeInputContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new VerificationCodeInputPresenter(model, rootView, handler, application);
  }
}
