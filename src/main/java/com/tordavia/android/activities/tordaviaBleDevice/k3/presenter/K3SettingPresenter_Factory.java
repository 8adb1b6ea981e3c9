/*
 * Builds K3SettingPresenter objects for dependency injection. It holds a Provider for each of the
 * model, view, error handler and application, and get() reads all four in that order to call the
 * presenter constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3SettingPresenter_Factory implements Factory<K3SettingPresenter> {
  /**
   * Each get() call reads this provider again, so whether presenters share a model depends on the
   * provider.
   */
  public final Provider<K3SettingContract.Model> modelProvider;

  public final Provider<K3SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3SettingPresenter_Factory(
      Provider<K3SettingContract.Model> modelProvider,
      Provider<K3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K3SettingPresenter get() {
    // Every call builds a new presenter, and the factory keeps no instance of its own.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Wraps the four providers in a new factory without calling any of them.
   */
  public static K3SettingPresenter_Factory create(
      Provider<K3SettingContract.Model> modelProvider,
      Provider<K3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K3SettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs the presenter directly from the given values and does not use any provider.
   */
  public static K3SettingPresenter newInstance(
      K3SettingContract.Model model,
      K3SettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new K3SettingPresenter(model, rootView, handler, application);
  }
}
