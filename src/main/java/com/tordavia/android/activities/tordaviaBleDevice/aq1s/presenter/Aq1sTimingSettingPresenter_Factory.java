/*
 * Builds Aq1sTimingSettingPresenter instances for Dagger. The constructor and create only store
 * the four providers, so nothing is resolved until get. Each call to get pulls one value from
 * every provider and hands them to newInstance, which calls the injected constructor, so every get
 * returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sTimingSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sTimingSettingPresenter_Factory implements Factory<Aq1sTimingSettingPresenter> {
  public final Provider<Aq1sTimingSettingContract.Model> modelProvider;

  public final Provider<Aq1sTimingSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sTimingSettingPresenter_Factory(
      Provider<Aq1sTimingSettingContract.Model> modelProvider,
      Provider<Aq1sTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sTimingSettingPresenter get() {
    // The arguments follow the presenter constructor's order of model, view, error handler and
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sTimingSettingPresenter_Factory create(
      Provider<Aq1sTimingSettingContract.Model> modelProvider,
      Provider<Aq1sTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aq1sTimingSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets a caller build a presenter from values it already holds, without any providers.
   */
  public static Aq1sTimingSettingPresenter newInstance(Aq1sTimingSettingContract.Model model,
      Aq1sTimingSettingContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new Aq1sTimingSettingPresenter(model, rootView, handler, application);
  }
}
