/*
 * Builds FeederDoNotDisturbSettingPresenter instances from four injected providers: model, view,
 * error handler and application. get pulls one value from each provider at call time and passes
 * them to newInstance, which calls the presenter's constructor directly. create is a static
 * shortcut for this factory's constructor. No instance is cached here, so every get call yields a
 * new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederDoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeederDoNotDisturbSettingPresenter_Factory implements Factory<FeederDoNotDisturbSettingPresenter> {
  public final Provider<FeederDoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<FeederDoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeederDoNotDisturbSettingPresenter_Factory(
      Provider<FeederDoNotDisturbSettingContract.Model> modelProvider,
      Provider<FeederDoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Providers are resolved in constructor-argument order: model, view, handler, application.
   */
  @Override
  public FeederDoNotDisturbSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static FeederDoNotDisturbSettingPresenter_Factory create(
      Provider<FeederDoNotDisturbSettingContract.Model> modelProvider,
      Provider<FeederDoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new FeederDoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand.
   */
  public static FeederDoNotDisturbSettingPresenter newInstance(
      FeederDoNotDisturbSettingContract.Model model, FeederDoNotDisturbSettingContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new FeederDoNotDisturbSettingPresenter(model, rootView, handler, application);
  }
}
