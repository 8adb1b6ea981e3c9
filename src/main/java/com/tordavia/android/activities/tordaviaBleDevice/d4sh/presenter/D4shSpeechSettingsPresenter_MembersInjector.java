/*
 * Fills the three injected fields of an existing D4shSpeechSettingsPresenter. injectMembers pulls
 * one value from each held provider and hands it to the matching static setter, which assigns the
 * field directly. The same static setters are what D4shSpeechSettingsPresenter_Factory calls after
 * constructing a presenter, so both paths write the same fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shSpeechSettingsPresenter_MembersInjector implements MembersInjector<D4shSpeechSettingsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSpeechSettingsPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shSpeechSettingsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSpeechSettingsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shSpeechSettingsPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified target field; the direct assignment below compiles
   * only while that field stays visible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSpeechSettingsPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shSpeechSettingsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSpeechSettingsPresenter.mApplication")
  public static void injectMApplication(D4shSpeechSettingsPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSpeechSettingsPresenter.mAppManager")
  public static void injectMAppManager(D4shSpeechSettingsPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
