/*
 * Builds D4shBindAttentionPresenter instances by pulling all four dependencies from their
 * providers and passing them straight to the constructor. The presenter takes every dependency
 * that way, so no members injector step follows construction, unlike the factories for the other
 * presenters here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shBindAttentionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shBindAttentionPresenter_Factory implements Factory<D4shBindAttentionPresenter> {
  public final Provider<D4shBindAttentionContract.Model> modelProvider;

  public final Provider<D4shBindAttentionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4shBindAttentionPresenter_Factory(
      Provider<D4shBindAttentionContract.Model> modelProvider,
      Provider<D4shBindAttentionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4shBindAttentionPresenter get() {
    // Each call fetches values from the four providers at that moment and creates a new presenter
    // with new.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4shBindAttentionPresenter_Factory create(
      Provider<D4shBindAttentionContract.Model> modelProvider,
      Provider<D4shBindAttentionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4shBindAttentionPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static entry for building a presenter from ready values. create(), by contrast, wraps
   * providers in a factory for later get() calls.
   */
  public static D4shBindAttentionPresenter newInstance(D4shBindAttentionContract.Model model,
      D4shBindAttentionContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4shBindAttentionPresenter(model, rootView, handler, application);
  }
}
