/*
 * Dagger factory that builds AqrTimingSettingPresenter from four providers: the timing contract
 * model, its view, the RxErrorHandler and the Application. get() takes one value from each
 * provider and passes them to newInstance, which calls the presenter's injected constructor.
 * create only wraps the given providers in a new factory instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrTimingSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqrTimingSettingPresenter_Factory implements Factory<AqrTimingSettingPresenter> {
  public final Provider<AqrTimingSettingContract.Model> modelProvider;

  public final Provider<AqrTimingSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqrTimingSettingPresenter_Factory(Provider<AqrTimingSettingContract.Model> modelProvider,
      Provider<AqrTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqrTimingSettingPresenter get() {
    // Every call asks each provider again and returns a new presenter object.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AqrTimingSettingPresenter_Factory create(
      Provider<AqrTimingSettingContract.Model> modelProvider,
      Provider<AqrTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Keeps the providers without calling them, so nothing is built until get() runs.
    return new AqrTimingSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static AqrTimingSettingPresenter newInstance(AqrTimingSettingContract.Model model,
      AqrTimingSettingContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    // Arguments reach the constructor in the order model, root view, error handler, application.
    return new AqrTimingSettingPresenter(model, rootView, rxErrorHandler, application);
  }
}
