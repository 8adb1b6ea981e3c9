/*
 * Dagger factory for K2BindWorkTimePresenter. create stores the model, view, error handler and
 * Application providers, get reads each provider once and hands the values to newInstance, and
 * newInstance calls the injecting constructor. Every get returns a new presenter, since nothing is
 * cached here. The constructor reads view resources and Application strings, so both providers
 * must yield ready objects by the time get is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2BindWorkTimePresenter_Factory
    implements Factory<K2BindWorkTimePresenter> {
  public final Provider<K2BindWorkTimeContract.Model> modelProvider;

  public final Provider<K2BindWorkTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2BindWorkTimePresenter_Factory(
      Provider<K2BindWorkTimeContract.Model> modelProvider,
      Provider<K2BindWorkTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2BindWorkTimePresenter get() {
    // The value from rootViewProvider must be a Fragment, because the presenter constructor casts
    // it.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K2BindWorkTimePresenter_Factory create(
      Provider<K2BindWorkTimeContract.Model> modelProvider,
      Provider<K2BindWorkTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2BindWorkTimePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Any exception from the constructor, such as a failed cast of the view, propagates out of this
   * method and out of get.
   */
  public static K2BindWorkTimePresenter newInstance(K2BindWorkTimeContract.Model model,
      K2BindWorkTimeContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2BindWorkTimePresenter(model, rootView, handler, application);
  }
}
