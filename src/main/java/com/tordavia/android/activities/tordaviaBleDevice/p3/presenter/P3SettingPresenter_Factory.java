/*
 * Dagger factory that builds P3SettingPresenter from four providers: model, view, error handler
 * and application. get reads a value from each provider and passes them to newInstance, which
 * calls the injected constructor directly. create is the static entry point for wiring the
 * providers. Each presenter it returns still needs initParams before its other methods can run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3SettingPresenter_Factory implements Factory<P3SettingPresenter> {
  public final Provider<P3SettingContract.Model> modelProvider;

  public final Provider<P3SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3SettingPresenter_Factory(
      Provider<P3SettingContract.Model> modelProvider,
      Provider<P3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SettingPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static P3SettingPresenter_Factory create(
      Provider<P3SettingContract.Model> modelProvider,
      Provider<P3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3SettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from dependencies already in hand, without going through providers.
   */
  public static P3SettingPresenter newInstance(
      P3SettingContract.Model model,
      P3SettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new P3SettingPresenter(model, rootView, handler, application);
  }
}
