/*
 * Dagger factory for K2SettingLightRangePresenter, holding providers for the model, view, error
 * handler and application. get resolves all four and passes them to the constructor, because this
 * presenter takes every dependency through constructor injection and has no injected fields to
 * fill afterwards. create wraps the providers, and newInstance builds a presenter from values
 * already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2SettingLightRangePresenter_Factory implements Factory<K2SettingLightRangePresenter> {
  public final Provider<K2SettingLightRangeContract.Model> modelProvider;

  public final Provider<K2SettingLightRangeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2SettingLightRangePresenter_Factory(
      Provider<K2SettingLightRangeContract.Model> modelProvider,
      Provider<K2SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2SettingLightRangePresenter get() {
    // Each call asks every provider again and returns a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K2SettingLightRangePresenter_Factory create(
      Provider<K2SettingLightRangeContract.Model> modelProvider,
      Provider<K2SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Keeps the providers unresolved until get is called.
    return new K2SettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static K2SettingLightRangePresenter newInstance(K2SettingLightRangeContract.Model model,
      K2SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
    // Direct construction that needs no providers.
    return new K2SettingLightRangePresenter(model, rootView, handler, application);
  }
}
