/*
 * Sets the three framework dependencies of BleConnectGuideTwoPresenter by writing its fields
 * directly after the presenter already exists. Dagger builds one injector through create, with one
 * provider for each dependency. injectMembers then takes one value from each provider and hands it
 * to the matching static setter. The static setters can also be called on their own, so a single
 * field can be filled without going through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleConnectGuideTwoPresenter_MembersInjector implements MembersInjector<BleConnectGuideTwoPresenter> {
  // Providers are kept instead of values, so each injectMembers call makes a fresh get, and the
  // binding's scope decides whether the same object comes back.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BleConnectGuideTwoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<BleConnectGuideTwoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleConnectGuideTwoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideTwoPresenter instance) {
    // Fields are written in a fixed order: error handler, application, then app manager. A
    // provider that throws stops the later fields from being set.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideTwoPresenter.mErrorHandler")
  public static void injectMErrorHandler(BleConnectGuideTwoPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideTwoPresenter.mApplication")
  public static void injectMApplication(BleConnectGuideTwoPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideTwoPresenter.mAppManager")
  public static void injectMAppManager(BleConnectGuideTwoPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
