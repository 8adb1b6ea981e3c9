/*
 * Creates PackagePurchasePresenter objects from providers of the model, view, error handler and
 * application. create stores the providers, get reads all four and delegates to newInstance, and
 * newInstance calls the constructor.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PackagePurchasePresenter_Factory implements Factory<PackagePurchasePresenter> {
  /**
   * Stored as providers, so the values are looked up on each get call rather than once at
   * construction.
   */
  public final Provider<PackagePurchaseContract.Model> modelProvider;

  public final Provider<PackagePurchaseContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public PackagePurchasePresenter_Factory(
      Provider<PackagePurchaseContract.Model> modelProvider,
      Provider<PackagePurchaseContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call returns a separate presenter built from fresh provider reads.
   */
  @Override
  public PackagePurchasePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static PackagePurchasePresenter_Factory create(
      Provider<PackagePurchaseContract.Model> modelProvider,
      Provider<PackagePurchaseContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new PackagePurchasePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets a caller build the presenter from plain values without going through providers.
   */
  public static PackagePurchasePresenter newInstance(
      PackagePurchaseContract.Model model,
      PackagePurchaseContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new PackagePurchasePresenter(model, rootView, handler, application);
  }
}
