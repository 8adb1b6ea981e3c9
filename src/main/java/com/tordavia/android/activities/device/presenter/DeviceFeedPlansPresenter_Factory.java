/*
 * Dagger factory that builds the plans presenter from four providers: model, view, error handler
 * and application. get() reads each provider once per call and passes the values through
 * newInstance to the injected constructor, so each call returns a new presenter. create and
 * newInstance are static ways to build the factory or a presenter directly.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedPlansPresenter_Factory implements Factory<DeviceFeedPlansPresenter> {
  public final Provider<DeviceFeedPlansContract.Model> modelProvider;

  public final Provider<DeviceFeedPlansContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedPlansPresenter_Factory(
      Provider<DeviceFeedPlansContract.Model> modelProvider,
      Provider<DeviceFeedPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call yields a separate presenter instance.
   */
  @Override
  public DeviceFeedPlansPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedPlansPresenter_Factory create(
      Provider<DeviceFeedPlansContract.Model> modelProvider,
      Provider<DeviceFeedPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new DeviceFeedPlansPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers; the arguments follow the presenter constructor's order.
   */
  public static DeviceFeedPlansPresenter newInstance(DeviceFeedPlansContract.Model model,
      DeviceFeedPlansContract.View rootView, RxErrorHandler handler, Application application) {
    return new DeviceFeedPlansPresenter(model, rootView, handler, application);
  }
}
