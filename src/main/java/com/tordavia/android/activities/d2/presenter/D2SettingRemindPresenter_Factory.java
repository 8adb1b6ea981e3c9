/*
 * Supplies D2SettingRemindPresenter instances through the dagger Factory interface by holding four
 * Providers: model, root view, RxErrorHandler and Application. create only wraps the providers.
 * Each call to get asks every provider for a value and passes the values to newInstance, so a new
 * presenter is built on each call. Any sharing comes only from the providers themselves returning
 * shared objects.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2SettingRemindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2SettingRemindPresenter_Factory implements Factory<D2SettingRemindPresenter> {
  public final Provider<D2SettingRemindContract.Model> modelProvider;

  public final Provider<D2SettingRemindContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingRemindPresenter_Factory(
      Provider<D2SettingRemindContract.Model> modelProvider,
      Provider<D2SettingRemindContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingRemindPresenter get() {
    // The providers are read in constructor order: model, root view, error handler, application.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static D2SettingRemindPresenter_Factory create(
      Provider<D2SettingRemindContract.Model> modelProvider,
      Provider<D2SettingRemindContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2SettingRemindPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Builds a presenter straight from ready values, bypassing the providers, for callers that
  // already hold the dependencies.
  public static D2SettingRemindPresenter newInstance(
      D2SettingRemindContract.Model model, D2SettingRemindContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new D2SettingRemindPresenter(model, rootView, handler, application);
  }
}
