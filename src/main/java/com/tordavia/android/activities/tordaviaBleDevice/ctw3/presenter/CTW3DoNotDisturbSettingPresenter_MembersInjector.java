/*
 * Sets the error handler, application and app manager fields on a CTW3DoNotDisturbSettingPresenter
 * that already exists, taking each value from a javax.inject Provider held since construction.
 * injectMembers drives the three static setters in a fixed order. The setters are public and
 * static, so other code can set a single field on an instance without building an injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3DoNotDisturbSettingPresenter_MembersInjector implements MembersInjector<CTW3DoNotDisturbSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3DoNotDisturbSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3DoNotDisturbSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3DoNotDisturbSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls get() once per provider on each invocation, so whether the presenter receives a shared
   * or a fresh object depends on how each provider was bound. Calling it twice overwrites all
   * three fields.
   */
  @Override
  public void injectMembers(
      CTW3DoNotDisturbSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact presenter field this setter writes. The plain assignment
   * compiles only while that field stays non-private.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3DoNotDisturbSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3DoNotDisturbSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3DoNotDisturbSettingPresenter.mApplication")
  public static void injectMApplication(CTW3DoNotDisturbSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3DoNotDisturbSettingPresenter.mAppManager")
  public static void injectMAppManager(CTW3DoNotDisturbSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
