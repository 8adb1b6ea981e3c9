/*
 * Creates BleDeviceBindInstructionsPresenter in two stages from five stored Providers. First, the
 * model and view go into the constructor through newInstance(). Then the error handler,
 * application and app manager are set on the result using the static setters of
 * BleDeviceBindInstructionsPresenter_MembersInjector. create() is a static shortcut for the
 * constructor. newInstance() skips the second stage entirely, so only get() returns a presenter
 * with all five dependencies in place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstructionsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindInstructionsPresenter_Factory implements Factory<BleDeviceBindInstructionsPresenter> {
  public final Provider<BleDeviceBindInstructionsContract.Model> modelProvider;

  public final Provider<BleDeviceBindInstructionsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BleDeviceBindInstructionsPresenter_Factory(
      Provider<BleDeviceBindInstructionsContract.Model> modelProvider,
      Provider<BleDeviceBindInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public BleDeviceBindInstructionsPresenter get() {
    // A new presenter is constructed on every call, and every provider is queried again, so two
    // get() calls give two distinct objects.
    BleDeviceBindInstructionsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The setter order is error handler, application, app manager; each writes one public field
    // that the constructor never saw.
    BleDeviceBindInstructionsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    BleDeviceBindInstructionsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    BleDeviceBindInstructionsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static BleDeviceBindInstructionsPresenter_Factory create(
      Provider<BleDeviceBindInstructionsContract.Model> modelProvider,
      Provider<BleDeviceBindInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleDeviceBindInstructionsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose injected fields are still null; a caller using this directly must
   * fill them itself.
   */
  public static BleDeviceBindInstructionsPresenter newInstance(
      BleDeviceBindInstructionsContract.Model model,
      BleDeviceBindInstructionsContract.View rootView) {
    return new BleDeviceBindInstructionsPresenter(model, rootView);
  }
}
