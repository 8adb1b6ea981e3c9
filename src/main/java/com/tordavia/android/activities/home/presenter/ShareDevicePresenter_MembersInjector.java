/*
 * Writes an error handler, application and app manager into an existing ShareDevicePresenter.
 * injectMembers pulls one value from each of the three providers per call and stores it through
 * the matching static setter. ShareDevicePresenter_Factory calls those same setters right after
 * construction. mContext is not touched here; it comes only from initParam.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareDevicePresenter_MembersInjector
    implements MembersInjector<ShareDevicePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareDevicePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ShareDevicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareDevicePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ShareDevicePresenter instance) {
    // The fixed order is error handler, application, then app manager. If a provider throws, the
    // later fields keep their previous values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field written. The value is stored as given, including null,
   * with no check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareDevicePresenter.mErrorHandler")
  public static void injectMErrorHandler(
      ShareDevicePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareDevicePresenter.mApplication")
  public static void injectMApplication(ShareDevicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareDevicePresenter.mAppManager")
  public static void injectMAppManager(ShareDevicePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
