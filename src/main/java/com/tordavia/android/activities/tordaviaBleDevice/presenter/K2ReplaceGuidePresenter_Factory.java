/*
 * Dagger factory for K2ReplaceGuidePresenter. All four dependencies are constructor parameters, so
 * get resolves each provider and passes the values straight to the constructor, with no
 * field-injection step afterwards. create and newInstance are static helpers: create wraps the
 * providers, and newInstance builds a presenter from values already in hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2ReplaceGuidePresenter_Factory implements Factory<K2ReplaceGuidePresenter> {
  public final Provider<K2ReplaceGuideContract.Model> modelProvider;

  public final Provider<K2ReplaceGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2ReplaceGuidePresenter_Factory(Provider<K2ReplaceGuideContract.Model> modelProvider,
      Provider<K2ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2ReplaceGuidePresenter get() {
    // Provider values are read in constructor parameter order on each call, so every get returns a
    // new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public static K2ReplaceGuidePresenter_Factory create(
      Provider<K2ReplaceGuideContract.Model> modelProvider,
      Provider<K2ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new K2ReplaceGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from resolved dependencies, bypassing the providers.
   */
  public static K2ReplaceGuidePresenter newInstance(K2ReplaceGuideContract.Model model,
      K2ReplaceGuideContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2ReplaceGuidePresenter(model, rootView, handler, application);
  }
}
