/*
 * Supplies FeedCalculatorDataPresenter instances through the dagger Factory interface. The four
 * providers are stored once, by the constructor or by create. Each get call then reads all four
 * providers and passes the values to newInstance, which calls the injected constructor. Nothing is
 * cached, so repeated get calls return separate presenters.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.tordavia.android.activities.feed.contract.FeedCalculatorDataContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedCalculatorDataPresenter_Factory implements Factory<FeedCalculatorDataPresenter> {
  public final Provider<FeedCalculatorDataContract.Model> modelProvider;

  public final Provider<FeedCalculatorDataContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeedCalculatorDataPresenter_Factory(
      Provider<FeedCalculatorDataContract.Model> modelProvider,
      Provider<FeedCalculatorDataContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedCalculatorDataPresenter get() {
    // Providers are read in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FeedCalculatorDataPresenter_Factory create(
      Provider<FeedCalculatorDataContract.Model> modelProvider,
      Provider<FeedCalculatorDataContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FeedCalculatorDataPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from resolved values without consulting any provider.
   */
  public static FeedCalculatorDataPresenter newInstance(FeedCalculatorDataContract.Model model,
      FeedCalculatorDataContract.View rootView, RxErrorHandler handler, Application application) {
    return new FeedCalculatorDataPresenter(model, rootView, handler, application);
  }
}
