/*
 * Produces W5FilterRemainingPresenter instances for Dagger by implementing its Factory interface.
 * The factory holds a Provider for the model, the root view, the RxErrorHandler and the
 * Application. Each get() call reads all four providers afresh and hands the values to
 * newInstance, which invokes the presenter constructor. create is the static way to assemble the
 * factory from providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterRemainingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5FilterRemainingPresenter_Factory implements Factory<W5FilterRemainingPresenter> {
  /**
   * Stored as providers, so values are fetched lazily on every get() and never cached here.
   */
  public final Provider<W5FilterRemainingContract.Model> modelProvider;

  public final Provider<W5FilterRemainingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5FilterRemainingPresenter_Factory(
      Provider<W5FilterRemainingContract.Model> modelProvider, 
      Provider<W5FilterRemainingContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5FilterRemainingPresenter get() {
    // The order of values must match the constructor: model, root view, handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5FilterRemainingPresenter_Factory create(
      Provider<W5FilterRemainingContract.Model> modelProvider, 
      Provider<W5FilterRemainingContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new W5FilterRemainingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values without touching any provider.
   */
  public static W5FilterRemainingPresenter newInstance(W5FilterRemainingContract.Model model, W5FilterRemainingContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5FilterRemainingPresenter(model, rootView, handler, application);
  }
}
