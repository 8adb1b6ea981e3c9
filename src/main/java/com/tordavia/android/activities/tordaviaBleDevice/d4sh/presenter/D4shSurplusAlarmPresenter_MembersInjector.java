/*
 * Sets the three @Inject fields of an already constructed D4shSurplusAlarmPresenter. injectMembers
 * takes one value from each stored provider and passes it to the static setter for that field. The
 * factory for the same presenter calls those setters directly, so both routes assign
 * mErrorHandler, mApplication and mAppManager identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shSurplusAlarmPresenter_MembersInjector implements MembersInjector<D4shSurplusAlarmPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSurplusAlarmPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers and not the static setters.
   */
  public static MembersInjector<D4shSurplusAlarmPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSurplusAlarmPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shSurplusAlarmPresenter instance) {
    // Order is error handler, Application, AppManager; no setter reads another field, so the order
    // does not change the result.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The string records which presenter field this setter writes; renaming the field means both the
   * string and the assignment have to follow.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusAlarmPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shSurplusAlarmPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusAlarmPresenter.mApplication")
  public static void injectMApplication(D4shSurplusAlarmPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusAlarmPresenter.mAppManager")
  public static void injectMAppManager(D4shSurplusAlarmPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
