/*
 * Fills the three field-injected dependencies of BleDeviceBindInstallationInstructionsPresenter
 * (error handler, application and app manager) on an object that already exists. injectMembers()
 * reads each stored Provider once per call and hands the value to a static inject method, which is
 * a plain field assignment. The presenter's factory calls the same static methods directly, so
 * both paths set the same fields in the same order. No value is checked, so a provider that
 * returns null leaves that field null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BleDeviceBindInstallationInstructionsPresenter_MembersInjector implements MembersInjector<BleDeviceBindInstallationInstructionsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BleDeviceBindInstallationInstructionsPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<BleDeviceBindInstallationInstructionsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleDeviceBindInstallationInstructionsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(
      BleDeviceBindInstallationInstructionsPresenter instance) {
    // Each call fetches fresh values and overwrites the fields, so injecting the same presenter
    // twice replaces the earlier dependencies.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The string names the exact target field by its full path, so renaming or moving mErrorHandler
   * on the presenter also means updating this value. The two setters below follow the same rule.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstallationInstructionsPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      BleDeviceBindInstallationInstructionsPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstallationInstructionsPresenter.mApplication")
  public static void injectMApplication(
      BleDeviceBindInstallationInstructionsPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstallationInstructionsPresenter.mAppManager")
  public static void injectMAppManager(
      BleDeviceBindInstallationInstructionsPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
