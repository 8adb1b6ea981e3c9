/*
 * Builds D4SurplusAlarmPresenter instances from four providers: the model, the view, the error
 * handler and the application. get() asks each provider for a value at the moment of the call and
 * passes the four values to newInstance, which calls the injectable constructor. create is the
 * static entry point that wraps the providers in a factory. newInstance can also be used when the
 * dependencies are already at hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SurplusAlarmContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SurplusAlarmPresenter_Factory implements Factory<D4SurplusAlarmPresenter> {
  /**
   * The providers are stored rather than resolved here, so no dependency is requested until get()
   * runs.
   */
  public final Provider<D4SurplusAlarmContract.Model> modelProvider;

  public final Provider<D4SurplusAlarmContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4SurplusAlarmPresenter_Factory(
      Provider<D4SurplusAlarmContract.Model> modelProvider,
      Provider<D4SurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call queries all four providers and constructs a new presenter.
   */
  @Override
  public D4SurplusAlarmPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4SurplusAlarmPresenter_Factory create(
      Provider<D4SurplusAlarmContract.Model> modelProvider,
      Provider<D4SurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4SurplusAlarmPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly, with no providers involved.
   */
  public static D4SurplusAlarmPresenter newInstance(D4SurplusAlarmContract.Model model,
      D4SurplusAlarmContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4SurplusAlarmPresenter(model, rootView, handler, application);
  }
}
