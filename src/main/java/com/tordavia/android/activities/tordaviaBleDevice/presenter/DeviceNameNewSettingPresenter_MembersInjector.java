/*
 * Fills the three @Inject fields of DeviceNameNewSettingPresenter. injectMembers reads one value
 * from each provider and hands it to a static setter for that field.
 * DeviceNameNewSettingPresenter_Factory calls the same static setters right after construction, so
 * both paths assign the fields the same way. The setters write the fields directly, so those
 * fields have to remain visible from this package.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceNameNewSettingPresenter_MembersInjector implements MembersInjector<DeviceNameNewSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceNameNewSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only wraps the providers. Values are read later, each time injectMembers runs.
   */
  public static MembersInjector<DeviceNameNewSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceNameNewSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Meant for a presenter that already exists. It leaves the model and view given to its
   * constructor untouched and overwrites all three fields.
   */
  @Override
  public void injectMembers(DeviceNameNewSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameNewSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(DeviceNameNewSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Plain assignment: whatever the provider supplied, including null, replaces the current
    // value.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameNewSettingPresenter.mApplication")
  public static void injectMApplication(DeviceNameNewSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameNewSettingPresenter.mAppManager")
  public static void injectMAppManager(DeviceNameNewSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
