/*
 * Dagger factory that creates BleDeviceWifiSettingPresenter from four providers. get asks the
 * model, view, error handler and application providers for one value each, in that order, and
 * passes them to newInstance, which calls the injected constructor. create only wraps the
 * providers in a new factory. newInstance can also be used directly when the four values are
 * already at hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceWifiSettingPresenter_Factory
    implements Factory<BleDeviceWifiSettingPresenter> {
  /**
   * The four providers are stored unchanged and read only when get is called, so resolving them
   * waits until a presenter is actually needed.
   */
  public final Provider<BleDeviceWifiSettingContract.Model> modelProvider;

  public final Provider<BleDeviceWifiSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceWifiSettingPresenter_Factory(
      Provider<BleDeviceWifiSettingContract.Model> modelProvider,
      Provider<BleDeviceWifiSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceWifiSettingPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static BleDeviceWifiSettingPresenter_Factory create(
      Provider<BleDeviceWifiSettingContract.Model> modelProvider,
      Provider<BleDeviceWifiSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceWifiSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static BleDeviceWifiSettingPresenter newInstance(BleDeviceWifiSettingContract.Model model, BleDeviceWifiSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new BleDeviceWifiSettingPresenter(model, rootView, handler, application);
  }
}
