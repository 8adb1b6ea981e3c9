/*
 * Dagger factory for T3ScaleCalibrationPresenter. It holds one provider per constructor argument,
 * and get() pulls a value from each provider on every call. It passes those values, in constructor
 * order, to newInstance, which simply calls the constructor. create builds the factory from the
 * four providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3ScaleCalibrationPresenter_Factory implements Factory<T3ScaleCalibrationPresenter> {
  /**
   * Providers are kept as given and queried lazily in get().
   */
  public final Provider<T3ScaleCalibrationContract.Model> modelProvider;

  public final Provider<T3ScaleCalibrationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3ScaleCalibrationPresenter_Factory(Provider<T3ScaleCalibrationContract.Model> modelProvider, Provider<T3ScaleCalibrationContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * This method builds a new presenter on each call and does not cache it.
   */
  @Override
  public T3ScaleCalibrationPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3ScaleCalibrationPresenter_Factory create(Provider<T3ScaleCalibrationContract.Model> modelProvider, Provider<T3ScaleCalibrationContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new T3ScaleCalibrationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static path that bypasses the providers, usable when the four arguments are already at hand.
   */
  public static T3ScaleCalibrationPresenter newInstance(T3ScaleCalibrationContract.Model model, T3ScaleCalibrationContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3ScaleCalibrationPresenter(model, rootView, handler, application);
  }
}
