/*
 * Builds K3RegularDeodorantPresenter objects for dependency injection. It keeps one Provider for
 * each constructor argument, and on each get() it pulls a value from every provider and passes
 * them to the presenter constructor in model, view, handler, application order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3RegularDeodorantContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3RegularDeodorantPresenter_Factory implements Factory<K3RegularDeodorantPresenter> {
  /**
   * Read on every get() call, so whether the same model is shared between presenters is decided by
   * this provider, not by the factory.
   */
  public final Provider<K3RegularDeodorantContract.Model> modelProvider;

  public final Provider<K3RegularDeodorantContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3RegularDeodorantPresenter_Factory(
      Provider<K3RegularDeodorantContract.Model> modelProvider,
      Provider<K3RegularDeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K3RegularDeodorantPresenter get() {
    // The providers are read in constructor-argument order. A new presenter is built on every
    // call, and nothing is cached here.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Only stores the four providers; none of them is called until get() runs.
   */
  public static K3RegularDeodorantPresenter_Factory create(
      Provider<K3RegularDeodorantContract.Model> modelProvider,
      Provider<K3RegularDeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K3RegularDeodorantPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, without using any provider, and passes them to
   * the constructor unchanged.
   */
  public static K3RegularDeodorantPresenter newInstance(
      K3RegularDeodorantContract.Model model,
      K3RegularDeodorantContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new K3RegularDeodorantPresenter(model, rootView, handler, application);
  }
}
