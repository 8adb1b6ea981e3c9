/*
 * Sets the three injected fields of an existing AccountLoginPresenter from providers:
 * RxErrorHandler, Application and AppManager. injectMembers draws one value from each provider per
 * call and passes it to the matching static setter, which just assigns the public field. The
 * factory reuses those setters after building a presenter with its constructor.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountLoginPresenter_MembersInjector implements MembersInjector<AccountLoginPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AccountLoginPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AccountLoginPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountLoginPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AccountLoginPresenter instance) {
    // Values are drawn at injection time, so a presenter injected twice ends up holding what the
    // providers returned on the second call.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names, in full, the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountLoginPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      AccountLoginPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountLoginPresenter.mApplication")
  public static void injectMApplication(
      AccountLoginPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountLoginPresenter.mAppManager")
  public static void injectMAppManager(
      AccountLoginPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
