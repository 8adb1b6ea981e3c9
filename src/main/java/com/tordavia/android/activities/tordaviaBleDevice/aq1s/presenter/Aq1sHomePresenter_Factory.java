/*
 * Supplies Aq1sHomePresenter instances to the Dagger graph from four providers: model, root view,
 * RxErrorHandler and Application. create only wraps the providers and resolves nothing. get() then
 * builds one presenter per call through newInstance, which calls the presenter constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sHomePresenter_Factory implements Factory<Aq1sHomePresenter> {
  public final Provider<Aq1sHomeContract.Model> modelProvider;

  public final Provider<Aq1sHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sHomePresenter_Factory(Provider<Aq1sHomeContract.Model> modelProvider,
      Provider<Aq1sHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sHomePresenter get() {
    // Each provider is queried anew on every call, in constructor-argument order, so no presenter
    // or dependency is cached by this factory itself.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sHomePresenter_Factory create(
      Provider<Aq1sHomeContract.Model> modelProvider,
      Provider<Aq1sHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aq1sHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static entry point that builds a presenter from already-resolved dependencies without going
   * through any provider.
   */
  public static Aq1sHomePresenter newInstance(Aq1sHomeContract.Model model,
      Aq1sHomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aq1sHomePresenter(model, rootView, handler, application);
  }
}
