/*
 * Supplies T4SettingOtaPresenter instances to Dagger's dependency graph. The factory keeps four
 * providers. Each get() call asks every provider for a value and hands them to newInstance in the
 * order model, view, error handler, application, which calls the presenter constructor. create
 * wraps the providers into a factory, while newInstance builds a presenter from values that are
 * already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4SettingOtaPresenter_Factory implements Factory<T4SettingOtaPresenter> {
  public final Provider<T4SettingOtaContract.Model> modelProvider;

  public final Provider<T4SettingOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4SettingOtaPresenter_Factory(Provider<T4SettingOtaContract.Model> modelProvider,
      Provider<T4SettingOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4SettingOtaPresenter get() {
    // The providers are queried again on every call, so whether presenters share these
    // collaborators depends on each provider's own scoping.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4SettingOtaPresenter_Factory create(Provider<T4SettingOtaContract.Model> modelProvider,
      Provider<T4SettingOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new T4SettingOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets code that already holds the four values build a presenter exactly as get() does.
   */
  public static T4SettingOtaPresenter newInstance(T4SettingOtaContract.Model model,
      T4SettingOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4SettingOtaPresenter(model, rootView, handler, application);
  }
}
