/*
 * Fills the three field-injected dependencies of SignUpPresenter: the RxErrorHandler, the
 * Application and the AppManager. injectMembers asks each stored provider once and hands the
 * result to a static setter that assigns the field directly. The target fields must therefore be
 * visible from this package. SignUpPresenter_Factory reuses the same static setters right after
 * construction, so both paths write the same fields in the same order.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public SignUpPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<SignUpPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SignUpPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    // Order is error handler, application, app manager; each provider is asked once per injected
    // instance, so whether objects are shared depends on the providers' own scope.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; there is no null check,
   * so a null from a provider is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.SignUpPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      SignUpPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.SignUpPresenter.mApplication")
  public static void injectMApplication(SignUpPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.SignUpPresenter.mAppManager")
  public static void injectMAppManager(SignUpPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
