/*
 * Dagger factory for the presenter. It holds one provider per constructor argument, and get()
 * reads each provider and passes the values to the constructor in the order model, view, error
 * handler, application. create() wraps providers into a factory, and newInstance() builds a
 * presenter from values supplied directly.
 */
package com.tordavia.android.activities.virtual.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualHgHomePresenter_Factory implements Factory<VirtualHgHomePresenter> {
  public final Provider<VirtualHgHomeContract.Model> modelProvider;

  public final Provider<VirtualHgHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VirtualHgHomePresenter_Factory(Provider<VirtualHgHomeContract.Model> modelProvider,
      Provider<VirtualHgHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * There is no caching here: each call asks every provider once and returns a new presenter.
   */
  @Override
  public VirtualHgHomePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static VirtualHgHomePresenter_Factory create(
      Provider<VirtualHgHomeContract.Model> modelProvider,
      Provider<VirtualHgHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new VirtualHgHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static VirtualHgHomePresenter newInstance(VirtualHgHomeContract.Model model,
      VirtualHgHomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new VirtualHgHomePresenter(model, rootView, handler, application);
  }
}
