/*
 * Provides AqLocationPresenter objects to dagger by implementing Factory. The factory keeps four
 * providers. On each get() it pulls the model, view, error handler and application from them and
 * passes them, in that order, through newInstance to the constructor. That constructor only stores
 * them; the presenter's initParams has to be called separately.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqLocationPresenter_Factory implements Factory<AqLocationPresenter> {
  public final Provider<AqLocationContract.Model> modelProvider;

  public final Provider<AqLocationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * The providers are only kept here. None is read until get() runs.
   */
  public AqLocationPresenter_Factory(
      Provider<AqLocationContract.Model> modelProvider,
      Provider<AqLocationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqLocationPresenter get() {
    // Each call returns a new presenter. Whether the dependencies inside are shared depends on the
    // providers given to create.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * This static builder works the same as the public constructor.
   */
  public static AqLocationPresenter_Factory create(
      Provider<AqLocationContract.Model> modelProvider,
      Provider<AqLocationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AqLocationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This builds a presenter from dependencies already in hand, without providers. get() uses it as
   * well, so both routes reach the same constructor.
   */
  public static AqLocationPresenter newInstance(AqLocationContract.Model model,
      AqLocationContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqLocationPresenter(model, rootView, handler, application);
  }
}
