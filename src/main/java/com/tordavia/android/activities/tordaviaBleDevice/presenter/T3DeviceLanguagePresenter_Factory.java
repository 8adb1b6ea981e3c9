/*
 * Supplies T3DeviceLanguagePresenter objects through Dagger's Factory interface. It keeps the
 * model, view, error-handler and application providers, and get() resolves all four each time it
 * is called before building a new presenter from them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3DeviceLanguagePresenter_Factory implements Factory<T3DeviceLanguagePresenter> {
  public final Provider<T3DeviceLanguageContract.Model> modelProvider;

  public final Provider<T3DeviceLanguageContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3DeviceLanguagePresenter_Factory(Provider<T3DeviceLanguageContract.Model> modelProvider,
      Provider<T3DeviceLanguageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3DeviceLanguagePresenter get() {
    // Each call reads every provider again and returns a new presenter; nothing is cached here.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3DeviceLanguagePresenter_Factory create(
      Provider<T3DeviceLanguageContract.Model> modelProvider,
      Provider<T3DeviceLanguageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Static entry point that only stores the providers; none of them are read until get().
    return new T3DeviceLanguagePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3DeviceLanguagePresenter newInstance(T3DeviceLanguageContract.Model model,
      T3DeviceLanguageContract.View rootView, RxErrorHandler handler, Application application) {
    // Builds a presenter directly from values already resolved, without going through any
    // provider.
    return new T3DeviceLanguagePresenter(model, rootView, handler, application);
  }
}
