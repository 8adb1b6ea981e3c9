/*
 * Supplies Aq1sLocationPresenter instances to the Dagger graph from providers for the model, root
 * view, RxErrorHandler and Application. create stores the providers without resolving them. get()
 * builds one presenter per call by passing each provider's current value to newInstance, which
 * invokes the presenter constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sLocationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sLocationPresenter_Factory implements Factory<Aq1sLocationPresenter> {
  public final Provider<Aq1sLocationContract.Model> modelProvider;

  public final Provider<Aq1sLocationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sLocationPresenter_Factory(Provider<Aq1sLocationContract.Model> modelProvider,
      Provider<Aq1sLocationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sLocationPresenter get() {
    // Each provider is queried on every call, in the constructor's argument order; this factory
    // keeps no presenter between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sLocationPresenter_Factory create(
      Provider<Aq1sLocationContract.Model> modelProvider,
      Provider<Aq1sLocationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aq1sLocationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static entry point for building a presenter from dependencies that are already resolved,
   * bypassing the providers.
   */
  public static Aq1sLocationPresenter newInstance(Aq1sLocationContract.Model model,
      Aq1sLocationContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aq1sLocationPresenter(model, rootView, handler, application);
  }
}
