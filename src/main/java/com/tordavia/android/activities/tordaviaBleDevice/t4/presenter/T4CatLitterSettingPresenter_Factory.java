/*
 * Builds T4CatLitterSettingPresenter instances for Dagger. Each get() reads a value from each of
 * the four providers and passes them to the presenter constructor through newInstance. create
 * wraps a set of providers in a new factory. newInstance builds a presenter directly from values
 * that are already resolved. The provider order matches the constructor's order: model, view,
 * error handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CatLitterSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4CatLitterSettingPresenter_Factory implements Factory<T4CatLitterSettingPresenter> {
  public final Provider<T4CatLitterSettingContract.Model> modelProvider;

  public final Provider<T4CatLitterSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4CatLitterSettingPresenter_Factory(
      Provider<T4CatLitterSettingContract.Model> modelProvider,
      Provider<T4CatLitterSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CatLitterSettingPresenter get() {
    // Nothing is cached here. Every call asks each provider once and returns a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4CatLitterSettingPresenter_Factory create(
      Provider<T4CatLitterSettingContract.Model> modelProvider,
      Provider<T4CatLitterSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4CatLitterSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This skips the providers entirely, so the caller is responsible for supplying all four values.
   */
  public static T4CatLitterSettingPresenter newInstance(
      T4CatLitterSettingContract.Model model, T4CatLitterSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4CatLitterSettingPresenter(model, rootView, handler, application);
  }
}
