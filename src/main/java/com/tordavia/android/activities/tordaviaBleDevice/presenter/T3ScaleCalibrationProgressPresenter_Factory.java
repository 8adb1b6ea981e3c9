/*
 * Dagger factory for T3ScaleCalibrationProgressPresenter. It keeps one provider each for the
 * model, view, error handler and application. get() reads all four and hands them, in that order,
 * to newInstance, which calls the presenter's constructor. create is the static way to build the
 * factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3ScaleCalibrationProgressPresenter_Factory implements Factory<T3ScaleCalibrationProgressPresenter> {
  /**
   * Provider fields are final and set only by the constructor.
   */
  public final Provider<T3ScaleCalibrationProgressContract.Model> modelProvider;

  public final Provider<T3ScaleCalibrationProgressContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3ScaleCalibrationProgressPresenter_Factory(Provider<T3ScaleCalibrationProgressContract.Model> modelProvider, Provider<T3ScaleCalibrationProgressContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3ScaleCalibrationProgressPresenter get() {
    // Builds a fresh presenter every time it is called, with values newly read from each provider.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3ScaleCalibrationProgressPresenter_Factory create(Provider<T3ScaleCalibrationProgressContract.Model> modelProvider, Provider<T3ScaleCalibrationProgressContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new T3ScaleCalibrationProgressPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs the presenter directly from ready values, skipping the providers.
   */
  public static T3ScaleCalibrationProgressPresenter newInstance(T3ScaleCalibrationProgressContract.Model model, T3ScaleCalibrationProgressContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3ScaleCalibrationProgressPresenter(model, rootView, handler, application);
  }
}
