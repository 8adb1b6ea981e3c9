/*
 * Fills the three injected fields of an AccountSelectRegionPresenter from Dagger providers held
 * since construction: its RxErrorHandler, Application and AppManager. injectMembers pulls one
 * value from each provider and hands it to a matching static setter. The setters are public and
 * static, so other injection code can set a single field without a MembersInjector instance.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSelectRegionPresenter_MembersInjector implements MembersInjector<AccountSelectRegionPresenter> {
  // Providers are stored instead of their values, so each injectMembers call asks again. Whether a
  // fresh or a shared object comes back depends on the provider's scope.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AccountSelectRegionPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AccountSelectRegionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountSelectRegionPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AccountSelectRegionPresenter instance) {
    // Fields are set in this order: error handler, application, app manager. Each provider's get()
    // runs once per call, and a provider that throws leaves the later fields unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountSelectRegionPresenter.mErrorHandler")
  public static void injectMErrorHandler(AccountSelectRegionPresenter instance,
      RxErrorHandler mErrorHandler) {
    // This writes the field directly, which compiles only because the presenter field is not
    // private.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountSelectRegionPresenter.mApplication")
  public static void injectMApplication(AccountSelectRegionPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.AccountSelectRegionPresenter.mAppManager")
  public static void injectMAppManager(AccountSelectRegionPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
