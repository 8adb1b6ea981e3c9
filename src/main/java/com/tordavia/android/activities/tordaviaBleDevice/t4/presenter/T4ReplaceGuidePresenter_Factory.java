/*
 * Supplies T4ReplaceGuidePresenter instances to Dagger from four providers that match the
 * presenter's constructor. create wraps the providers in a factory. get reads every provider and
 * passes the values to newInstance, which calls the constructor directly. No presenter is cached
 * here, so each get yields a fresh one unless an outer wrapper reuses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ReplaceGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4ReplaceGuidePresenter_Factory implements Factory<T4ReplaceGuidePresenter> {
  /**
   * The providers are stored untouched and first read in get, one field per constructor parameter.
   */
  public final Provider<T4ReplaceGuideContract.Model> modelProvider;

  public final Provider<T4ReplaceGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4ReplaceGuidePresenter_Factory(
      Provider<T4ReplaceGuideContract.Model> modelProvider,
      Provider<T4ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ReplaceGuidePresenter get() {
    // Model, view, handler and application are fetched anew on every call, in the exact parameter
    // order of newInstance.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4ReplaceGuidePresenter_Factory create(
      Provider<T4ReplaceGuideContract.Model> modelProvider,
      Provider<T4ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4ReplaceGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4ReplaceGuidePresenter newInstance(T4ReplaceGuideContract.Model model, T4ReplaceGuideContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4ReplaceGuidePresenter(model, rootView, handler, application);
  }
}
