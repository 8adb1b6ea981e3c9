/*
 * Writes the three injected public fields of T3OtaSettingPresenter. It does this either together
 * from stored providers via injectMembers, or one at a time via static setters that
 * T3OtaSettingPresenter_Factory also calls after constructing the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3OtaSettingPresenter_MembersInjector
    implements MembersInjector<T3OtaSettingPresenter> {
  /**
   * Held until injectMembers runs; a provider is read only when injection happens, not at
   * creation.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T3OtaSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<T3OtaSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T3OtaSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call reads every provider once and overwrites whatever the fields held, in the order
   * handler, application, app manager.
   */
  @Override
  public void injectMembers(T3OtaSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, using the field's fully qualified
   * name in the presenter.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.T3OtaSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T3OtaSettingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern for the application field; the setter does nothing beyond the assignment.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.T3OtaSettingPresenter.mApplication")
  public static void injectMApplication(T3OtaSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.T3OtaSettingPresenter.mAppManager")
  public static void injectMAppManager(T3OtaSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
