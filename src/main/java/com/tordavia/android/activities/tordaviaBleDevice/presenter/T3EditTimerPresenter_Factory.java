/*
 * Supplies T3EditTimerPresenter instances for dependency injection from four providers: the model,
 * the view, the error handler and the application. create only wraps the providers. Each get call
 * then asks every provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the presenter's constructor directly. Because get builds a new
 * presenter on every call, reuse of a single instance depends on whoever calls this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3EditTimerPresenter_Factory implements Factory<T3EditTimerPresenter> {
  public final Provider<T3EditTimerContract.Model> modelProvider;

  public final Provider<T3EditTimerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3EditTimerPresenter_Factory(
      Provider<T3EditTimerContract.Model> modelProvider,
      Provider<T3EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3EditTimerPresenter get() {
    // Provider values are fetched again on every call, so a provider that yields fresh objects
    // gives each presenter its own.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3EditTimerPresenter_Factory create(
      Provider<T3EditTimerContract.Model> modelProvider,
      Provider<T3EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3EditTimerPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3EditTimerPresenter newInstance(T3EditTimerContract.Model model,
      T3EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3EditTimerPresenter(model, rootView, handler, application);
  }
}
