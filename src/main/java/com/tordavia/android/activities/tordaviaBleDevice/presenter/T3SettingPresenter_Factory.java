/*
 * Dagger factory that builds a T3SettingPresenter from four providers, for the model, view, error
 * handler and application, passed in the constructor's order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3SettingPresenter_Factory implements Factory<T3SettingPresenter> {
  public final Provider<T3SettingContract.Model> modelProvider;

  public final Provider<T3SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3SettingPresenter_Factory(
      Provider<T3SettingContract.Model> modelProvider,
      Provider<T3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3SettingPresenter get() {
    // Reads each provider again and builds a new presenter on every call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get() runs.
   */
  public static T3SettingPresenter_Factory create(
      Provider<T3SettingContract.Model> modelProvider,
      Provider<T3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from values that are already resolved, with no providers involved.
   */
  public static T3SettingPresenter newInstance(T3SettingContract.Model model, T3SettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3SettingPresenter(model, rootView, handler, application);
  }
}
