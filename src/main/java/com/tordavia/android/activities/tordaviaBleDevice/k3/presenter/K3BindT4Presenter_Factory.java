/*
 * Builds K3BindT4Presenter from four providers, one for each constructor argument. get() reads
 * each provider in the order view, model, handler, application and passes the values to
 * newInstance, which calls the injected constructor. create wraps the providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3BindT4Presenter_Factory implements Factory<K3BindT4Presenter> {
  public final Provider<K3BindT4Contract.View> viewProvider;

  public final Provider<K3BindT4Contract.Model> modelProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3BindT4Presenter_Factory(Provider<K3BindT4Contract.View> viewProvider,
      Provider<K3BindT4Contract.Model> modelProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads all four providers again and returns a new presenter; nothing is cached here.
   */
  @Override
  public K3BindT4Presenter get() {
    return newInstance(viewProvider.get(), modelProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K3BindT4Presenter_Factory create(Provider<K3BindT4Contract.View> viewProvider,
      Provider<K3BindT4Contract.Model> modelProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K3BindT4Presenter_Factory(viewProvider, modelProvider, handlerProvider, applicationProvider);
  }

  public static K3BindT4Presenter newInstance(K3BindT4Contract.View rootView,
      K3BindT4Contract.Model model, RxErrorHandler mHandler, Application mApplication) {
    return new K3BindT4Presenter(rootView, model, mHandler, mApplication);
  }
}
