/*
 * Sets the three field-injected dependencies of a T6SpeechDoNotDisturbSettingPresenter.
 * injectMembers gets one value from each stored provider and hands it to a static helper that
 * assigns the matching presenter field. The factory for this presenter calls the same helpers
 * right after construction. The presenter's onDestroy later sets all three fields back to null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SpeechDoNotDisturbSettingPresenter_MembersInjector implements MembersInjector<T6SpeechDoNotDisturbSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * The providers are stored without being resolved, so no dependency is created until
   * injectMembers runs.
   */
  public T6SpeechDoNotDisturbSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6SpeechDoNotDisturbSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SpeechDoNotDisturbSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6SpeechDoNotDisturbSettingPresenter instance) {
    // The three assignments do not depend on each other, so this order does not change the result.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field this helper writes, and the value is assigned without any
   * check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechDoNotDisturbSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6SpeechDoNotDisturbSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Assigns the application with no check, so a null from the provider is stored as it is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechDoNotDisturbSettingPresenter.mApplication")
  public static void injectMApplication(T6SpeechDoNotDisturbSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Assigns the app manager directly, replacing any value the presenter already holds.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechDoNotDisturbSettingPresenter.mAppManager")
  public static void injectMAppManager(T6SpeechDoNotDisturbSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
