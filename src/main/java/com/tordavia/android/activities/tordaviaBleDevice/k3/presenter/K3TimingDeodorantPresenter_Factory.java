/*
 * Dagger factory that builds the presenter. It keeps one provider for each of the four constructor
 * arguments. On every get() call it asks each provider for a value and passes those values to the
 * constructor through newInstance, so whether instances are shared depends on the providers and on
 * the activity scope. create only wraps the providers; the presenter is not built until get() is
 * called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3TimingDeodorantContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3TimingDeodorantPresenter_Factory implements Factory<K3TimingDeodorantPresenter> {
  public final Provider<K3TimingDeodorantContract.Model> modelProvider;

  public final Provider<K3TimingDeodorantContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3TimingDeodorantPresenter_Factory(
      Provider<K3TimingDeodorantContract.Model> modelProvider,
      Provider<K3TimingDeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K3TimingDeodorantPresenter get() {
    // Provider values are taken in the order the constructor declares its parameters.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K3TimingDeodorantPresenter_Factory create(
      Provider<K3TimingDeodorantContract.Model> modelProvider,
      Provider<K3TimingDeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K3TimingDeodorantPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from values already in hand, with no providers involved.
   */
  public static K3TimingDeodorantPresenter newInstance(
      K3TimingDeodorantContract.Model model,
      K3TimingDeodorantContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new K3TimingDeodorantPresenter(model, rootView, handler, application);
  }
}
