/*
 * Supplies FeedAmountCalculatorPresenter instances through the dagger Factory interface. The
 * constructor and create only store the four providers. Each get call reads every provider once
 * and passes the values to newInstance, which calls the injected constructor. No presenter is
 * cached here, so each get builds a new object.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.tordavia.android.activities.feed.contract.FeedAmountCalculatorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedAmountCalculatorPresenter_Factory implements Factory<FeedAmountCalculatorPresenter> {
  public final Provider<FeedAmountCalculatorContract.Model> modelProvider;

  public final Provider<FeedAmountCalculatorContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeedAmountCalculatorPresenter_Factory(
      Provider<FeedAmountCalculatorContract.Model> modelProvider,
      Provider<FeedAmountCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedAmountCalculatorPresenter get() {
    // Providers are read in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FeedAmountCalculatorPresenter_Factory create(
      Provider<FeedAmountCalculatorContract.Model> modelProvider,
      Provider<FeedAmountCalculatorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FeedAmountCalculatorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from already resolved values, with no provider involved.
   */
  public static FeedAmountCalculatorPresenter newInstance(FeedAmountCalculatorContract.Model model,
      FeedAmountCalculatorContract.View rootView, RxErrorHandler handler, Application application) {
    return new FeedAmountCalculatorPresenter(model, rootView, handler, application);
  }
}
