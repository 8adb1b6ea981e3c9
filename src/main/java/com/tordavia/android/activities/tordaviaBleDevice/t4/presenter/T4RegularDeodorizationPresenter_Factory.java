/*
 * Supplies T4RegularDeodorizationPresenter instances to Dagger by holding four providers and
 * reading them only when a presenter is requested. create wraps the given providers in a factory.
 * get asks each provider for a value and hands them, in constructor order, to newInstance, which
 * calls the presenter's constructor directly. The factory keeps no presenter of its own, so any
 * reuse or scoping has to come from whatever wraps it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularDeodorizationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4RegularDeodorizationPresenter_Factory implements Factory<T4RegularDeodorizationPresenter> {
  /**
   * The four providers match the presenter constructor's parameters one for one and in the same
   * order.
   */
  public final Provider<T4RegularDeodorizationContract.Model> modelProvider;

  public final Provider<T4RegularDeodorizationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4RegularDeodorizationPresenter_Factory(
      Provider<T4RegularDeodorizationContract.Model> modelProvider,
      Provider<T4RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4RegularDeodorizationPresenter get() {
    // Every call queries all four providers again and builds a new presenter, passing model, view,
    // handler and application in the order newInstance expects.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4RegularDeodorizationPresenter_Factory create(
      Provider<T4RegularDeodorizationContract.Model> modelProvider,
      Provider<T4RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4RegularDeodorizationPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4RegularDeodorizationPresenter newInstance(T4RegularDeodorizationContract.Model model, T4RegularDeodorizationContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4RegularDeodorizationPresenter(model, rootView, handler, application);
  }
}
