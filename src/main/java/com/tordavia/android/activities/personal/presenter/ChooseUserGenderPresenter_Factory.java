/*
 * Builds ChooseUserGenderPresenter for Dagger from four providers: the model, the view, the error
 * handler and the Application. get() asks each provider in constructor order and passes the
 * results to newInstance, which calls the injected constructor. create is a static shortcut for
 * this factory's constructor.
 */
package com.tordavia.android.activities.personal.presenter;

import android.app.Application;

import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChooseUserGenderPresenter_Factory implements Factory<ChooseUserGenderPresenter> {
  /**
   * Providers are read lazily, so nothing is fetched until get() runs.
   */
  public final Provider<ChooseUserGenderContract.Model> modelProvider;

  public final Provider<ChooseUserGenderContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ChooseUserGenderPresenter_Factory(
      Provider<ChooseUserGenderContract.Model> modelProvider,
      Provider<ChooseUserGenderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChooseUserGenderPresenter get() {
    // Every call builds a new presenter, and each provider is asked once per call in argument
    // order.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static ChooseUserGenderPresenter_Factory create(
      Provider<ChooseUserGenderContract.Model> modelProvider,
      Provider<ChooseUserGenderContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ChooseUserGenderPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the four values build a presenter without going through
   * providers.
   */
  public static ChooseUserGenderPresenter newInstance(
      ChooseUserGenderContract.Model model, ChooseUserGenderContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new ChooseUserGenderPresenter(model, rootView, handler, application);
  }
}
