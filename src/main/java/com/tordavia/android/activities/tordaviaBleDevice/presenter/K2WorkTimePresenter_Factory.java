/*
 * Builds K2WorkTimePresenter for dependency injection from providers of the model, the view, the
 * RxErrorHandler and the Application, passing the values to the constructor in that order. The
 * constructor casts the view to Context and reads strings from the Application. Both providers
 * must therefore yield usable values when get() runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2WorkTimePresenter_Factory implements Factory<K2WorkTimePresenter> {
  /**
   * Providers are held instead of values, and each get() asks them anew.
   */
  public final Provider<K2WorkTimeContract.Model> modelProvider;

  public final Provider<K2WorkTimeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2WorkTimePresenter_Factory(
      Provider<K2WorkTimeContract.Model> modelProvider,
      Provider<K2WorkTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2WorkTimePresenter get() {
    // Every call builds a new presenter. Any sharing of dependencies comes from the providers'
    // scopes.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved here.
   */
  public static K2WorkTimePresenter_Factory create(
      Provider<K2WorkTimeContract.Model> modelProvider,
      Provider<K2WorkTimeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2WorkTimePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values.
   */
  public static K2WorkTimePresenter newInstance(K2WorkTimeContract.Model model,
      K2WorkTimeContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2WorkTimePresenter(model, rootView, handler, application);
  }
}
