/*
 * Dagger factory for T3ReplaceGuidePresenter that keeps providers for the model, view, error
 * handler and application. get() resolves all four and passes them to the constructor, leaving
 * mContext and mDeviceId for initParam.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ReplaceGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3ReplaceGuidePresenter_Factory implements Factory<T3ReplaceGuidePresenter> {
  public final Provider<T3ReplaceGuideContract.Model> modelProvider;

  public final Provider<T3ReplaceGuideContract.View> rootViewProvider;

  /**
   * Read on each get(), so each new presenter receives whatever instance this provider returns at
   * that moment.
   */
  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3ReplaceGuidePresenter_Factory(
      Provider<T3ReplaceGuideContract.Model> modelProvider,
      Provider<T3ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new presenter per call; nothing is cached.
   */
  @Override
  public T3ReplaceGuidePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static T3ReplaceGuidePresenter_Factory create(
      Provider<T3ReplaceGuideContract.Model> modelProvider,
      Provider<T3ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3ReplaceGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction from resolved values; get() delegates here.
   */
  public static T3ReplaceGuidePresenter newInstance(T3ReplaceGuideContract.Model model,
      T3ReplaceGuideContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3ReplaceGuidePresenter(model, rootView, handler, application);
  }
}
