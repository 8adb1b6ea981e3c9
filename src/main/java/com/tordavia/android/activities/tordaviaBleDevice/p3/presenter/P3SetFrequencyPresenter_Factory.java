/*
 * Builds P3SetFrequencyPresenter instances for dependency injection. The providers for model,
 * view, error handler and application are kept from construction, and get() draws one value from
 * each and passes them through newInstance to the presenter constructor in that order. The static
 * create() wraps providers in a new factory, and the static newInstance() builds a presenter
 * straight from values the caller already holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetFrequencyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3SetFrequencyPresenter_Factory implements Factory<P3SetFrequencyPresenter> {
  public final Provider<P3SetFrequencyContract.Model> modelProvider;

  public final Provider<P3SetFrequencyContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3SetFrequencyPresenter_Factory(
      Provider<P3SetFrequencyContract.Model> modelProvider,
      Provider<P3SetFrequencyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SetFrequencyPresenter get() {
    // Each call draws new values, so whether presenters built here share objects is decided only
    // by the scoping of the providers passed in.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static P3SetFrequencyPresenter_Factory create(
      Provider<P3SetFrequencyContract.Model> modelProvider,
      Provider<P3SetFrequencyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3SetFrequencyPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static P3SetFrequencyPresenter newInstance(
      P3SetFrequencyContract.Model model, P3SetFrequencyContract.View rootView, RxErrorHandler handler, Application application) {
    return new P3SetFrequencyPresenter(model, rootView, handler, application);
  }
}
