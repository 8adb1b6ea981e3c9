/*
 * Builds HgSettingPresenter objects for Dagger. Each of the four providers supplies one
 * constructor argument. Every call to get asks all providers again, so sharing of presenters or
 * arguments depends only on how the providers were set up.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgSettingPresenter_Factory implements Factory<HgSettingPresenter> {
  public final Provider<HgSettingContract.Model> modelProvider;

  public final Provider<HgSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgSettingPresenter_Factory(Provider<HgSettingContract.Model> modelProvider,
      Provider<HgSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgSettingPresenter get() {
    // The provider order matches the HgSettingPresenter constructor: model, view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * create stores providers for later use. newInstance skips providers and builds a presenter
   * immediately from ready values.
   */
  public static HgSettingPresenter_Factory create(Provider<HgSettingContract.Model> modelProvider,
      Provider<HgSettingContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new HgSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static HgSettingPresenter newInstance(HgSettingContract.Model model,
      HgSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new HgSettingPresenter(model, rootView, handler, application);
  }
}
