/*
 * Builds a K3HomePresenter from four providers: model, view, error handler and application. get
 * draws one value from each provider on every call and hands them to newInstance, which passes
 * them to the presenter's constructor in that order. create is a static wrapper around this
 * factory's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3HomePresenter_Factory implements Factory<K3HomePresenter> {
  public final Provider<K3HomeContract.Model> modelProvider;

  public final Provider<K3HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3HomePresenter_Factory(Provider<K3HomeContract.Model> modelProvider,
      Provider<K3HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new presenter is built on every call; any sharing of dependencies comes from the providers
   * themselves.
   */
  @Override
  public K3HomePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K3HomePresenter_Factory create(Provider<K3HomeContract.Model> modelProvider,
      Provider<K3HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K3HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from ready values without going through any provider.
   */
  public static K3HomePresenter newInstance(K3HomeContract.Model model,
      K3HomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new K3HomePresenter(model, rootView, handler, application);
  }
}
