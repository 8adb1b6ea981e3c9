/*
 * Sets the three @Inject fields of an existing video-record presenter. injectMembers reads one
 * value from each provider and passes it to a public static setter. The factory uses the same
 * setters right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shNewVideoRecordPresenter_MembersInjector implements MembersInjector<D4shNewVideoRecordPresenter> {
  /**
   * Each provider is read once per injectMembers call.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shNewVideoRecordPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Stores the providers without resolving them.
   */
  public static MembersInjector<D4shNewVideoRecordPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shNewVideoRecordPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shNewVideoRecordPresenter instance) {
    // Overwrites any values the fields already hold.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field written below.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNewVideoRecordPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shNewVideoRecordPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Direct assignment works because the target field is public.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNewVideoRecordPresenter.mApplication")
  public static void injectMApplication(D4shNewVideoRecordPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNewVideoRecordPresenter.mAppManager")
  public static void injectMAppManager(D4shNewVideoRecordPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
