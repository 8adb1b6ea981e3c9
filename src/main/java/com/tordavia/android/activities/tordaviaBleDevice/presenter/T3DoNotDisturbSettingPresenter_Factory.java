/*
 * Supplies T3DoNotDisturbSettingPresenter objects through Dagger's Factory interface. The model,
 * view, error-handler and application providers are stored when the factory is made, and each
 * get() reads all four and builds a new presenter from those values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3DoNotDisturbSettingPresenter_Factory implements Factory<T3DoNotDisturbSettingPresenter> {
  public final Provider<T3DoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<T3DoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3DoNotDisturbSettingPresenter_Factory(
      Provider<T3DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T3DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3DoNotDisturbSettingPresenter get() {
    // Each call resolves every provider again and returns a new presenter; the factory keeps no
    // instance.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3DoNotDisturbSettingPresenter_Factory create(
      Provider<T3DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T3DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Static entry point that only stores the four providers; none of them is read until get() is
    // called.
    return new T3DoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3DoNotDisturbSettingPresenter newInstance(
      T3DoNotDisturbSettingContract.Model model, T3DoNotDisturbSettingContract.View rootView,
      RxErrorHandler handler, Application application) {
    // Builds a presenter directly from the given model, view, handler and application, with no
    // provider lookup.
    return new T3DoNotDisturbSettingPresenter(model, rootView, handler, application);
  }
}
