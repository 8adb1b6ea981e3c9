/*
 * Writes an error handler, application and app manager into an existing ShareManagementPresenter.
 * injectMembers takes one value from each of the three providers per call and stores it through
 * the matching static setter. ShareManagementPresenter_Factory uses the same setters right after
 * construction.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareManagementPresenter_MembersInjector implements MembersInjector<ShareManagementPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareManagementPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ShareManagementPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareManagementPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ShareManagementPresenter instance) {
    // The fixed order is error handler, application, then app manager. If a provider throws, the
    // later fields keep their previous values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The value is stored as given,
   * including null, with no check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareManagementPresenter.mErrorHandler")
  public static void injectMErrorHandler(ShareManagementPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareManagementPresenter.mApplication")
  public static void injectMApplication(ShareManagementPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareManagementPresenter.mAppManager")
  public static void injectMAppManager(ShareManagementPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
