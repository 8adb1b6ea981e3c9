/*
 * Dagger factory for T3SettingLightRangePresenter. create wraps four providers, and get() reads a
 * model, view, error handler and application from them on each call. newInstance passes those
 * values straight to the presenter's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3SettingLightRangePresenter_Factory implements Factory<T3SettingLightRangePresenter> {
  /**
   * Held as providers rather than values so that each get() call reads them again.
   */
  public final Provider<T3SettingLightRangeContract.Model> modelProvider;

  public final Provider<T3SettingLightRangeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Stores the providers unchanged; nothing is read from them until get() runs.
   */
  public T3SettingLightRangePresenter_Factory(Provider<T3SettingLightRangeContract.Model> modelProvider, Provider<T3SettingLightRangeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * There is no caching here, so two get() calls return two presenters.
   */
  @Override
  public T3SettingLightRangePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3SettingLightRangePresenter_Factory create(Provider<T3SettingLightRangeContract.Model> modelProvider, Provider<T3SettingLightRangeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new T3SettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Can also be called without a factory instance when the arguments are already built.
   */
  public static T3SettingLightRangePresenter newInstance(T3SettingLightRangeContract.Model model, T3SettingLightRangeContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3SettingLightRangePresenter(model, rootView, handler, application);
  }
}
