/*
 * Dagger Factory for HomePagePresenter, built the same way as the history factory. It stores four
 * providers for model, view, RxErrorHandler and Application. get() draws one value from each and
 * hands them to the four-argument constructor, with no field injection afterwards. create wraps
 * the providers in a new factory, and newInstance constructs directly from ready values.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.HomePageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePagePresenter_Factory implements Factory<HomePagePresenter> {
  public final Provider<HomePageContract.Model> modelProvider;

  public final Provider<HomePageContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HomePagePresenter_Factory(Provider<HomePageContract.Model> modelProvider,
      Provider<HomePageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call yields a new presenter; this factory keeps no instance.
   */
  @Override
  public HomePagePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HomePagePresenter_Factory create(
      Provider<HomePageContract.Model> modelProvider,
      Provider<HomePageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new HomePagePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Same argument order as get(): model, view, handler, application.
   */
  public static HomePagePresenter newInstance(HomePageContract.Model model,
      HomePageContract.View rootView, RxErrorHandler handler, Application application) {
    return new HomePagePresenter(model, rootView, handler, application);
  }
}
