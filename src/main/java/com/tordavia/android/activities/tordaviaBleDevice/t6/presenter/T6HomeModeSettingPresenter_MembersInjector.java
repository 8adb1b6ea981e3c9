/*
 * Fills the three injectable fields of T6HomeModeSettingPresenter, mErrorHandler, mApplication and
 * mAppManager, from providers. The same static setters serve both injectMembers and the factory's
 * get(), so both paths write the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeSettingPresenter_MembersInjector
    implements MembersInjector<T6HomeModeSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6HomeModeSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Reads each provider once per call, in the order error handler, application, app manager, and
   * overwrites whatever the fields held before.
   */
  @Override
  public void injectMembers(T6HomeModeSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Writes the public field directly; the annotation records the full name of the target field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6HomeModeSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern as injectMErrorHandler, for the Application that the presenter later uses for
   * toasts, strings and broadcast registration.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeSettingPresenter.mApplication")
  public static void injectMApplication(T6HomeModeSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Same pattern for the AppManager, which the presenter's onDestroy sets back to null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeSettingPresenter.mAppManager")
  public static void injectMAppManager(T6HomeModeSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
