/*
 * Writes the three injected fields of an existing T6PackErrorPresenter: the error handler, the
 * application and the app manager. injectMembers reads each provider once and hands the value to
 * one static setter per field. The factory calls these same setters right after construction, so
 * both paths fill the fields the same way. Each setter is a plain field assignment with no check,
 * so whatever a provider returns, null included, ends up in the field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PackErrorPresenter_MembersInjector
    implements MembersInjector<T6PackErrorPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PackErrorPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only stores the providers; nothing is read from them until injectMembers is called.
   */
  public static MembersInjector<T6PackErrorPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PackErrorPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6PackErrorPresenter instance) {
    // Each call asks the providers again, so injecting the same instance twice can replace the
    // fields with new objects if the providers return new ones.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter targets. The setter writes that
   * field directly instead of going through a method.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackErrorPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6PackErrorPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Overwrites any value already in the field.
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern as the error handler setter, applied to the application field.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackErrorPresenter.mApplication")
  public static void injectMApplication(T6PackErrorPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Same pattern again, for the app manager field.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackErrorPresenter.mAppManager")
  public static void injectMAppManager(T6PackErrorPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
