/*
 * Builds D4SettingPresenter instances for dependency injection. It holds one Provider for each
 * constructor argument, and get pulls a value from every provider and passes them to newInstance.
 * create wraps four providers into a factory, while newInstance builds a presenter directly from
 * values that are already available.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SettingPresenter_Factory implements Factory<D4SettingPresenter> {
  public final Provider<D4SettingContract.Model> modelProvider;

  public final Provider<D4SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4SettingPresenter_Factory(Provider<D4SettingContract.Model> modelProvider,
      Provider<D4SettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4SettingPresenter get() {
    // Every call builds a new presenter from fresh provider values; this class keeps no instance
    // of its own.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4SettingPresenter_Factory create(Provider<D4SettingContract.Model> modelProvider,
      Provider<D4SettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4SettingPresenter newInstance(D4SettingContract.Model model,
      D4SettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4SettingPresenter(model, rootView, handler, application);
  }
}
