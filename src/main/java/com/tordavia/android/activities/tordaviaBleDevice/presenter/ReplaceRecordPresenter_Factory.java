/*
 * Creates ReplaceRecordPresenter objects for Dagger. The constructor or create stores four
 * providers. get resolves each one and hands model, view, error handler and application to
 * newInstance, which calls the presenter constructor in that order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ReplaceRecordPresenter_Factory implements Factory<ReplaceRecordPresenter> {
  /**
   * Held as providers so a value is obtained only when get is called.
   */
  public final Provider<ReplaceRecordContract.Model> modelProvider;

  public final Provider<ReplaceRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ReplaceRecordPresenter_Factory(
      Provider<ReplaceRecordContract.Model> modelProvider,
      Provider<ReplaceRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Argument order follows the presenter constructor; the two must change together.
   */
  @Override
  public ReplaceRecordPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static creation path that only stores the providers.
   */
  public static ReplaceRecordPresenter_Factory create(
      Provider<ReplaceRecordContract.Model> modelProvider,
      Provider<ReplaceRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ReplaceRecordPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction from resolved values, skipping the providers.
   */
  public static ReplaceRecordPresenter newInstance(
      ReplaceRecordContract.Model model, ReplaceRecordContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new ReplaceRecordPresenter(model, rootView, handler, application);
  }
}
