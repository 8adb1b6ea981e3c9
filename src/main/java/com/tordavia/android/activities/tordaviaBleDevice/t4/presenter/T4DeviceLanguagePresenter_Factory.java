/*
 * Dagger Factory that builds T4DeviceLanguagePresenter from four Providers, one for each
 * constructor argument. get asks each provider for a value at the moment it is called and passes
 * them to newInstance, so each call yields a new presenter. create and newInstance are static
 * entry points: the first for wiring code that holds providers, the second for code that already
 * holds the values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4DeviceLanguagePresenter_Factory
    implements Factory<T4DeviceLanguagePresenter> {
  public final Provider<T4DeviceLanguageContract.Model> modelProvider;

  public final Provider<T4DeviceLanguageContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4DeviceLanguagePresenter_Factory(
      Provider<T4DeviceLanguageContract.Model> modelProvider,
      Provider<T4DeviceLanguageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4DeviceLanguagePresenter get() {
    // Providers are read here rather than in the constructor, so each presenter receives whatever
    // the providers supply at this call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4DeviceLanguagePresenter_Factory create(
      Provider<T4DeviceLanguageContract.Model> modelProvider,
      Provider<T4DeviceLanguageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4DeviceLanguagePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order: model, view, error
   * handler, application.
   */
  public static T4DeviceLanguagePresenter newInstance(T4DeviceLanguageContract.Model model,
      T4DeviceLanguageContract.View rootView, RxErrorHandler handler, Application mApplication) {
    return new T4DeviceLanguagePresenter(model, rootView, handler, mApplication);
  }
}
