/*
 * Hands out T4CalibrateLitterTwoPresenter instances to Dagger. create captures four Providers, one
 * per constructor argument. get resolves each provider and calls newInstance, which runs the
 * presenter constructor. Because that constructor creates a Handler and registers a broadcast
 * receiver, every get call does that work too, on the calling thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterTwoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4CalibrateLitterTwoPresenter_Factory
    implements Factory<T4CalibrateLitterTwoPresenter> {
  /**
   * The fields hold providers, not values, so the model, view, handler and application are fetched
   * fresh on each get.
   */
  public final Provider<T4CalibrateLitterTwoContract.Model> modelProvider;

  public final Provider<T4CalibrateLitterTwoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterTwoPresenter_Factory(
      Provider<T4CalibrateLitterTwoContract.Model> modelProvider,
      Provider<T4CalibrateLitterTwoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterTwoPresenter get() {
    // Every call yields a separate presenter with its own receiver registration, and each one
    // needs its own onDestroy to unregister it.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static T4CalibrateLitterTwoPresenter_Factory create(
      Provider<T4CalibrateLitterTwoContract.Model> modelProvider,
      Provider<T4CalibrateLitterTwoContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterTwoPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calling newInstance directly bypasses the providers but runs the same constructor, including
   * its Handler creation and receiver registration.
   */
  public static T4CalibrateLitterTwoPresenter newInstance(T4CalibrateLitterTwoContract.Model model,
      T4CalibrateLitterTwoContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4CalibrateLitterTwoPresenter(model, rootView, handler, application);
  }
}
