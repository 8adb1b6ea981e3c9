/*
 * Builds P3BindPetPresenter instances for Dagger from four providers, one per constructor
 * argument. The constructor and create only store the providers; no dependency is resolved until
 * get() runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3BindPetPresenter_Factory implements Factory<P3BindPetPresenter> {
  public final Provider<P3BindPetContract.Model> modelProvider;

  public final Provider<P3BindPetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3BindPetPresenter_Factory(
      Provider<P3BindPetContract.Model> modelProvider,
      Provider<P3BindPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3BindPetPresenter get() {
    // Every call pulls a value from each provider and constructs a new presenter. This method
    // never caches an instance.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and only stores the four providers.
   */
  public static P3BindPetPresenter_Factory create(
      Provider<P3BindPetContract.Model> modelProvider,
      Provider<P3BindPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3BindPetPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from ready values, passed in the constructor's order: model, view, error
   * handler, application.
   */
  public static P3BindPetPresenter newInstance(
      P3BindPetContract.Model model,
      P3BindPetContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new P3BindPetPresenter(model, rootView, handler, application);
  }
}
