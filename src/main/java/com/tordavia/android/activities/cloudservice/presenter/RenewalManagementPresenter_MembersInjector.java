/*
 * Fills the three field-injected members of RenewalManagementPresenter: its RxErrorHandler,
 * Application and AppManager. injectMembers reads one value from each provider and hands it to a
 * static setter. RenewalManagementPresenter_Factory.get() calls these same setters directly, right
 * after it builds the presenter. Each setter's @InjectedFieldSignature names the exact field that
 * it writes.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RenewalManagementPresenter_MembersInjector implements MembersInjector<RenewalManagementPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public RenewalManagementPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The providers are only stored here, and they are first read when injectMembers runs.
   */
  public static MembersInjector<RenewalManagementPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new RenewalManagementPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(RenewalManagementPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.RenewalManagementPresenter.mErrorHandler")
  public static void injectMErrorHandler(RenewalManagementPresenter instance,
      RxErrorHandler mErrorHandler) {
    // This is a plain assignment with no null check, so passing null leaves the field null, which
    // is the same state that onDestroy produces.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.RenewalManagementPresenter.mApplication")
  public static void injectMApplication(RenewalManagementPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.RenewalManagementPresenter.mAppManager")
  public static void injectMAppManager(RenewalManagementPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
