/*
 * Assigns the error handler, Application and AppManager fields of a D4shOtaWithBlePresenter that
 * was created elsewhere. The injector keeps a provider for each field. injectMembers pulls one
 * value from each provider and routes it through the matching static setter.
 * D4shOtaWithBlePresenter_Factory uses the same setters after construction, so these methods are
 * the single place where the three fields are written.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaWithBlePresenter_MembersInjector implements MembersInjector<D4shOtaWithBlePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the providers; their get() is first called inside injectMembers.
   */
  public D4shOtaWithBlePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shOtaWithBlePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaWithBlePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shOtaWithBlePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shOtaWithBlePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter.mApplication")
  public static void injectMApplication(D4shOtaWithBlePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter.mAppManager")
  public static void injectMAppManager(D4shOtaWithBlePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
