/*
 * Supplies HgModeEditPresenter instances to dependency injection, taking each of the four
 * constructor arguments from its own provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModeEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgModeEditPresenter_Factory implements Factory<HgModeEditPresenter> {
  /**
   * The providers are only stored here; no value is fetched from them until get is called.
   */
  public final Provider<HgModeEditContract.Model> modelProvider;

  public final Provider<HgModeEditContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgModeEditPresenter_Factory(Provider<HgModeEditContract.Model> modelProvider,
      Provider<HgModeEditContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgModeEditPresenter get() {
    // Each call asks every provider for a value and builds a new presenter; the factory keeps no
    // instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HgModeEditPresenter_Factory create(Provider<HgModeEditContract.Model> modelProvider,
      Provider<HgModeEditContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // Only wraps the given providers; nothing is built until get runs.
    return new HgModeEditPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static HgModeEditPresenter newInstance(HgModeEditContract.Model model,
      HgModeEditContract.View rootView, RxErrorHandler handler, Application application) {
    // Lets callers that already hold all four values build a presenter without going through
    // providers.
    return new HgModeEditPresenter(model, rootView, handler, application);
  }
}
