/*
 * Fills the three field-injected members of T6RecordVIdeoPlayPresenter. injectMembers takes one
 * value from each provider and assigns it through a static method per field. The presenter's
 * factory calls these same static methods right after construction, so both paths set the same
 * fields. The presenter's onDestroy clears them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6RecordVIdeoPlayPresenter_MembersInjector implements MembersInjector<T6RecordVIdeoPlayPresenter> {
  /**
   * Providers are kept and resolved on each injectMembers call, not once at construction.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6RecordVIdeoPlayPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6RecordVIdeoPlayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6RecordVIdeoPlayPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6RecordVIdeoPlayPresenter instance) {
    // Each field is resolved and assigned in turn. If a provider throws, the fields after it stay
    // unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact presenter field this method writes. The assignment has no null
   * check, so passing null clears the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RecordVIdeoPlayPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6RecordVIdeoPlayPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RecordVIdeoPlayPresenter.mApplication")
  public static void injectMApplication(T6RecordVIdeoPlayPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RecordVIdeoPlayPresenter.mAppManager")
  public static void injectMAppManager(T6RecordVIdeoPlayPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
