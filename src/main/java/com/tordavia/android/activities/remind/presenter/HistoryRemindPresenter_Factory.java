/*
 * Builds HistoryRemindPresenter objects for dependency injection from four providers: the contract
 * model, the contract view, the RxErrorHandler and the Application. get() reads each provider and
 * passes the values, in constructor order, to newInstance, which calls the injected constructor
 * directly. create is the static way to build the factory from those providers.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;

import com.tordavia.android.activities.remind.contract.HistoryRemindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class HistoryRemindPresenter_Factory implements Factory<HistoryRemindPresenter> {
  /**
   * The four provider fields follow the constructor's parameter order: model, view, handler,
   * application.
   */
  public final Provider<HistoryRemindContract.Model> modelProvider;

  public final Provider<HistoryRemindContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HistoryRemindPresenter_Factory(
      Provider<HistoryRemindContract.Model> modelProvider,
      Provider<HistoryRemindContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HistoryRemindPresenter get() {
    // Every provider is read on each call, so each get() builds a new presenter around whatever
    // values the providers return at that moment.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HistoryRemindPresenter_Factory create(
      Provider<HistoryRemindContract.Model> modelProvider,
      Provider<HistoryRemindContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Does no checks; the providers are stored exactly as given.
    return new HistoryRemindPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a presenter without wrapping them
   * in providers.
   */
  public static HistoryRemindPresenter newInstance(HistoryRemindContract.Model model,
      HistoryRemindContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new HistoryRemindPresenter(model, rootView, handler, application);
  }
}
