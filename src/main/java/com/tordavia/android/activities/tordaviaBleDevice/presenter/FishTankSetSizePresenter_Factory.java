/*
 * Produces FishTankSetSizePresenter instances from four stored providers: model, view,
 * RxErrorHandler and Application. get resolves each provider when called and hands the values to
 * newInstance, which passes them unchanged to the presenter constructor. create is a static way to
 * build the factory. Every get call returns a fresh presenter, since the factory keeps no
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FishTankSetSizePresenter_Factory implements Factory<FishTankSetSizePresenter> {
  public final Provider<FishTankSetSizeContract.Model> modelProvider;

  public final Provider<FishTankSetSizeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FishTankSetSizePresenter_Factory(Provider<FishTankSetSizeContract.Model> modelProvider,
      Provider<FishTankSetSizeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Fetches one value from each provider per call, in constructor order.
   */
  @Override
  public FishTankSetSizePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FishTankSetSizePresenter_Factory create(
      Provider<FishTankSetSizeContract.Model> modelProvider,
      Provider<FishTankSetSizeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new FishTankSetSizePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers construct the presenter without providers.
   */
  public static FishTankSetSizePresenter newInstance(FishTankSetSizeContract.Model model,
      FishTankSetSizeContract.View rootView, RxErrorHandler handler, Application application) {
    return new FishTankSetSizePresenter(model, rootView, handler, application);
  }
}
