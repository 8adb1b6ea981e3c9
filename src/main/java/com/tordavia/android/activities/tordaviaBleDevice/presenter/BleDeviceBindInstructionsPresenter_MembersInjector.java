/*
 * Sets the three @Inject fields of BleDeviceBindInstructionsPresenter (error handler, application
 * and app manager) on an object that already exists. The object form keeps one Provider per field
 * and, in injectMembers(), reads each provider once and passes the value to the matching static
 * method. Those static methods are simple field writes and are also called directly by the
 * presenter's factory, so both routes fill the same fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindInstructionsPresenter_MembersInjector implements MembersInjector<BleDeviceBindInstructionsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BleDeviceBindInstructionsPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<BleDeviceBindInstructionsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleDeviceBindInstructionsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindInstructionsPresenter instance) {
    // Overwrites all three fields on every call; calling it again replaces the earlier values, and
    // a null from a provider is stored as is.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation string must match the target field's full name, so a rename of mErrorHandler on
   * the presenter has to be reflected here.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstructionsPresenter.mErrorHandler")
  public static void injectMErrorHandler(BleDeviceBindInstructionsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstructionsPresenter.mApplication")
  public static void injectMApplication(BleDeviceBindInstructionsPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstructionsPresenter.mAppManager")
  public static void injectMAppManager(BleDeviceBindInstructionsPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
