/*
 * Builds D2PlanItemEditPresenter instances from four providers. get() reads one value from each
 * provider per call, in constructor parameter order, and passes them to newInstance, so every call
 * builds a new presenter. The factory keeps only the providers, not the built presenters. create()
 * wraps the providers in a factory.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2PlanItemEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2PlanItemEditPresenter_Factory implements Factory<D2PlanItemEditPresenter> {
  public final Provider<D2PlanItemEditContract.Model> modelProvider;

  public final Provider<D2PlanItemEditContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2PlanItemEditPresenter_Factory(Provider<D2PlanItemEditContract.Model> modelProvider,
      Provider<D2PlanItemEditContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2PlanItemEditPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2PlanItemEditPresenter_Factory create(Provider<D2PlanItemEditContract.Model> modelProvider,
      Provider<D2PlanItemEditContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2PlanItemEditPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly with ready values, so a caller can build a presenter without
   * providers.
   */
  public static D2PlanItemEditPresenter newInstance(D2PlanItemEditContract.Model model,
      D2PlanItemEditContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2PlanItemEditPresenter(model, rootView, handler, application);
  }
}
