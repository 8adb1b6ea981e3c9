/*
 * Builds D4sWarnsListPresenter objects for Dagger. It holds one Provider for each constructor
 * argument, and each get() pulls a value from every provider in a fixed order: model, view, error
 * handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sWarnsListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sWarnsListPresenter_Factory implements Factory<D4sWarnsListPresenter> {
  /**
   * Each field is final and set once in the constructor, so the factory never swaps its sources.
   */
  public final Provider<D4sWarnsListContract.Model> modelProvider;

  public final Provider<D4sWarnsListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sWarnsListPresenter_Factory(Provider<D4sWarnsListContract.Model> modelProvider, Provider<D4sWarnsListContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a new presenter. Whether its arguments are shared with other objects depends
   * on how each Provider is bound.
   */
  @Override
  public D4sWarnsListPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the four providers; none of them is called until get().
   */
  public static D4sWarnsListPresenter_Factory create(Provider<D4sWarnsListContract.Model> modelProvider, Provider<D4sWarnsListContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4sWarnsListPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, without providers; get() goes through this
   * method.
   */
  public static D4sWarnsListPresenter newInstance(D4sWarnsListContract.Model model, D4sWarnsListContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4sWarnsListPresenter(model, rootView, handler, application);
  }
}
