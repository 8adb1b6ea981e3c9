/*
 * Creates FeederLightSettingPresenter objects for dependency injection, holding providers for the
 * model, view, RxErrorHandler and Application. Each get call asks every provider for a fresh value
 * and hands the four to newInstance, which invokes the presenter constructor in that same order.
 * create only wraps the four providers in a new factory. Nothing is cached, so repeated get calls
 * give distinct presenters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederLightSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeederLightSettingPresenter_Factory implements Factory<FeederLightSettingPresenter> {
  public final Provider<FeederLightSettingContract.Model> modelProvider;

  public final Provider<FeederLightSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeederLightSettingPresenter_Factory(
      Provider<FeederLightSettingContract.Model> modelProvider,
      Provider<FeederLightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Any provider that itself builds new objects will be called once per presenter created.
   */
  @Override
  public FeederLightSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FeederLightSettingPresenter_Factory create(
      Provider<FeederLightSettingContract.Model> modelProvider,
      Provider<FeederLightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FeederLightSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction path shared with get, for callers that already hold the dependencies.
   */
  public static FeederLightSettingPresenter newInstance(FeederLightSettingContract.Model model,
      FeederLightSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new FeederLightSettingPresenter(model, rootView, handler, application);
  }
}
