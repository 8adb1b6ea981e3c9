/*
 * Supplies D2SettingSharePresenter instances through the dagger Factory interface from four
 * Providers: share model, root view, RxErrorHandler and Application. create stores the providers.
 * get resolves all four on every call and builds a new presenter through newInstance, so no
 * presenter is cached here. The presenter still needs initParams before its requests carry a real
 * device id.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2SettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2SettingSharePresenter_Factory implements Factory<D2SettingSharePresenter> {
  public final Provider<D2SettingShareContract.Model> modelProvider;

  public final Provider<D2SettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingSharePresenter_Factory(
      Provider<D2SettingShareContract.Model> modelProvider,
      Provider<D2SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingSharePresenter get() {
    // Provider values are taken in constructor order: model, view, error handler, application.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static D2SettingSharePresenter_Factory create(
      Provider<D2SettingShareContract.Model> modelProvider,
      Provider<D2SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2SettingSharePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Builds the presenter directly from values already in hand, without going through the
  // providers.
  public static D2SettingSharePresenter newInstance(D2SettingShareContract.Model model,
      D2SettingShareContract.View rootView, RxErrorHandler errorHandler, Application application) {
    return new D2SettingSharePresenter(model, rootView, errorHandler, application);
  }
}
