/*
 * Supplies WalkPetStatisticsPresenter instances through Dagger's Factory interface. The four
 * providers are stored when the factory is built. Each get() call pulls one model, view,
 * RxErrorHandler and Application from them, in that order, and passes them to the presenter
 * constructor through newInstance. The static create method builds the factory from providers, and
 * newInstance lets a caller that already holds the four values construct a presenter directly.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WalkPetStatisticsPresenter_Factory implements Factory<WalkPetStatisticsPresenter> {
  public final Provider<WalkPetStatisticsContract.Model> modelProvider;

  public final Provider<WalkPetStatisticsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public WalkPetStatisticsPresenter_Factory(
      Provider<WalkPetStatisticsContract.Model> modelProvider,
      Provider<WalkPetStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WalkPetStatisticsPresenter get() {
    // Every call asks each provider again and builds a fresh presenter, so whether presenters or
    // their dependencies are shared depends on the providers and on whoever calls get(), not on
    // this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static WalkPetStatisticsPresenter_Factory create(
      Provider<WalkPetStatisticsContract.Model> modelProvider,
      Provider<WalkPetStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new WalkPetStatisticsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static WalkPetStatisticsPresenter newInstance(WalkPetStatisticsContract.Model model,
      WalkPetStatisticsContract.View rootView, RxErrorHandler handler, Application application) {
    return new WalkPetStatisticsPresenter(model, rootView, handler, application);
  }
}
