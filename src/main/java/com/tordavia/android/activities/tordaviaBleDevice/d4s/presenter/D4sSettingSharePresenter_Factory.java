/*
 * Builds D4sSettingSharePresenter instances for Dagger from four providers: model, view, error
 * handler and application. get() asks each provider for a value on every call and passes them to
 * newInstance, which calls the presenter's constructor, so each call yields a new presenter.
 * create() only wraps the providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sSettingSharePresenter_Factory implements Factory<D4sSettingSharePresenter> {
  public final Provider<D4sSettingShareContract.Model> modelProvider;

  public final Provider<D4sSettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingSharePresenter_Factory(Provider<D4sSettingShareContract.Model> modelProvider,
      Provider<D4sSettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingSharePresenter get() {
    // Providers are read in constructor order: model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4sSettingSharePresenter_Factory create(
      Provider<D4sSettingShareContract.Model> modelProvider,
      Provider<D4sSettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4sSettingSharePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from values, with no providers involved, for callers that already
   * hold the dependencies.
   */
  public static D4sSettingSharePresenter newInstance(D4sSettingShareContract.Model model,
      D4sSettingShareContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4sSettingSharePresenter(model, rootView,handler, application);
  }
}
