/*
 * Supplies HgModesManagementPresenter instances to dependency injection, taking each of the four
 * constructor arguments from its own provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModesManagementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgModesManagementPresenter_Factory implements Factory<HgModesManagementPresenter> {
  /**
   * Stored providers are queried only when get runs, so no dependency is created when the factory
   * is built.
   */
  public final Provider<HgModesManagementContract.Model> modelProvider;

  public final Provider<HgModesManagementContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgModesManagementPresenter_Factory(Provider<HgModesManagementContract.Model> modelProvider,
      Provider<HgModesManagementContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgModesManagementPresenter get() {
    // Each call fetches a value from every provider and constructs a fresh presenter; the factory
    // does not cache the result.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HgModesManagementPresenter_Factory create(
      Provider<HgModesManagementContract.Model> modelProvider,
      Provider<HgModesManagementContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Only wraps the providers in a new factory; no presenter is built here.
    return new HgModesManagementPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static HgModesManagementPresenter newInstance(HgModesManagementContract.Model model,
      HgModesManagementContract.View rootView, RxErrorHandler handler, Application application) {
    // Builds a presenter straight from four values already in hand, with no provider lookup.
    return new HgModesManagementPresenter(model, rootView, handler, application);
  }
}
