/*
 * Dagger factory that builds AqrHomePresenter from four providers. Each get() pulls a value from
 * every provider and passes them in constructor order: model, view, error handler, application.
 * create wraps the providers, and newInstance builds a presenter from values already resolved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqrHomePresenter_Factory implements Factory<AqrHomePresenter> {
  public final Provider<AqrHomeContract.Model> modelProvider;

  public final Provider<AqrHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqrHomePresenter_Factory(Provider<AqrHomeContract.Model> modelProvider,
      Provider<AqrHomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new presenter on every call; the factory itself caches nothing.
   */
  @Override
  public AqrHomePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AqrHomePresenter_Factory create(Provider<AqrHomeContract.Model> modelProvider,
      Provider<AqrHomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AqrHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct constructor call with no providers, used by get() and open to callers that already hold
   * the four values.
   */
  public static AqrHomePresenter newInstance(AqrHomeContract.Model model, AqrHomeContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new AqrHomePresenter(model, rootView, handler, application);
  }
}
