/*
 * Fills the three injected fields of an existing T6LitterSettingPresenter: its RxErrorHandler,
 * Application and AppManager. injectMembers asks each stored provider for a value and passes it to
 * the matching static setter. T6LitterSettingPresenter_Factory calls the same setters directly
 * right after constructing a presenter. The presenter's onDestroy sets all three fields back to
 * null, so they are null again after destroy until injected once more.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6LitterSettingPresenter_MembersInjector
    implements MembersInjector<T6LitterSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6LitterSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6LitterSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6LitterSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Values are fetched in the order error handler, application, app manager, and each call gets
   * fresh ones from the providers.
   */
  @Override
  public void injectMembers(T6LitterSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field by its full path; the setter is a plain assignment, so it
   * replaces any earlier value, null included.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LitterSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T6LitterSettingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LitterSettingPresenter.mApplication")
  public static void injectMApplication(
      T6LitterSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LitterSettingPresenter.mAppManager")
  public static void injectMAppManager(
      T6LitterSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
