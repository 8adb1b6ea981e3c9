/*
 * Builds BleDeviceBindInstallationInstructionsPresenter objects from five Providers, one per
 * dependency. get() pulls the model and view and passes them to the two-argument constructor. It
 * then pulls the error handler, application and app manager and writes each onto the new presenter
 * through the static setters of BleDeviceBindInstallationInstructionsPresenter_MembersInjector.
 * create() only wraps the public constructor. newInstance() is the bare constructor call with no
 * field step, so a presenter made through newInstance() alone has none of those three fields set
 * by this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindInstallationInstructionsPresenter_Factory implements Factory<BleDeviceBindInstallationInstructionsPresenter> {
  /**
   * Each provider is kept rather than its value, so every get() asks the providers again instead
   * of reusing earlier results.
   */
  public final Provider<BleDeviceBindInstallationInstructionsContract.Model> modelProvider;

  public final Provider<BleDeviceBindInstallationInstructionsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BleDeviceBindInstallationInstructionsPresenter_Factory(
      Provider<BleDeviceBindInstallationInstructionsContract.Model> modelProvider,
      Provider<BleDeviceBindInstallationInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public BleDeviceBindInstallationInstructionsPresenter get() {
    // Construction has to come first because the field setters need an existing object. Each call
    // to get() builds a new presenter, so any sharing of instances depends on how this factory is
    // bound, not on this method.
    BleDeviceBindInstallationInstructionsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The three fields are written only after the constructor returns, so the presenter's
    // constructor cannot rely on mErrorHandler, mApplication or mAppManager having been set by
    // this factory.
    BleDeviceBindInstallationInstructionsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    BleDeviceBindInstallationInstructionsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    BleDeviceBindInstallationInstructionsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static BleDeviceBindInstallationInstructionsPresenter_Factory create(
      Provider<BleDeviceBindInstallationInstructionsContract.Model> modelProvider,
      Provider<BleDeviceBindInstallationInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleDeviceBindInstallationInstructionsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructor call only; a caller using it directly must fill the three injected fields itself,
   * for example through the members injector's static methods.
   */
  public static BleDeviceBindInstallationInstructionsPresenter newInstance(
      BleDeviceBindInstallationInstructionsContract.Model model,
      BleDeviceBindInstallationInstructionsContract.View rootView) {
    return new BleDeviceBindInstallationInstructionsPresenter(model, rootView);
  }
}
