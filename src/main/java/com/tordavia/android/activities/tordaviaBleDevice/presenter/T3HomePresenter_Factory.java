/*
 * Supplies T3HomePresenter instances for dependency injection from four providers: the model, the
 * view, the error handler and the application. create only stores the providers in a new factory.
 * Each get call pulls one value from every provider and hands them, in the same order, to
 * newInstance, which calls the presenter's four-argument constructor. No instance is cached here,
 * so every get yields a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3HomePresenter_Factory implements Factory<T3HomePresenter> {
  public final Provider<T3HomeContract.Model> modelProvider;

  public final Provider<T3HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3HomePresenter_Factory(
      Provider<T3HomeContract.Model> modelProvider,
      Provider<T3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3HomePresenter get() {
    // The argument order here must match newInstance and the presenter constructor: model, view,
    // handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3HomePresenter_Factory create(
      Provider<T3HomeContract.Model> modelProvider,
      Provider<T3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3HomePresenter newInstance(T3HomeContract.Model model, T3HomeContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new T3HomePresenter(model, rootView, handler, application);
  }
}
