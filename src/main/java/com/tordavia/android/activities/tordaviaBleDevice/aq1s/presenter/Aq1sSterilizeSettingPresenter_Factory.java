/*
 * Dagger factory for the presenter. It holds one provider for each constructor argument, and get()
 * draws a value from each provider and builds the presenter through newInstance, which calls the
 * injected constructor directly. The static create method wraps four providers, and newInstance
 * lets callers that already hold the arguments skip the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sSterilizeSettingPresenter_Factory implements Factory<Aq1sSterilizeSettingPresenter> {
  public final Provider<Aq1sSterilizeSettingContract.Model> modelProvider;

  public final Provider<Aq1sSterilizeSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sSterilizeSettingPresenter_Factory(
      Provider<Aq1sSterilizeSettingContract.Model> modelProvider,
      Provider<Aq1sSterilizeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sSterilizeSettingPresenter get() {
    // Builds a new presenter on every call, with a value drawn from each provider each time.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static Aq1sSterilizeSettingPresenter_Factory create(
      Provider<Aq1sSterilizeSettingContract.Model> modelProvider,
      Provider<Aq1sSterilizeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aq1sSterilizeSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static Aq1sSterilizeSettingPresenter newInstance(
      Aq1sSterilizeSettingContract.Model model,
      Aq1sSterilizeSettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new Aq1sSterilizeSettingPresenter(model, rootView, handler, application);
  }
}
