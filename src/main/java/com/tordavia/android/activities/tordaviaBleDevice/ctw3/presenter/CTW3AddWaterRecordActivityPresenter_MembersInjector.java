/*
 * Fills the three injectable fields of an existing CTW3AddWaterRecordActivityPresenter.
 * injectMembers reads one value from each provider and passes it to the matching static setter,
 * which assigns the public field directly. The factory calls these same setters right after it
 * constructs a presenter. Each setter carries @InjectedFieldSignature, which names the field it
 * writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3AddWaterRecordActivityPresenter_MembersInjector implements MembersInjector<CTW3AddWaterRecordActivityPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3AddWaterRecordActivityPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3AddWaterRecordActivityPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3AddWaterRecordActivityPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CTW3AddWaterRecordActivityPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Static so the factory can inject a presenter it has just built without creating an injector.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3AddWaterRecordActivityPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3AddWaterRecordActivityPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3AddWaterRecordActivityPresenter.mApplication")
  public static void injectMApplication(CTW3AddWaterRecordActivityPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3AddWaterRecordActivityPresenter.mAppManager")
  public static void injectMAppManager(CTW3AddWaterRecordActivityPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
