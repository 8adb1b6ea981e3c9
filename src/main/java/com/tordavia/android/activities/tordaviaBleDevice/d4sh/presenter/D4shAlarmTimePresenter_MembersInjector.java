/*
 * Sets the three field-injected dependencies of D4shAlarmTimePresenter. injectMembers reads each
 * provider once and hands the value to a static setter. D4shAlarmTimePresenter_Factory calls the
 * same static setters directly, right after construction. Each setter assigns one public field of
 * the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shAlarmTimePresenter_MembersInjector implements MembersInjector<D4shAlarmTimePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shAlarmTimePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers without reading them; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<D4shAlarmTimePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shAlarmTimePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shAlarmTimePresenter instance) {
    // Order is error handler, then application, then app manager. Each value is fetched at
    // injection time, not when this injector is created.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field that the setter below assigns. The setter
   * writes whatever value it is given, so a null from a provider leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shAlarmTimePresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shAlarmTimePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shAlarmTimePresenter.mApplication")
  public static void injectMApplication(D4shAlarmTimePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shAlarmTimePresenter.mAppManager")
  public static void injectMAppManager(D4shAlarmTimePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
