/*
 * Fills the three @Inject fields of D4shSurplusGrainControlPresenter (error handler, Application,
 * AppManager) on an instance that already exists, as Dagger's MembersInjector contract requires.
 * It keeps one Provider per field. On every call, injectMembers asks each provider for a value and
 * hands it to the matching static inject method, which assigns the public field directly. The
 * static methods can also be called on their own, so another caller can set one field without
 * building an injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shSurplusGrainControlPresenter_MembersInjector
    implements MembersInjector<D4shSurplusGrainControlPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSurplusGrainControlPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shSurplusGrainControlPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSurplusGrainControlPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shSurplusGrainControlPresenter instance) {
    // Fields are assigned in the order error handler, Application, AppManager. A provider that
    // throws stops the sequence, so the fields after it stay unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this method writes. The assignment
   * replaces any value already held in that field.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusGrainControlPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      D4shSurplusGrainControlPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusGrainControlPresenter.mApplication")
  public static void injectMApplication(
      D4shSurplusGrainControlPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusGrainControlPresenter.mAppManager")
  public static void injectMAppManager(
      D4shSurplusGrainControlPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
