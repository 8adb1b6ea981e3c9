/*
 * Dagger factory for W5OtaPresenter. It holds four providers, and on each get() it reads them once
 * and hands the model, view, error handler and application to the presenter's constructor through
 * newInstance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5OtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5OtaPresenter_Factory implements Factory<W5OtaPresenter> {
  public final Provider<W5OtaContract.Model> modelProvider;

  public final Provider<W5OtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5OtaPresenter_Factory(
      Provider<W5OtaContract.Model> modelProvider,
      Provider<W5OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5OtaPresenter get() {
    // Returns a new presenter on every call; the argument order must follow the constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static W5OtaPresenter_Factory create(
      Provider<W5OtaContract.Model> modelProvider,
      Provider<W5OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new W5OtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values, bypassing the providers.
   */
  public static W5OtaPresenter newInstance(W5OtaContract.Model model,
      W5OtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5OtaPresenter(model, rootView, handler, application);
  }
}
