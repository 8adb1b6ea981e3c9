/*
 * Supplies D4sBindAttentionPresenter instances for injection from four Providers held in final
 * fields: model, view, error handler and application. get() reads every provider and forwards the
 * values to newInstance, which constructs the presenter directly. create offers the same
 * construction as the public constructor, through a static call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBindAttentionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sBindAttentionPresenter_Factory implements Factory<D4sBindAttentionPresenter> {
  public final Provider<D4sBindAttentionContract.Model> modelProvider;

  public final Provider<D4sBindAttentionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sBindAttentionPresenter_Factory(Provider<D4sBindAttentionContract.Model> modelProvider,
      Provider<D4sBindAttentionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sBindAttentionPresenter get() {
    // Nothing is cached in this factory. Each call reads every Provider again, so each presenter
    // gets whatever the providers return at that moment.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4sBindAttentionPresenter_Factory create(
      Provider<D4sBindAttentionContract.Model> modelProvider,
      Provider<D4sBindAttentionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4sBindAttentionPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D4sBindAttentionPresenter newInstance(D4sBindAttentionContract.Model model,
      D4sBindAttentionContract.View rootView, RxErrorHandler handler, Application context) {
    return new D4sBindAttentionPresenter(model, rootView, handler, context);
  }
}
