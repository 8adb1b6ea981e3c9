/*
 * Produces D4sHomePresenter instances for injection from providers of the model, view, error
 * handler and application. get() reads all four providers on every call and forwards the values to
 * newInstance, which calls the four-argument D4sHomePresenter constructor. create builds the
 * factory from the same providers through a static call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sHomePresenter_Factory implements Factory<D4sHomePresenter> {
  public final Provider<D4sHomeContract.Model> modelProvider;

  public final Provider<D4sHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sHomePresenter_Factory(Provider<D4sHomeContract.Model> modelProvider,
      Provider<D4sHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sHomePresenter get() {
    // Nothing is cached here: repeated get() calls construct separate presenters, each from
    // whatever the providers return at that time.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4sHomePresenter_Factory create(Provider<D4sHomeContract.Model> modelProvider,
      Provider<D4sHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4sHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4sHomePresenter newInstance(D4sHomeContract.Model model,
      D4sHomeContract.View rootView, RxErrorHandler handler, Application context) {
    return new D4sHomePresenter(model, rootView, handler, context);
  }
}
