/*
 * Builds RemindTypePresenter objects for dependency injection from providers of the contract
 * model, the contract view, the RxErrorHandler and the Application. get() reads each provider and
 * passes the values, in constructor order, to newInstance, which calls the constructor. create is
 * the static way to build the factory from the four providers.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;

import com.tordavia.android.activities.remind.contract.RemindTypeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class RemindTypePresenter_Factory implements Factory<RemindTypePresenter> {
  /**
   * Field order matches the constructor's parameters: model, view, handler, application.
   */
  public final Provider<RemindTypeContract.Model> modelProvider;

  public final Provider<RemindTypeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public RemindTypePresenter_Factory(
      Provider<RemindTypeContract.Model> modelProvider,
      Provider<RemindTypeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RemindTypePresenter get() {
    // Reads all four providers on every call, so each get() yields a separate presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static RemindTypePresenter_Factory create(
      Provider<RemindTypeContract.Model> modelProvider,
      Provider<RemindTypeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new RemindTypePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static RemindTypePresenter newInstance(RemindTypeContract.Model model,
      RemindTypeContract.View rootView, RxErrorHandler handler, Application application) {
    return new RemindTypePresenter(model, rootView, handler, application);
  }
}
