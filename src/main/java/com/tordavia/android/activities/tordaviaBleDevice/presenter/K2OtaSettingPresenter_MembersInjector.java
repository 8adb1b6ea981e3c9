/*
 * Dagger members injector that fills K2OtaSettingPresenter's three @Inject fields: the error
 * handler, application and app manager. injectMembers reads each provider and hands the value to
 * the matching static setter. The factory calls those same setters right after construction, so a
 * presenter gets its fields either way. Each setter is a plain field assignment, which depends on
 * the presenter fields staying public.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2OtaSettingPresenter_MembersInjector implements MembersInjector<K2OtaSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public K2OtaSettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<K2OtaSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new K2OtaSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(K2OtaSettingPresenter instance) {
    // Injects the fields one after another, taking a value from each provider at the moment of
    // injection.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.K2OtaSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(K2OtaSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Overwrites any value already in the field without checking it.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.K2OtaSettingPresenter.mApplication")
  public static void injectMApplication(K2OtaSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.K2OtaSettingPresenter.mAppManager")
  public static void injectMAppManager(K2OtaSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
