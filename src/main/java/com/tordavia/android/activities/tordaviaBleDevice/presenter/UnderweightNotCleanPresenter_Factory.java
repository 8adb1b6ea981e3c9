/*
 * Builds UnderweightNotCleanPresenter for Dagger from four providers: model, view, error handler
 * and Application. It passes every value through the constructor, so no field injection follows.
 * get asks each provider again on every call, so any scoping comes from the providers. create
 * wraps providers, and newInstance takes ready values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UnderweightNotCleanPresenter_Factory implements Factory<UnderweightNotCleanPresenter> {
  public final Provider<UnderweightNotCleanContract.Model> modelProvider;

  public final Provider<UnderweightNotCleanContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public UnderweightNotCleanPresenter_Factory(
      Provider<UnderweightNotCleanContract.Model> modelProvider,
      Provider<UnderweightNotCleanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UnderweightNotCleanPresenter get() {
    // The provider values must be passed in the constructor's parameter order: model, view,
    // handler, application. Swapping two values of matching types would compile but wire the
    // presenter wrongly.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static UnderweightNotCleanPresenter_Factory create(
      Provider<UnderweightNotCleanContract.Model> modelProvider,
      Provider<UnderweightNotCleanContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new UnderweightNotCleanPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from values already obtained, without touching any provider.
   */
  public static UnderweightNotCleanPresenter newInstance(
      UnderweightNotCleanContract.Model model, UnderweightNotCleanContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new UnderweightNotCleanPresenter(model, rootView, handler, application);
  }
}
