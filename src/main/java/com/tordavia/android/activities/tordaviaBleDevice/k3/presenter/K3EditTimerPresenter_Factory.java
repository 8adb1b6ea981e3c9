/*
 * Builds a K3EditTimerPresenter from four providers: model, view, error handler and application.
 * get draws one value from each provider on every call and passes them through newInstance to the
 * constructor, which keeps the handler and application in fields. create wraps the providers in a
 * factory, and newInstance builds a presenter directly from ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K3EditTimerPresenter_Factory implements Factory<K3EditTimerPresenter> {
  public final Provider<K3EditTimerContract.Model> modelProvider;

  public final Provider<K3EditTimerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K3EditTimerPresenter_Factory(Provider<K3EditTimerContract.Model> modelProvider,
      Provider<K3EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call asks every provider again, so whether values are shared between presenters depends
   * on the providers, not on this factory.
   */
  @Override
  public K3EditTimerPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static K3EditTimerPresenter_Factory create(
      Provider<K3EditTimerContract.Model> modelProvider,
      Provider<K3EditTimerContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new K3EditTimerPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely; the caller supplies each dependency.
   */
  public static K3EditTimerPresenter newInstance(K3EditTimerContract.Model model,
      K3EditTimerContract.View rootView, RxErrorHandler handler, Application application) {
    return new K3EditTimerPresenter(model, rootView, handler, application);
  }
}
