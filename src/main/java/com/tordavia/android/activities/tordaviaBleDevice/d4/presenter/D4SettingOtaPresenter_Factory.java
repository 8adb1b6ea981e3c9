/*
 * Dagger factory that creates a D4SettingOtaPresenter from four providers, fetching the model,
 * view, error handler and application in the order the constructor takes them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Keeps only the providers. Each get call fetches fresh values and returns a new presenter, and no
 * presenter is held between calls.
 */
public final class D4SettingOtaPresenter_Factory implements Factory<D4SettingOtaPresenter> {
  public final Provider<D4SettingOtaContract.Model> modelProvider;

  public final Provider<D4SettingOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4SettingOtaPresenter_Factory(Provider<D4SettingOtaContract.Model> modelProvider,
      Provider<D4SettingOtaContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4SettingOtaPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the providers without calling them, so their values are first read when get runs.
   */
  public static D4SettingOtaPresenter_Factory create(Provider<D4SettingOtaContract.Model> modelProvider,
      Provider<D4SettingOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4SettingOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from values already in hand, bypassing the providers, for callers that
   * resolve the dependencies themselves.
   */
  public static D4SettingOtaPresenter newInstance(D4SettingOtaContract.Model model,
      D4SettingOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4SettingOtaPresenter(model, rootView, handler, application);
  }
}
