/*
 * Fills the three @Inject fields of an existing T4OtaSettingPresenter from providers.
 * injectMembers takes one value from each provider and assigns it. The static inject methods each
 * do a single assignment. T4OtaSettingPresenter_Factory.get() also calls them directly, so both
 * paths set the same fields in the same order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4OtaSettingPresenter_MembersInjector
    implements MembersInjector<T4OtaSettingPresenter> {
  /**
   * Each provider is queried on every injectMembers call, so repeated injection assigns whatever
   * each provider returns at that time.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T4OtaSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T4OtaSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T4OtaSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T4OtaSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this method writes. The method itself does a plain
   * assignment with no null check, so a null argument is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4OtaSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T4OtaSettingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4OtaSettingPresenter.mApplication")
  public static void injectMApplication(T4OtaSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4OtaSettingPresenter.mAppManager")
  public static void injectMAppManager(T4OtaSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
