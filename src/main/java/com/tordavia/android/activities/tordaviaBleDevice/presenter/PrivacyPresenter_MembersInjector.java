/*
 * Fills in the three field-injected members of an existing PrivacyPresenter. injectMembers reads
 * one value from each provider and hands it to a static setter. The factory calls the same static
 * setters directly with its own providers, so both paths assign the same public fields. Each
 * setter is a plain assignment and overwrites any earlier value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrivacyPresenter_MembersInjector implements MembersInjector<PrivacyPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public PrivacyPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<PrivacyPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PrivacyPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Works on an instance that already exists; calling it again replaces all three fields with
   * fresh provider values.
   */
  @Override
  public void injectMembers(PrivacyPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field this setter writes, by its full class and field name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.PrivacyPresenter.mErrorHandler")
  public static void injectMErrorHandler(PrivacyPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.PrivacyPresenter.mApplication")
  public static void injectMApplication(PrivacyPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.PrivacyPresenter.mAppManager")
  public static void injectMAppManager(PrivacyPresenter instance, AppManager mAppManager) {
    // Writes the public field directly; nothing checks the value for null.
    instance.mAppManager = mAppManager;
  }
}
