/*
 * Builds HgOtaPresenter objects for Dagger. The four providers each supply one constructor
 * argument. get asks every provider again on each call, so whether presenters or their arguments
 * are shared depends only on the providers passed in.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgOtaPresenter_Factory implements Factory<HgOtaPresenter> {
  public final Provider<HgOtaContract.Model> modelProvider;

  public final Provider<HgOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgOtaPresenter_Factory(Provider<HgOtaContract.Model> modelProvider,
      Provider<HgOtaContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgOtaPresenter get() {
    // The providers are read in the same order as the HgOtaPresenter constructor takes its
    // parameters: model, view, error handler, then application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * create only wraps the providers for later use. newInstance builds a presenter at once from
   * values already in hand and needs no provider.
   */
  public static HgOtaPresenter_Factory create(Provider<HgOtaContract.Model> modelProvider,
      Provider<HgOtaContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new HgOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static HgOtaPresenter newInstance(HgOtaContract.Model model, HgOtaContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new HgOtaPresenter(model, rootView, handler, application);
  }
}
