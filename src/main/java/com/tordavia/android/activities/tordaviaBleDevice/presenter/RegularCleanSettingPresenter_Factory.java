/*
 * Builds RegularCleanSettingPresenter instances for Dagger from four providers. create only stores
 * the providers. Each get call pulls a model, view, error handler and application from them and
 * passes these to newInstance, which calls the presenter's constructor in the same argument order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RegularCleanSettingPresenter_Factory
    implements Factory<RegularCleanSettingPresenter> {
  /**
   * Each provider is asked for a value only inside get, never when the factory is built.
   */
  public final Provider<RegularCleanSettingContract.Model> modelProvider;

  public final Provider<RegularCleanSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public RegularCleanSettingPresenter_Factory(
      Provider<RegularCleanSettingContract.Model> modelProvider,
      Provider<RegularCleanSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Provider order must match the constructor's parameter order: model, view, handler,
   * application.
   */
  @Override
  public RegularCleanSettingPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them.
   */
  public static RegularCleanSettingPresenter_Factory create(
      Provider<RegularCleanSettingContract.Model> modelProvider,
      Provider<RegularCleanSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new RegularCleanSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs a presenter directly from ready values, bypassing the providers.
   */
  public static RegularCleanSettingPresenter newInstance(
      RegularCleanSettingContract.Model model, RegularCleanSettingContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new RegularCleanSettingPresenter(model, rootView, handler, application);
  }
}
