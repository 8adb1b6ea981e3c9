/*
 * Dagger factory that builds a SleepRankPresenter from four injected providers. get() asks each
 * provider for a value, in the order model, view, error handler, application, and hands them to
 * newInstance; create() only wraps the providers.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.SleepRankContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SleepRankPresenter_Factory implements Factory<SleepRankPresenter> {
  public final Provider<SleepRankContract.Model> modelProvider;

  public final Provider<SleepRankContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public SleepRankPresenter_Factory(Provider<SleepRankContract.Model> modelProvider,
      Provider<SleepRankContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads every provider again and constructs a new presenter, so this factory itself
   * does not cache instances.
   */
  @Override
  public SleepRankPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(),
        applicationProvider.get());
  }

  public static SleepRankPresenter_Factory create(Provider<SleepRankContract.Model> modelProvider,
      Provider<SleepRankContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new SleepRankPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the presenter constructor directly and bypasses the providers, so the caller must supply
   * all four dependencies itself.
   */
  public static SleepRankPresenter newInstance(SleepRankContract.Model model, SleepRankContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new SleepRankPresenter(model, rootView, handler, application);
  }
}
