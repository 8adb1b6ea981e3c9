/*
 * Writes the three field-injected dependencies of T6InitHomeModePresenter: an RxErrorHandler, the
 * Application and the AppManager. injectMembers pulls one value from each stored provider and
 * passes it to the matching static helper. The presenter's factory calls those same static helpers
 * directly, right after it constructs an instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6InitHomeModePresenter_MembersInjector implements MembersInjector<T6InitHomeModePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6InitHomeModePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6InitHomeModePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6InitHomeModePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Assigns in a fixed order: error handler, then Application, then AppManager. Each provider is
   * called once per invocation, and a provider that throws leaves the later fields unassigned.
   */
  @Override
  public void injectMembers(T6InitHomeModePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact target field. The method assigns it with no check, so passing
   * null simply stores null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6InitHomeModePresenter.mErrorHandler")
  public static void injectMErrorHandler(T6InitHomeModePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern as the error-handler helper, targeting the presenter's mApplication field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6InitHomeModePresenter.mApplication")
  public static void injectMApplication(T6InitHomeModePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6InitHomeModePresenter.mAppManager")
  public static void injectMAppManager(T6InitHomeModePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
