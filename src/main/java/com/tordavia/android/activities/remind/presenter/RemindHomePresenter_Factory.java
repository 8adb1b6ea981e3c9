/*
 * Builds RemindHomePresenter objects for dependency injection from providers of the contract
 * model, the contract view, the RxErrorHandler and the Application. get() reads all four providers
 * and hands the values, in constructor order, to newInstance, which calls the constructor. create
 * builds the factory itself from the same providers.
 */
package com.tordavia.android.activities.remind.presenter;

import android.app.Application;

import com.tordavia.android.activities.remind.contract.RemindHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class RemindHomePresenter_Factory implements Factory<RemindHomePresenter> {
  /**
   * The provider fields follow the constructor's parameter order, which get() depends on.
   */
  public final Provider<RemindHomeContract.Model> modelProvider;

  public final Provider<RemindHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public RemindHomePresenter_Factory(
      Provider<RemindHomeContract.Model> modelProvider,
      Provider<RemindHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RemindHomePresenter get() {
    // Each call reads every provider again, so every get() returns a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static RemindHomePresenter_Factory create(Provider<RemindHomeContract.Model> modelProvider,
      Provider<RemindHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new RemindHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from dependencies the caller already holds, with no providers involved.
   */
  public static RemindHomePresenter newInstance(RemindHomeContract.Model model,
      RemindHomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new RemindHomePresenter(model, rootView, handler, application);
  }
}
