/*
 * Creates BleDeviceBindIntroductionPresenter by constructor injection alone. get() pulls the
 * model, view, RxErrorHandler and Application from their providers and passes all four to the
 * constructor, with no separate field-setting step. Each call builds a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindIntroductionPresenter_Factory implements Factory<BleDeviceBindIntroductionPresenter> {
  public final Provider<BleDeviceBindIntroductionContract.Model> modelProvider;

  public final Provider<BleDeviceBindIntroductionContract.View> rootViewProvider;

  /**
   * The handler and application are passed to the constructor here, unlike the field-injected
   * presenters, whose factories set these values after construction.
   */
  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindIntroductionPresenter_Factory(Provider<BleDeviceBindIntroductionContract.Model> modelProvider,
      Provider<BleDeviceBindIntroductionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindIntroductionPresenter get() {
    // Providers are read in constructor-parameter order, and a null from any of them is passed
    // straight to the constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindIntroductionPresenter_Factory create(
      Provider<BleDeviceBindIntroductionContract.Model> modelProvider,
      Provider<BleDeviceBindIntroductionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindIntroductionPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * A presenter from newInstance() is already fully wired, because every dependency goes through
   * the constructor.
   */
  public static BleDeviceBindIntroductionPresenter newInstance(
      BleDeviceBindIntroductionContract.Model model,
      BleDeviceBindIntroductionContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new BleDeviceBindIntroductionPresenter(model, rootView, handler, application);
  }
}
