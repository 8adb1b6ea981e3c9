/*
 * Dagger factory for K3AssociatedWithT4Presenter. It holds one provider for each constructor
 * argument and builds a new presenter from their values whenever get is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3AssociatedWithT4Contract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3AssociatedWithT4Presenter_Factory implements Factory<K3AssociatedWithT4Presenter> {
  public final Provider<K3AssociatedWithT4Contract.Model> modelProvider;

  public final Provider<K3AssociatedWithT4Contract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Only stores the providers; none is called until get runs.
   */
  public K3AssociatedWithT4Presenter_Factory(
      Provider<K3AssociatedWithT4Contract.Model> modelProvider,
      Provider<K3AssociatedWithT4Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K3AssociatedWithT4Presenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory without reading them.
   */
  public static K3AssociatedWithT4Presenter_Factory create(
      Provider<K3AssociatedWithT4Contract.Model> modelProvider,
      Provider<K3AssociatedWithT4Contract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new K3AssociatedWithT4Presenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter straight from ready values. get delegates here after reading the
   * providers.
   */
  public static K3AssociatedWithT4Presenter newInstance(
      K3AssociatedWithT4Contract.Model model,
      K3AssociatedWithT4Contract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new K3AssociatedWithT4Presenter(model, rootView, handler, application);
  }
}
