/*
 * Assigns the three field-injected members of T6PrivacySettingPresenter from providers.
 * injectMembers sets all three on an instance that already exists, while the static setters are
 * shared with the presenter's factory, which calls them right after construction. Both routes
 * write the same public fields directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PrivacySettingPresenter_MembersInjector
    implements MembersInjector<T6PrivacySettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PrivacySettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6PrivacySettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PrivacySettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls each provider once per invocation, in the order error handler, application, app manager;
   * a second call overwrites the fields with new provider values.
   */
  @Override
  public void injectMembers(T6PrivacySettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the target field in full; the setter assigns it directly and performs no
   * check on the value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PrivacySettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6PrivacySettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same direct assignment, for the application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PrivacySettingPresenter.mApplication")
  public static void injectMApplication(T6PrivacySettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Same direct assignment, for the app manager field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PrivacySettingPresenter.mAppManager")
  public static void injectMAppManager(T6PrivacySettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
