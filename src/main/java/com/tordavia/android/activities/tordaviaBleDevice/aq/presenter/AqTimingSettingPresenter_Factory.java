/*
 * Builds AqTimingSettingPresenter for Dagger. It keeps one Provider per constructor argument, and
 * each get() pulls a value from every provider and passes them in order: model, view, error
 * handler, application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqTimingSettingPresenter_Factory implements Factory<AqTimingSettingPresenter> {
  public final Provider<AqTimingSettingContract.Model> modelProvider;

  public final Provider<AqTimingSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqTimingSettingPresenter_Factory(
      Provider<AqTimingSettingContract.Model> modelProvider,
      Provider<AqTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqTimingSettingPresenter get() {
    // Each call builds a new presenter from the providers' current values.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without calling the constructor directly.
   */
  public static AqTimingSettingPresenter_Factory create(
      Provider<AqTimingSettingContract.Model> modelProvider,
      Provider<AqTimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AqTimingSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from values that are already resolved; get() delegates here.
   */
  public static AqTimingSettingPresenter newInstance(AqTimingSettingContract.Model model,
      AqTimingSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqTimingSettingPresenter(model, rootView, handler, application);
  }
}
