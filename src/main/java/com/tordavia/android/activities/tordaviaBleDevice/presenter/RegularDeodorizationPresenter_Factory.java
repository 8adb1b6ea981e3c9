/*
 * Supplies RegularDeodorizationPresenter instances for Dagger. The four providers are captured
 * once, through create or the constructor. Every get call resolves each provider and forwards the
 * values to newInstance, which invokes the presenter constructor with model, view, error handler
 * and application in that order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RegularDeodorizationPresenter_Factory
    implements Factory<RegularDeodorizationPresenter> {
  /**
   * The providers are held unresolved; their values are fetched only when get runs.
   */
  public final Provider<RegularDeodorizationContract.Model> modelProvider;

  public final Provider<RegularDeodorizationContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public RegularDeodorizationPresenter_Factory(
      Provider<RegularDeodorizationContract.Model> modelProvider,
      Provider<RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The order of provider calls mirrors the constructor's parameter list, so reordering one
   * requires reordering the other.
   */
  @Override
  public RegularDeodorizationPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static factory method; it stores the providers and resolves none of them.
   */
  public static RegularDeodorizationPresenter_Factory create(
      Provider<RegularDeodorizationContract.Model> modelProvider,
      Provider<RegularDeodorizationContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new RegularDeodorizationPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from already-resolved values, with no provider lookup.
   */
  public static RegularDeodorizationPresenter newInstance(
      RegularDeodorizationContract.Model model, RegularDeodorizationContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new RegularDeodorizationPresenter(model, rootView, handler, application);
  }
}
