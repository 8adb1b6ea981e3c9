/*
 * Dagger Factory for T4EditTimerPresenter. It keeps the four Providers it was built with, and get
 * reads each of them at call time and passes the results to newInstance, so each call makes a new
 * presenter. create is the static way to build the factory from providers, and newInstance the
 * static way to build a presenter from values already in hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4EditTimerPresenter_Factory implements Factory<T4EditTimerPresenter> {
  public final Provider<T4EditTimerContract.Model> modelProvider;

  public final Provider<T4EditTimerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4EditTimerPresenter_Factory(
      Provider<T4EditTimerContract.Model> modelProvider,
      Provider<T4EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4EditTimerPresenter get() {
    // Values are taken from the providers on every get, not once when the factory is built.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4EditTimerPresenter_Factory create(
      Provider<T4EditTimerContract.Model> modelProvider,
      Provider<T4EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4EditTimerPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Forwards model, view, error handler and application to the constructor in that order.
   */
  public static T4EditTimerPresenter newInstance(
      T4EditTimerContract.Model model, T4EditTimerContract.View rootView, RxErrorHandler handler,
      Application mApplication) {
    return new T4EditTimerPresenter(model, rootView, handler, mApplication);
  }
}
