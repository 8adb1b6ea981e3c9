/*
 * Creates EatStatisticsPresenter objects through Dagger's Factory interface. The factory holds
 * providers for the model, view, RxErrorHandler and Application. On get it resolves each one once,
 * in that order, and passes them straight to the presenter's constructor via newInstance.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EatStatisticsPresenter_Factory implements Factory<EatStatisticsPresenter> {
  /**
   * Resolved again on every get, so each presenter gets whatever the provider returns at that
   * time.
   */
  public final Provider<EatStatisticsContract.Model> modelProvider;

  public final Provider<EatStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public EatStatisticsPresenter_Factory(Provider<EatStatisticsContract.Model> modelProvider,
      Provider<EatStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EatStatisticsPresenter get() {
    // A new presenter is constructed on every call. The four provider reads happen left to right
    // before the constructor runs.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the providers in a factory without resolving any of them.
   */
  public static EatStatisticsPresenter_Factory create(Provider<EatStatisticsContract.Model> modelProvider, Provider<EatStatisticsContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new EatStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from values already in hand, in the same argument order the constructor
   * takes.
   */
  public static EatStatisticsPresenter newInstance(EatStatisticsContract.Model model, EatStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new EatStatisticsPresenter(model, rootView, handler, application);
  }
}
