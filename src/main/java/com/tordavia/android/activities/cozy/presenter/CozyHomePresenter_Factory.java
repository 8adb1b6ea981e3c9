/*
 * Builds CozyHomePresenter for Dagger. The factory keeps one provider per constructor argument,
 * and each get() asks all four providers for a value and passes them to newInstance, which calls
 * the injected constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyHomePresenter_Factory implements Factory<CozyHomePresenter> {
  public final Provider<CozyHomeContract.Model> modelProvider;

  public final Provider<CozyHomeContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public CozyHomePresenter_Factory(
      Provider<CozyHomeContract.Model> modelProvider,
      Provider<CozyHomeContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CozyHomePresenter get() {
    // Provider order matches the constructor: model, view, application, error handler.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        applicationProvider.get(),
        handlerProvider.get());
  }

  /**
   * Wraps four providers in a factory without creating a presenter yet.
   */
  public static CozyHomePresenter_Factory create(
      Provider<CozyHomeContract.Model> modelProvider,
      Provider<CozyHomeContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new CozyHomePresenter_Factory(
        modelProvider, rootViewProvider, applicationProvider, handlerProvider);
  }

  /**
   * Builds a presenter directly from ready values, without going through the providers.
   */
  public static CozyHomePresenter newInstance(
      CozyHomeContract.Model model,
      CozyHomeContract.View rootView,
      Application application,
      RxErrorHandler handler) {
    return new CozyHomePresenter(model, rootView, application, handler);
  }
}
