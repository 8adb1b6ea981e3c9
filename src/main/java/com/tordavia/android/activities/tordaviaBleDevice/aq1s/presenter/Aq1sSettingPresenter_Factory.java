/*
 * Dagger factory that builds Aq1sSettingPresenter from providers for model, view, error handler
 * and application. get() reads each provider on every call and passes the four values to the
 * constructor in that order. create only wraps the providers, and newInstance builds a presenter
 * from values already in hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sSettingPresenter_Factory implements Factory<Aq1sSettingPresenter> {
  public final Provider<Aq1sSettingContract.Model> modelProvider;

  public final Provider<Aq1sSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sSettingPresenter_Factory(Provider<Aq1sSettingContract.Model> modelProvider,
      Provider<Aq1sSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a new presenter, pulling a fresh value from each provider at that moment.
   */
  @Override
  public Aq1sSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sSettingPresenter_Factory create(
      Provider<Aq1sSettingContract.Model> modelProvider,
      Provider<Aq1sSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aq1sSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from ready values, with no provider lookups.
   */
  public static Aq1sSettingPresenter newInstance(Aq1sSettingContract.Model model,
      Aq1sSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aq1sSettingPresenter(model, rootView, handler, application);
  }
}
