/*
 * Builds D4WarrantyPresenter instances from providers for the model, the view, the error handler
 * and the application. get() pulls a current value from each provider and passes the four to
 * newInstance, which invokes the injectable constructor. create only wraps the providers in a new
 * factory, so it resolves nothing when it is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4WarrantyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4WarrantyPresenter_Factory implements Factory<D4WarrantyPresenter> {
  /**
   * Held unresolved; each one is queried only inside get().
   */
  public final Provider<D4WarrantyContract.Model> modelProvider;

  public final Provider<D4WarrantyContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4WarrantyPresenter_Factory(
      Provider<D4WarrantyContract.Model> modelProvider,
      Provider<D4WarrantyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call produces a separate presenter built from freshly requested dependencies.
   */
  @Override
  public D4WarrantyPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4WarrantyPresenter_Factory create(
      Provider<D4WarrantyContract.Model> modelProvider,
      Provider<D4WarrantyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D4WarrantyPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, bypassing the providers.
   */
  public static D4WarrantyPresenter newInstance(D4WarrantyContract.Model model,
      D4WarrantyContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4WarrantyPresenter(model, rootView, handler, application);
  }
}
