/*
 * Sets the error handler, Application and AppManager fields of an existing
 * D4shVideoDownloadPresenter under Dagger's MembersInjector contract. On each call, injectMembers
 * takes one value from each stored provider and routes it through the matching static inject
 * method. D4shVideoDownloadPresenter_Factory calls those same static methods right after
 * construction, so field assignment lives in one place.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shVideoDownloadPresenter_MembersInjector
    implements MembersInjector<D4shVideoDownloadPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVideoDownloadPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * create only stores the providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<D4shVideoDownloadPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoDownloadPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shVideoDownloadPresenter instance) {
    // A provider that throws stops injection partway, and the fields after it keep their previous
    // values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Each static method writes the named public field directly and replaces whatever was there.
   * Calling one after onDestroy would refill a field that onDestroy cleared.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoDownloadPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      D4shVideoDownloadPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoDownloadPresenter.mApplication")
  public static void injectMApplication(
      D4shVideoDownloadPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoDownloadPresenter.mAppManager")
  public static void injectMAppManager(
      D4shVideoDownloadPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
