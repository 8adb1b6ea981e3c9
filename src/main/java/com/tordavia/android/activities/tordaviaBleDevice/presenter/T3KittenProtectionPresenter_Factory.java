/*
 * Supplies T3KittenProtectionPresenter instances for dependency injection from four providers: the
 * model, the view, the error handler and the application. create wraps the given providers in a
 * new factory. get asks each provider for one value and passes them to newInstance, which calls
 * the presenter's constructor with them in the same order. No instance is kept between calls, so
 * each get returns a separate presenter built from whatever the providers return at that moment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3KittenProtectionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3KittenProtectionPresenter_Factory implements Factory<T3KittenProtectionPresenter> {
  public final Provider<T3KittenProtectionContract.Model> modelProvider;

  public final Provider<T3KittenProtectionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3KittenProtectionPresenter_Factory(
      Provider<T3KittenProtectionContract.Model> modelProvider,
      Provider<T3KittenProtectionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3KittenProtectionPresenter get() {
    // The order of the four provider values must match the constructor: model, view, handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3KittenProtectionPresenter_Factory create(
      Provider<T3KittenProtectionContract.Model> modelProvider,
      Provider<T3KittenProtectionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3KittenProtectionPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3KittenProtectionPresenter newInstance(T3KittenProtectionContract.Model model,
      T3KittenProtectionContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3KittenProtectionPresenter(model, rootView, handler, application);
  }
}
