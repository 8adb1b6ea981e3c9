/*
 * Dagger factory that builds a BleDeviceScanAndConnectPresenter from four providers: its model,
 * its view, an RxErrorHandler and the Application. get asks each provider for a value on every
 * call and passes them to newInstance, so each get yields a new presenter instance. create only
 * stores the providers, while newInstance calls the constructor directly with values the caller
 * already has.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds no state beyond the four providers, which are set once in the constructor and never
 * replaced.
 */
public final class BleDeviceScanAndConnectPresenter_Factory implements Factory<BleDeviceScanAndConnectPresenter> {
  public final Provider<BleDeviceScanAndConnectContract.Model> modelProvider;

  public final Provider<BleDeviceScanAndConnectContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceScanAndConnectPresenter_Factory(
      Provider<BleDeviceScanAndConnectContract.Model> modelProvider,
      Provider<BleDeviceScanAndConnectContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceScanAndConnectPresenter get() {
    // Arguments follow the constructor order of model, view, handler and application. Changing the
    // presenter constructor means changing this call and newInstance together.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceScanAndConnectPresenter_Factory create(
      Provider<BleDeviceScanAndConnectContract.Model> modelProvider,
      Provider<BleDeviceScanAndConnectContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceScanAndConnectPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static BleDeviceScanAndConnectPresenter newInstance(
      BleDeviceScanAndConnectContract.Model model, BleDeviceScanAndConnectContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new BleDeviceScanAndConnectPresenter(model, rootView, handler, application);
  }
}
