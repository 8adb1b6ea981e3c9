/*
 * Dagger Factory for HistoryMsgPresenter. It stores four providers. On each get(), it takes one
 * value from each and passes all four to the constructor in model, view, handler, application
 * order. No field injection follows, since the presenter gets everything through its constructor.
 * create wraps the providers in a new factory.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.HistoryMsgContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HistoryMsgPresenter_Factory implements Factory<HistoryMsgPresenter> {
  public final Provider<HistoryMsgContract.Model> modelProvider;

  public final Provider<HistoryMsgContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HistoryMsgPresenter_Factory(Provider<HistoryMsgContract.Model> modelProvider,
      Provider<HistoryMsgContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call constructs a new presenter from fresh provider values; the factory caches nothing.
   */
  @Override
  public HistoryMsgPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HistoryMsgPresenter_Factory create(
      Provider<HistoryMsgContract.Model> modelProvider,
      Provider<HistoryMsgContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new HistoryMsgPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static constructor shortcut taking ready values, in the same order as the presenter's
   * constructor.
   */
  public static HistoryMsgPresenter newInstance(HistoryMsgContract.Model model,
      HistoryMsgContract.View rootView, RxErrorHandler handler, Application application) {
    return new HistoryMsgPresenter(model, rootView, handler, application);
  }
}
