/*
 * Fills the three @Inject fields of DeviceNameSettingPresenter. injectMembers pulls one value per
 * provider and passes it to a per-field static setter. DeviceNameSettingPresenter_Factory reuses
 * those same setters after it constructs a presenter, so construction through the factory and
 * later injection into an existing object assign the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceNameSettingPresenter_MembersInjector implements MembersInjector<DeviceNameSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceNameSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<DeviceNameSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceNameSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Works on an already-built presenter and overwrites all three fields, leaving the
   * constructor-supplied model and view alone.
   */
  @Override
  public void injectMembers(DeviceNameSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(DeviceNameSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Direct assignment with no checks, so a null from the provider is stored as is.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameSettingPresenter.mApplication")
  public static void injectMApplication(DeviceNameSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameSettingPresenter.mAppManager")
  public static void injectMAppManager(DeviceNameSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
