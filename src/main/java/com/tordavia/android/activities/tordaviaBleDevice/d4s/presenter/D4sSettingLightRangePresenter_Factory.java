/*
 * Supplies D4sSettingLightRangePresenter instances for Dagger. Every dependency (the model, the
 * view, the error handler and the application) goes through the constructor. No members injector
 * is used, and the presenter is complete as soon as it is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingLightRangeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sSettingLightRangePresenter_Factory implements Factory<D4sSettingLightRangePresenter> {
  public final Provider<D4sSettingLightRangeContract.Model> modelProvider;

  public final Provider<D4sSettingLightRangeContract.View> rootViewProvider;

  /**
   * Passed to the constructor's errorHandler parameter, although the names differ.
   */
  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sSettingLightRangePresenter_Factory(
      Provider<D4sSettingLightRangeContract.Model> modelProvider,
      Provider<D4sSettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSettingLightRangePresenter get() {
    // Each call reads all four providers and returns a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same four providers in the same order.
   */
  public static D4sSettingLightRangePresenter_Factory create(
      Provider<D4sSettingLightRangeContract.Model> modelProvider,
      Provider<D4sSettingLightRangeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4sSettingLightRangePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs the presenter from values that are already resolved, bypassing the providers.
   */
  public static D4sSettingLightRangePresenter newInstance(
      D4sSettingLightRangeContract.Model model, D4sSettingLightRangeContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new D4sSettingLightRangePresenter(model, rootView, handler, application);
  }
}
