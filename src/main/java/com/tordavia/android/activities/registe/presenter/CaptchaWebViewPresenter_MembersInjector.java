/*
 * Sets the RxErrorHandler, Application and AppManager fields of an existing
 * CaptchaWebViewPresenter from stored providers. injectMembers fetches one value from each
 * provider and routes it through the public static setters. CaptchaWebViewPresenter_Factory calls
 * the same setters right after construction, so both paths assign the fields the same way.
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
public final class CaptchaWebViewPresenter_MembersInjector implements MembersInjector<CaptchaWebViewPresenter> {
  // Held as providers, so every injectMembers call fetches the values again instead of reusing
  // ones from an earlier call.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CaptchaWebViewPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CaptchaWebViewPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CaptchaWebViewPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CaptchaWebViewPresenter instance) {
    // Each provider's get() runs once per call. If a provider throws, the fields after it stay as
    // they were.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.CaptchaWebViewPresenter.mErrorHandler")
  public static void injectMErrorHandler(CaptchaWebViewPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Plain assignment: a null from the provider is stored as is.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.CaptchaWebViewPresenter.mApplication")
  public static void injectMApplication(CaptchaWebViewPresenter instance, Application mApplication) {
    // Overwrites any earlier value, so injecting twice replaces the application reference.
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.CaptchaWebViewPresenter.mAppManager")
  public static void injectMAppManager(CaptchaWebViewPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
