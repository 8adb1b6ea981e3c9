/*
 * Supplies FeedCalculatorPresenter instances through the dagger Factory interface. The constructor
 * and create store the four providers. Each get call reads every provider and passes the values to
 * newInstance, which invokes the injected constructor. The factory caches nothing, so each get
 * yields a new presenter.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.tordavia.android.activities.feed.contract.FeedCalculatorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedCalculatorPresenter_Factory implements Factory<FeedCalculatorPresenter> {
  public final Provider<FeedCalculatorContract.Model> modelProvider;

  public final Provider<FeedCalculatorContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeedCalculatorPresenter_Factory(Provider<FeedCalculatorContract.Model> modelProvider,
      Provider<FeedCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedCalculatorPresenter get() {
    // Providers are read in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FeedCalculatorPresenter_Factory create(Provider<FeedCalculatorContract.Model> modelProvider,
      Provider<FeedCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new FeedCalculatorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from supplied values, without providers.
   */
  public static FeedCalculatorPresenter newInstance(FeedCalculatorContract.Model model,
      FeedCalculatorContract.View rootView, RxErrorHandler handler, Application application) {
    return new FeedCalculatorPresenter(model, rootView, handler, application);
  }
}
