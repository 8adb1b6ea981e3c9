/*
 * Dagger factory that builds a new D4SettingLightRangePresenter each time get is called, pulling
 * the model, view, error handler and application from four providers in the order the constructor
 * takes them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SettingLightRangePresenter_Factory implements Factory<D4SettingLightRangePresenter> {
  public final Provider<D4SettingLightRangeContract.Model> modelProvider;

  public final Provider<D4SettingLightRangeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4SettingLightRangePresenter_Factory(
      Provider<D4SettingLightRangeContract.Model> modelProvider,
      Provider<D4SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Asks every provider for a value on each call and keeps no presenter between calls, so repeated
   * calls return distinct instances.
   */
  @Override
  public D4SettingLightRangePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers. Nothing is fetched until get runs.
   */
  public static D4SettingLightRangePresenter_Factory create(
      Provider<D4SettingLightRangeContract.Model> modelProvider,
      Provider<D4SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4SettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4SettingLightRangePresenter newInstance(D4SettingLightRangeContract.Model model,
      D4SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4SettingLightRangePresenter(model, rootView, handler, application);
  }
}
