/*
 * Dagger factory that builds D4SettingSharePresenter by constructor injection. It holds one
 * provider per constructor argument and asks each provider for a value every time get runs, so
 * each call makes a new presenter. create wraps the providers, and newInstance builds a presenter
 * from values passed in directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SettingSharePresenter_Factory implements Factory<D4SettingSharePresenter> {
  public final Provider<D4SettingShareContract.Model> modelProvider;

  public final Provider<D4SettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4SettingSharePresenter_Factory(
      Provider<D4SettingShareContract.Model> modelProvider,
      Provider<D4SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4SettingSharePresenter get() {
    // Values are fetched in the constructor's order: model, view, error handler, application; no
    // field injection follows, since the presenter takes everything through its constructor.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4SettingSharePresenter_Factory create(
      Provider<D4SettingShareContract.Model> modelProvider,
      Provider<D4SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4SettingSharePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers so callers can pass ready values.
   */
  public static D4SettingSharePresenter newInstance(
      D4SettingShareContract.Model model, D4SettingShareContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4SettingSharePresenter(model, rootView, handler, application);
  }
}
