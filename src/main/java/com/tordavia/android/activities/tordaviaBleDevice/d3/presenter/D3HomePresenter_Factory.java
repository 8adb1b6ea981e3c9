/*
 * Dagger factory for D3HomePresenter. It keeps a Provider for each of the four constructor
 * arguments, and get takes one value from each provider and hands them to newInstance, which calls
 * the constructor. create builds the factory from those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D3HomePresenter_Factory implements Factory<D3HomePresenter> {
  public final Provider<D3HomeContract.Model> modelProvider;

  public final Provider<D3HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D3HomePresenter_Factory(
      Provider<D3HomeContract.Model> modelProvider,
      Provider<D3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here, so every call asks all four providers again and constructs a new
   * presenter.
   */
  @Override
  public D3HomePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D3HomePresenter_Factory create(
      Provider<D3HomeContract.Model> modelProvider,
      Provider<D3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D3HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * The parameter order matches the presenter's constructor: model, view, error handler,
   * application.
   */
  public static D3HomePresenter newInstance(D3HomeContract.Model model,
      D3HomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new D3HomePresenter(model, rootView, handler, application);
  }
}
