/*
 * Supplies HgAddNewModePresenter instances by taking each constructor argument from its own
 * Provider. create wraps four providers in a factory, and newInstance is the one place that calls
 * the presenter constructor, so get and direct callers build presenters the same way. The factory
 * keeps no instance, so every get call builds a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgAddNewModeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgAddNewModePresenter_Factory implements Factory<HgAddNewModePresenter> {
  public final Provider<HgAddNewModeContract.Model> modelProvider;

  public final Provider<HgAddNewModeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgAddNewModePresenter_Factory(
      Provider<HgAddNewModeContract.Model> modelProvider,
      Provider<HgAddNewModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgAddNewModePresenter get() {
    // Each call asks all four providers again and passes the values in constructor order: model,
    // view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HgAddNewModePresenter_Factory create(
      Provider<HgAddNewModeContract.Model> modelProvider,
      Provider<HgAddNewModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is fetched from them until get is called.
    return new HgAddNewModePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static, so code that already has the four arguments can build a presenter without a factory or
   * providers.
   */
  public static HgAddNewModePresenter newInstance(HgAddNewModeContract.Model model, HgAddNewModeContract.View rootView, RxErrorHandler handler, Application application) {
    return new HgAddNewModePresenter(model, rootView, handler, application);
  }
}
