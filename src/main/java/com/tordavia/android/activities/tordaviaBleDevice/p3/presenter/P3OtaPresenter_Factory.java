/*
 * Builds P3OtaPresenter instances for dependency injection. The four providers are stored once at
 * construction, and each get() call pulls a value from every provider and hands them to
 * newInstance, which calls the presenter constructor in model, view, handler, application order.
 * The static create() and newInstance() let callers either keep a reusable factory or build a
 * single presenter directly from values they already hold.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3OtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3OtaPresenter_Factory implements Factory<P3OtaPresenter> {
  public final Provider<P3OtaContract.Model> modelProvider;

  public final Provider<P3OtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3OtaPresenter_Factory(
      Provider<P3OtaContract.Model> modelProvider,
      Provider<P3OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3OtaPresenter get() {
    // Every call asks each provider again, so whether presenters share a model or view depends
    // only on how those providers are scoped.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static P3OtaPresenter_Factory create(
      Provider<P3OtaContract.Model> modelProvider,
      Provider<P3OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3OtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static P3OtaPresenter newInstance(
      P3OtaContract.Model model, P3OtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new P3OtaPresenter(model, rootView, handler, application);
  }
}
