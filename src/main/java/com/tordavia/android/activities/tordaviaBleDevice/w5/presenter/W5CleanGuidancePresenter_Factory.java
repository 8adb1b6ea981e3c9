/*
 * Supplies W5CleanGuidancePresenter instances to Dagger. It stores one provider each for the
 * model, view, error handler and application. get draws a value from every provider and passes
 * them to newInstance, which calls the presenter constructor. create is the static route for
 * building the factory from those providers. Nothing is cached, so every get call yields a
 * separate presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are kept in constructor order: model, view, handler, application. newInstance expects
 * the same order.
 */
public final class W5CleanGuidancePresenter_Factory implements Factory<W5CleanGuidancePresenter> {
  public final Provider<W5CleanGuidanceContract.Model> modelProvider;
  
  public final Provider<W5CleanGuidanceContract.View> rootViewProvider;
  
  public final Provider<RxErrorHandler> handlerProvider;
  
  public final Provider<Application> applicationProvider;
  
  public W5CleanGuidancePresenter_Factory(Provider<W5CleanGuidanceContract.Model> paramProvider, Provider<W5CleanGuidanceContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    this.modelProvider = paramProvider;
    this.rootViewProvider = paramProvider1;
    this.handlerProvider = paramProvider2;
    this.applicationProvider = paramProvider3;
  }
  
  /**
   * All four providers are queried on each call. Any sharing of the model or view between
   * presenters comes from the providers, not from here.
   */
  public W5CleanGuidancePresenter get() {
    return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
  }
  
  public static W5CleanGuidancePresenter_Factory create(Provider<W5CleanGuidanceContract.Model> paramProvider, Provider<W5CleanGuidanceContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    return new W5CleanGuidancePresenter_Factory(paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  public static W5CleanGuidancePresenter newInstance(W5CleanGuidanceContract.Model paramModel, W5CleanGuidanceContract.View paramView, RxErrorHandler paramRxErrorHandler, Application paramApplication) {
    return new W5CleanGuidancePresenter(paramModel, paramView, paramRxErrorHandler, paramApplication);
  }
}
