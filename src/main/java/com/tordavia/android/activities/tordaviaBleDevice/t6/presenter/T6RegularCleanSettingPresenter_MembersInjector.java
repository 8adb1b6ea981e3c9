/*
 * Sets the three injected fields of T6RegularCleanSettingPresenter (error handler, Application,
 * AppManager) from Dagger providers. injectMembers pulls one value from each provider and passes
 * it to the matching static setter. The same public static setters can also be called directly by
 * code that already holds the values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("KotlinInternalInJava")
public final class T6RegularCleanSettingPresenter_MembersInjector implements MembersInjector<T6RegularCleanSettingPresenter> {
  /**
   * Providers are held instead of values, so each injectMembers call asks them again rather than
   * reusing one value captured at construction.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6RegularCleanSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static entry point with the same effect as the constructor; the three providers go in the
   * order error handler, application, app manager.
   */
  public static MembersInjector<T6RegularCleanSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6RegularCleanSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6RegularCleanSettingPresenter instance) {
    // Fields are written in this order, but no setter reads another field, so the order carries no
    // dependency.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RegularCleanSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6RegularCleanSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RegularCleanSettingPresenter.mApplication")
  public static void injectMApplication(T6RegularCleanSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RegularCleanSettingPresenter.mAppManager")
  public static void injectMAppManager(T6RegularCleanSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
