/*
 * Supplies HgFinishDryPresenter instances by taking each constructor argument from its own
 * Provider. create wraps four providers in a factory, and newInstance is the one place that calls
 * the presenter constructor, so get and direct callers build presenters the same way. The factory
 * keeps no instance, so every get call builds a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishDryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgFinishDryPresenter_Factory implements Factory<HgFinishDryPresenter> {
  public final Provider<HgFinishDryContract.Model> modelProvider;

  public final Provider<HgFinishDryContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgFinishDryPresenter_Factory(
      Provider<HgFinishDryContract.Model> modelProvider,
      Provider<HgFinishDryContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgFinishDryPresenter get() {
    // Each call asks all four providers again and passes the values in constructor order: model,
    // view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HgFinishDryPresenter_Factory create(
      Provider<HgFinishDryContract.Model> modelProvider,
      Provider<HgFinishDryContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is fetched from them until get is called.
    return new HgFinishDryPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static, so code that already has the four arguments can build a presenter without a factory or
   * providers.
   */
  public static HgFinishDryPresenter newInstance(HgFinishDryContract.Model model, HgFinishDryContract.View rootView, RxErrorHandler handler, Application application) {
    return new HgFinishDryPresenter(model, rootView, handler, application);
  }
}
