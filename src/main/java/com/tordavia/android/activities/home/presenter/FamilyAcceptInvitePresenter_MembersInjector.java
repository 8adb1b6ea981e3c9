/*
 * Fills the three @Inject fields of an existing FamilyAcceptInvitePresenter. injectMembers pulls
 * one value from each provider and hands it to a static setter that writes the public field
 * directly. The factory calls those same static setters itself instead of going through an
 * injector instance. The setters check nothing, so a null from a provider becomes a null field.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyAcceptInvitePresenter_MembersInjector implements MembersInjector<FamilyAcceptInvitePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAcceptInvitePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<FamilyAcceptInvitePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAcceptInvitePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Order is error handler, application, then app manager. Each setter writes a different field,
   * so the order does not change the result.
   */
  @Override
  public void injectMembers(FamilyAcceptInvitePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records, by fully qualified name, the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.FamilyAcceptInvitePresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilyAcceptInvitePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.FamilyAcceptInvitePresenter.mApplication")
  public static void injectMApplication(FamilyAcceptInvitePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.FamilyAcceptInvitePresenter.mAppManager")
  public static void injectMAppManager(FamilyAcceptInvitePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
