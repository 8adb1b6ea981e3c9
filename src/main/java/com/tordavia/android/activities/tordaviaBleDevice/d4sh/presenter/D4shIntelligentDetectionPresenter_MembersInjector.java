/*
 * Assigns the three @Inject fields of an existing detection presenter. injectMembers reads one
 * value from each provider and hands it to a public static setter. The factory calls those setters
 * directly right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shIntelligentDetectionPresenter_MembersInjector implements MembersInjector<D4shIntelligentDetectionPresenter> {
  /**
   * Each provider is read once per injectMembers call.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shIntelligentDetectionPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Stores the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<D4shIntelligentDetectionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shIntelligentDetectionPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shIntelligentDetectionPresenter instance) {
    // Replaces whatever values the fields already hold.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the full name of the field this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shIntelligentDetectionPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shIntelligentDetectionPresenter instance, RxErrorHandler mErrorHandler) {
    // Writes the field directly, which works because the presenter field is public.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shIntelligentDetectionPresenter.mApplication")
  public static void injectMApplication(D4shIntelligentDetectionPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shIntelligentDetectionPresenter.mAppManager")
  public static void injectMAppManager(D4shIntelligentDetectionPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
