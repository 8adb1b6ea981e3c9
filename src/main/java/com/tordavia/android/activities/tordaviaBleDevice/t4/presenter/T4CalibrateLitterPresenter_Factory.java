/*
 * Supplies T4CalibrateLitterPresenter to the dependency graph. It stores four Providers that match
 * the presenter constructor. Each get call resolves them once and builds the presenter through
 * newInstance, and create just wraps the factory's own constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4CalibrateLitterPresenter_Factory
    implements Factory<T4CalibrateLitterPresenter> {
  /**
   * The provider fields are public and final, set only in the constructor, in the same order as
   * the presenter's parameters.
   */
  public final Provider<T4CalibrateLitterContract.Model> modelProvider;

  public final Provider<T4CalibrateLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterPresenter_Factory(
      Provider<T4CalibrateLitterContract.Model> modelProvider,
      Provider<T4CalibrateLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterPresenter get() {
    // Arguments resolve left to right, model first and application last, and every call produces a
    // new presenter unless the caller caches it.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static T4CalibrateLitterPresenter_Factory create(
      Provider<T4CalibrateLitterContract.Model> modelProvider,
      Provider<T4CalibrateLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4CalibrateLitterPresenter newInstance(T4CalibrateLitterContract.Model model,
      T4CalibrateLitterContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4CalibrateLitterPresenter(model, rootView, handler, application);
  }
}
