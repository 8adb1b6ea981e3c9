/*
 * Supplies T4SettingLightRangePresenter instances to Dagger from four providers that mirror the
 * presenter constructor's parameters. create only wraps the providers. get reads each provider and
 * forwards the values to newInstance, which calls the constructor directly. Nothing is cached, so
 * every get builds a separate presenter unless an outer wrapper reuses one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4SettingLightRangePresenter_Factory implements Factory<T4SettingLightRangePresenter> {
  /**
   * One provider per constructor parameter, in the same order; none is read until get runs.
   */
  public final Provider<T4SettingLightRangeContract.Model> modelProvider;

  public final Provider<T4SettingLightRangeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4SettingLightRangePresenter_Factory(
      Provider<T4SettingLightRangeContract.Model> modelProvider,
      Provider<T4SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4SettingLightRangePresenter get() {
    // A new presenter per call, built from fresh values of model, view, handler and application in
    // newInstance's parameter order.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4SettingLightRangePresenter_Factory create(
      Provider<T4SettingLightRangeContract.Model> modelProvider,
      Provider<T4SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4SettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4SettingLightRangePresenter newInstance(T4SettingLightRangeContract.Model model, T4SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4SettingLightRangePresenter(model, rootView, handler, application);
  }
}
