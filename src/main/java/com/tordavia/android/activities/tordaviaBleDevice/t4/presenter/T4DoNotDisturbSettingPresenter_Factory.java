/*
 * Dagger Factory for T4DoNotDisturbSettingPresenter, holding one Provider for each constructor
 * argument: model, view, error handler and application. get reads all four providers at call time
 * and hands the values to newInstance, so every call constructs a fresh presenter. The static
 * create wraps a set of providers in a new factory, while newInstance builds a presenter directly
 * from ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4DoNotDisturbSettingPresenter_Factory
    implements Factory<T4DoNotDisturbSettingPresenter> {
  public final Provider<T4DoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<T4DoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4DoNotDisturbSettingPresenter_Factory(
      Provider<T4DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T4DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4DoNotDisturbSettingPresenter get() {
    // No presenter is cached here; each get call goes through newInstance and the constructor
    // again.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4DoNotDisturbSettingPresenter_Factory create(
      Provider<T4DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T4DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4DoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Arguments reach the presenter constructor unchanged and in the same order.
   */
  public static T4DoNotDisturbSettingPresenter newInstance(
      T4DoNotDisturbSettingContract.Model model, T4DoNotDisturbSettingContract.View rootView,
      RxErrorHandler handler, Application mApplication) {
    return new T4DoNotDisturbSettingPresenter(model, rootView, handler, mApplication);
  }
}
