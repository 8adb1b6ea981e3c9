/*
 * Builds CloudServiceWebViewPresenter from four providers. create wraps the providers, and get
 * asks each provider for a value on every call and passes the values to newInstance. newInstance
 * calls the presenter's constructor directly.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CloudServiceWebViewPresenter_Factory implements Factory<CloudServiceWebViewPresenter> {
  /**
   * The providers are held rather than their values, so each get call reads them again.
   */
  public final Provider<CloudServiceWebViewContract.Model> modelProvider;

  public final Provider<CloudServiceWebViewContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CloudServiceWebViewPresenter_Factory(
      Provider<CloudServiceWebViewContract.Model> modelProvider,
      Provider<CloudServiceWebViewContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new presenter on each call. Provider values are fetched left to right in constructor
   * order: model, view, handler, application.
   */
  @Override
  public CloudServiceWebViewPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; nothing is read from them until get runs.
   */
  public static CloudServiceWebViewPresenter_Factory create(
      Provider<CloudServiceWebViewContract.Model> modelProvider,
      Provider<CloudServiceWebViewContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new CloudServiceWebViewPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from values the caller already holds, without any provider.
   */
  public static CloudServiceWebViewPresenter newInstance(
      CloudServiceWebViewContract.Model model,
      CloudServiceWebViewContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new CloudServiceWebViewPresenter(model, rootView, handler, application);
  }
}
