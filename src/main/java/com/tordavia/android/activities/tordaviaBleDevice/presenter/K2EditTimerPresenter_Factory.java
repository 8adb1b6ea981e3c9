/*
 * Dagger factory for K2EditTimerPresenter. The constructor stores four providers. get() reads each
 * one and builds a new presenter through newInstance, which calls the presenter's injected
 * constructor, so every get() call returns a separate presenter. create offers the same
 * construction as a static call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2EditTimerPresenter_Factory implements Factory<K2EditTimerPresenter> {
  public final Provider<K2EditTimerContract.Model> modelProvider;

  public final Provider<K2EditTimerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2EditTimerPresenter_Factory(Provider<K2EditTimerContract.Model> modelProvider,
      Provider<K2EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2EditTimerPresenter get() {
    // Provider values are read in constructor argument order: model, view, error handler,
    // Application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K2EditTimerPresenter_Factory create(
      Provider<K2EditTimerContract.Model> modelProvider,
      Provider<K2EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2EditTimerPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from values that are already resolved.
   */
  public static K2EditTimerPresenter newInstance(K2EditTimerContract.Model model,
      K2EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2EditTimerPresenter(model, rootView, handler, application);
  }
}
