/*
 * Builds WarningListPresenter for Dagger from four providers: model, view, error handler and
 * Application. It passes every value through the constructor, so no field injection follows. get
 * reads each provider again on every call. create stores providers, and newInstance constructs
 * from ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WarningListPresenter_Factory implements Factory<WarningListPresenter> {
  public final Provider<WarningListContract.Model> modelProvider;

  public final Provider<WarningListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public WarningListPresenter_Factory(Provider<WarningListContract.Model> modelProvider,
      Provider<WarningListContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WarningListPresenter get() {
    // Values must follow the constructor's order: model, view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static WarningListPresenter_Factory create(
      Provider<WarningListContract.Model> modelProvider,
      Provider<WarningListContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new WarningListPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs directly from supplied values without consulting any provider.
   */
  public static WarningListPresenter newInstance(WarningListContract.Model model,
      WarningListContract.View rootView, RxErrorHandler handler, Application application) {
    return new WarningListPresenter(model, rootView, handler, application);
  }
}
