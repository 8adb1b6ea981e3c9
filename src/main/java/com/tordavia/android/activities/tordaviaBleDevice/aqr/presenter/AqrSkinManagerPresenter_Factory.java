/*
 * Dagger factory that builds AqrSkinManagerPresenter from four providers: the contract model, the
 * view, the RxErrorHandler and the Application. get() takes a value from each provider and hands
 * them to newInstance, which calls the presenter's injected constructor. create only wraps the
 * providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSkinManagerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqrSkinManagerPresenter_Factory implements Factory<AqrSkinManagerPresenter> {
  public final Provider<AqrSkinManagerContract.Model> modelProvider;

  public final Provider<AqrSkinManagerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqrSkinManagerPresenter_Factory(Provider<AqrSkinManagerContract.Model> modelProvider,
      Provider<AqrSkinManagerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqrSkinManagerPresenter get() {
    // Each call asks every provider again and returns a new presenter object.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AqrSkinManagerPresenter_Factory create(Provider<AqrSkinManagerContract.Model> modelProvider,
      Provider<AqrSkinManagerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Stores the providers without calling them, so no presenter is built until get() runs.
    return new AqrSkinManagerPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static AqrSkinManagerPresenter newInstance(AqrSkinManagerContract.Model model,
      AqrSkinManagerContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    // Arguments go to the constructor in the same order: model, root view, error handler,
    // application.
    return new AqrSkinManagerPresenter(model, rootView, rxErrorHandler, application);
  }
}
