/*
 * Dagger factory that builds a BindPetPresenter from four providers. get pulls a fresh value from
 * each provider and calls the constructor through newInstance, so every get returns a new
 * presenter, and each one registers its own local broadcast receiver. create only wraps the
 * providers, while newInstance skips them for callers that already hold the dependencies.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.BindPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindPetPresenter_Factory implements Factory<BindPetPresenter> {
  public final Provider<BindPetContract.Model> modelProvider;

  public final Provider<BindPetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BindPetPresenter_Factory(Provider<BindPetContract.Model> modelProvider,
      Provider<BindPetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BindPetPresenter get() {
    // Providers are read in constructor argument order: model, view, error handler, then
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BindPetPresenter_Factory create(
      Provider<BindPetContract.Model> modelProvider,
      Provider<BindPetContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BindPetPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static BindPetPresenter newInstance(BindPetContract.Model model,
      BindPetContract.View rootView, RxErrorHandler handler, Application application) {
    return new BindPetPresenter(model, rootView, handler, application);
  }
}
