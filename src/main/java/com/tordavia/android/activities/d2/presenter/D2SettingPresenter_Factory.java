/*
 * Builds D2SettingPresenter instances for dependency injection. It holds one Provider per
 * constructor argument, and each get() pulls a value from every provider and builds a new
 * presenter through newInstance. create wraps four providers in a factory, and newInstance builds
 * a presenter from values that are already resolved.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2SettingPresenter_Factory implements Factory<D2SettingPresenter> {
  public final Provider<D2SettingContract.Model> modelProvider;

  public final Provider<D2SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2SettingPresenter_Factory(
      Provider<D2SettingContract.Model> modelProvider,
      Provider<D2SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2SettingPresenter get() {
    // Nothing is cached here: two get() calls give two presenters unless the providers or the
    // surrounding scope reuse them.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2SettingPresenter_Factory create(
      Provider<D2SettingContract.Model> modelProvider,
      Provider<D2SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D2SettingPresenter newInstance(
      D2SettingContract.Model model,
      D2SettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new D2SettingPresenter(model, rootView, handler, application);
  }
}
