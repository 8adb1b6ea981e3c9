/*
 * Builds D2HomePresenter instances from four providers. get() reads one value from each provider
 * per call and passes them to newInstance, so each call builds a new presenter. create() wraps the
 * providers in a factory, and newInstance() calls the constructor directly without any providers.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2HomePresenter_Factory implements Factory<D2HomePresenter> {
  public final Provider<D2HomeContract.Model> modelProvider;

  public final Provider<D2HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2HomePresenter_Factory(Provider<D2HomeContract.Model> modelProvider,
      Provider<D2HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2HomePresenter get() {
    // Providers are read in constructor parameter order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2HomePresenter_Factory create(Provider<D2HomeContract.Model> modelProvider,
      Provider<D2HomeContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D2HomePresenter newInstance(D2HomeContract.Model model, D2HomeContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new D2HomePresenter(model, rootView, handler, application);
  }
}
