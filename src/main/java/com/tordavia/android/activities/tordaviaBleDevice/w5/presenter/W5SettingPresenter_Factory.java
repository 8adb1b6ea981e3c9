/*
 * Builds W5SettingPresenter objects for Dagger from four providers: model, view, error handler and
 * application. It follows the same shape as the replacement-guide factory. create stores the
 * providers, and each get call reads all four and builds a new presenter through newInstance. The
 * presenter gets all its dependencies through its constructor, so no field injection follows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5SettingPresenter_Factory implements Factory<W5SettingPresenter> {
  public final Provider<W5SettingContract.Model> modelProvider;

  public final Provider<W5SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5SettingPresenter_Factory(Provider<W5SettingContract.Model> modelProvider,
      Provider<W5SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5SettingPresenter get() {
    // Each call reads every provider again and returns a fresh presenter, and this factory holds
    // no instance of its own.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5SettingPresenter_Factory create(Provider<W5SettingContract.Model> modelProvider,
      Provider<W5SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new W5SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Direct construction for callers that already have the four values.
   */
  public static W5SettingPresenter newInstance(W5SettingContract.Model model,
      W5SettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5SettingPresenter(model, rootView, handler, application);
  }
}
