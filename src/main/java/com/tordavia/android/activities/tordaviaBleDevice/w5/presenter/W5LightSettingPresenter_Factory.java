/*
 * Dagger factory for W5LightSettingPresenter. It holds four providers, and each get() reads them
 * once and passes the values to newInstance, which calls the injected constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5LightSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5LightSettingPresenter_Factory implements Factory<W5LightSettingPresenter> {
  public final Provider<W5LightSettingContract.Model> modelProvider;

  public final Provider<W5LightSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5LightSettingPresenter_Factory(
      Provider<W5LightSettingContract.Model> modelProvider,
      Provider<W5LightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5LightSettingPresenter get() {
    // Builds a new presenter on every call; the arguments must stay in constructor order: model,
    // view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static W5LightSettingPresenter_Factory create(
      Provider<W5LightSettingContract.Model> modelProvider,
      Provider<W5LightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new W5LightSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from values already at hand, without providers.
   */
  public static W5LightSettingPresenter newInstance(W5LightSettingContract.Model model,
      W5LightSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5LightSettingPresenter(model, rootView, handler, application);
  }
}
