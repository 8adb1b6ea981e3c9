/*
 * Dagger members injector that writes the three @Inject fields of D4shPrivacySettingPresenter:
 * error handler, application and app manager. injectMembers takes one value from each provider and
 * hands it to the matching static setter. The factory calls those same setters directly after
 * construction, so both paths set the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shPrivacySettingPresenter_MembersInjector implements MembersInjector<D4shPrivacySettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only keeps the providers; values are fetched at each injectMembers call, not here.
   */
  public D4shPrivacySettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shPrivacySettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shPrivacySettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shPrivacySettingPresenter instance) {
    // Each provider is queried once per call; injecting the same instance again overwrites its
    // fields with whatever the providers return at that time.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field this setter writes; the setter can assign directly because the
   * field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPrivacySettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shPrivacySettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPrivacySettingPresenter.mApplication")
  public static void injectMApplication(D4shPrivacySettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPrivacySettingPresenter.mAppManager")
  public static void injectMAppManager(D4shPrivacySettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
