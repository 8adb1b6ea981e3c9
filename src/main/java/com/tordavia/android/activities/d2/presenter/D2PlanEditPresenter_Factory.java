/*
 * Builds D2PlanEditPresenter instances from providers for the model, view, error handler and
 * application. get() reads each provider once per call and hands the values to newInstance, so
 * every call builds a new presenter. create() wraps the providers in a factory, and newInstance()
 * calls the constructor directly.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2PlanEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2PlanEditPresenter_Factory implements Factory<D2PlanEditPresenter> {
  public final Provider<D2PlanEditContract.Model> modelProvider;

  public final Provider<D2PlanEditContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanEditPresenter_Factory(Provider<D2PlanEditContract.Model> modelProvider,
      Provider<D2PlanEditContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanEditPresenter get() {
    // Providers are read in constructor parameter order, so a provider that fails stops
    // construction before the later ones are read.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2PlanEditPresenter_Factory create(Provider<D2PlanEditContract.Model> modelProvider,
      Provider<D2PlanEditContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2PlanEditPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D2PlanEditPresenter newInstance(D2PlanEditContract.Model model,
      D2PlanEditContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2PlanEditPresenter(model, rootView, handler, application);
  }
}
