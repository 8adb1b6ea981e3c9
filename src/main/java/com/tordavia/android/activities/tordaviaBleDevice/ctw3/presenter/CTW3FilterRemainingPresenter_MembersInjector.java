/*
 * Fills the mErrorHandler, mApplication and mAppManager fields of an existing
 * CTW3FilterRemainingPresenter from three providers kept since construction. injectMembers applies
 * them in that order through static setters. CTW3FilterRemainingPresenter_Factory also calls the
 * same setters one by one after it constructs a presenter, so both paths write the fields
 * identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3FilterRemainingPresenter_MembersInjector implements MembersInjector<CTW3FilterRemainingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3FilterRemainingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only wraps the providers; none of them is read until injectMembers runs.
   */
  public static MembersInjector<CTW3FilterRemainingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3FilterRemainingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call reads every provider afresh and overwrites all three fields, so repeating it on the
   * same presenter replaces earlier values rather than merging them.
   */
  @Override
  public void injectMembers(CTW3FilterRemainingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3FilterRemainingPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3FilterRemainingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3FilterRemainingPresenter.mApplication")
  public static void injectMApplication(CTW3FilterRemainingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * The assignment is direct with no null check, so a provider that returns null leaves
   * mAppManager null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3FilterRemainingPresenter.mAppManager")
  public static void injectMAppManager(CTW3FilterRemainingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
