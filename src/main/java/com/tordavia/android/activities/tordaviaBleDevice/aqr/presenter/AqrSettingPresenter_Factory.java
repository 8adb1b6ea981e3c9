/*
 * Builds AqrSettingPresenter objects for Dagger. The constructor and create only store the model,
 * view, error handler and application providers without reading them. Each get() call reads all
 * four providers and passes the values to newInstance, which always calls the presenter
 * constructor, so every call yields a new presenter. newInstance can also be called directly with
 * values already at hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqrSettingPresenter_Factory implements Factory<AqrSettingPresenter> {
  public final Provider<AqrSettingContract.Model> modelProvider;

  public final Provider<AqrSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqrSettingPresenter_Factory(Provider<AqrSettingContract.Model> modelProvider,
      Provider<AqrSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqrSettingPresenter get() {
    // The providers are read in constructor order: model, view, error handler, application. The
    // presenter's own initParams still has to run before its other methods are used.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AqrSettingPresenter_Factory create(Provider<AqrSettingContract.Model> modelProvider,
      Provider<AqrSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new AqrSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static AqrSettingPresenter newInstance(AqrSettingContract.Model model,
      AqrSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqrSettingPresenter(model, rootView, handler, application);
  }
}
