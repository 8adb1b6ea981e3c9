/*
 * Dagger factory for ChangeCatLitterPresenter that holds one provider each for the model, view,
 * error handler and application. get reads the four providers in that order and hands the values
 * to newInstance, which runs the injected constructor, so each call yields a new presenter. create
 * wraps the given providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ChangeCatLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChangeCatLitterPresenter_Factory implements Factory<ChangeCatLitterPresenter> {
  /**
   * Providers are stored as given and not read until get, so no value is resolved when the factory
   * is built.
   */
  public final Provider<ChangeCatLitterContract.Model> modelProvider;

  public final Provider<ChangeCatLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ChangeCatLitterPresenter_Factory(
      Provider<ChangeCatLitterContract.Model> modelProvider,
      Provider<ChangeCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangeCatLitterPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static ChangeCatLitterPresenter_Factory create(
      Provider<ChangeCatLitterContract.Model> modelProvider,
      Provider<ChangeCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ChangeCatLitterPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the four values build a presenter without any provider.
   */
  public static ChangeCatLitterPresenter newInstance(
      ChangeCatLitterContract.Model model,
      ChangeCatLitterContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new ChangeCatLitterPresenter(model, rootView, handler, application);
  }
}
