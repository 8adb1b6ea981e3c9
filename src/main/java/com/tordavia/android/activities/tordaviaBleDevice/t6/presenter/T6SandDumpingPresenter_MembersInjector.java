/*
 * Writes the three injected fields of T6SandDumpingPresenter. injectMembers asks each provider
 * once and assigns the result through one static setter per field. The factory for this presenter
 * uses the same setters, so a field is written the same way whichever path creates it. The error
 * handler set here is the one passed to each request subscriber in the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("KotlinInternalInJava")
public final class T6SandDumpingPresenter_MembersInjector implements MembersInjector<T6SandDumpingPresenter> {
  /**
   * Holding providers lets each injection fetch its own values.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SandDumpingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Equivalent to the constructor; argument order is error handler, application, app manager.
   */
  public static MembersInjector<T6SandDumpingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SandDumpingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6SandDumpingPresenter instance) {
    // Setters only assign, so these three calls would give the same result in any order.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Names the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandDumpingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6SandDumpingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandDumpingPresenter.mApplication")
  public static void injectMApplication(T6SandDumpingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandDumpingPresenter.mAppManager")
  public static void injectMAppManager(T6SandDumpingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
