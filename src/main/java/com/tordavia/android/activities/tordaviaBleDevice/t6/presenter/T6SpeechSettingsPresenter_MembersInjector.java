/*
 * Fills the three public @Inject fields of T6SpeechSettingsPresenter on an existing instance.
 * injectMembers pulls one value from each provider and hands it to the matching static setter. The
 * factory calls those same setters directly after construction, so both paths assign the fields
 * the same way. The presenter reads mErrorHandler in its request subscribers and mApplication for
 * its broadcast receiver, so both must be set before initParams runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SpeechSettingsPresenter_MembersInjector implements MembersInjector<T6SpeechSettingsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SpeechSettingsPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6SpeechSettingsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SpeechSettingsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Order is error handler, application, then app manager; no setter depends on another.
   */
  @Override
  public void injectMembers(T6SpeechSettingsPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records which presenter field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechSettingsPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6SpeechSettingsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechSettingsPresenter.mApplication")
  public static void injectMApplication(T6SpeechSettingsPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechSettingsPresenter.mAppManager")
  public static void injectMAppManager(T6SpeechSettingsPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
