/*
 * Fills the presenter's three @Inject fields (error handler, Application and AppManager) from
 * providers. injectMembers calls the static per-field methods in turn. The factory calls those
 * same static methods, so both paths assign the fields in one place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The static injectors write the fields directly, which works because those fields are public in
 * the presenter.
 */
public final class CTW3LightSettingPresenter_MembersInjector implements MembersInjector<CTW3LightSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public CTW3LightSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3LightSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3LightSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Reads each provider again on every call and overwrites any value already in the field.
   */
  @Override
  public void injectMembers(CTW3LightSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the full name of the field that this method assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3LightSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3LightSettingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3LightSettingPresenter.mApplication")
  public static void injectMApplication(CTW3LightSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3LightSettingPresenter.mAppManager")
  public static void injectMAppManager(CTW3LightSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
