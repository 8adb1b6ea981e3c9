/*
 * Dagger factory that creates D2SettingLightRangePresenter instances from four providers, one for
 * each constructor parameter. Each get() call reads all four providers afresh and hands the values
 * to newInstance, so every call yields a new presenter. create() just wraps the providers, and
 * newInstance() lets a caller that already holds the model, view, error handler and application
 * build the presenter without providers.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2SettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2SettingLightRangePresenter_Factory implements Factory<D2SettingLightRangePresenter> {
  public final Provider<D2SettingLightRangeContract.Model> modelProvider;

  public final Provider<D2SettingLightRangeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingLightRangePresenter_Factory(
      Provider<D2SettingLightRangeContract.Model> modelProvider,
      Provider<D2SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingLightRangePresenter get() {
    // The order model, view, error handler, application must match the presenter constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2SettingLightRangePresenter_Factory create(Provider<D2SettingLightRangeContract.Model> modelProvider,
      Provider<D2SettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Single construction point, shared by get() and by callers that hold the values directly.
   */
  public static D2SettingLightRangePresenter newInstance(D2SettingLightRangeContract.Model model,
      D2SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2SettingLightRangePresenter(model, rootView, handler, application);
  }
}
