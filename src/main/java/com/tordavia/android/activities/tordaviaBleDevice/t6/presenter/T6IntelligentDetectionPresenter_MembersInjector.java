/*
 * Assigns an RxErrorHandler, the Application and the AppManager to the public fields of
 * T6IntelligentDetectionPresenter. injectMembers resolves each provider once and forwards the
 * values to three static helpers. The presenter's factory also calls those helpers directly after
 * constructing an instance, so both paths write the fields identically. The presenter's onDestroy
 * later resets these same fields to null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6IntelligentDetectionPresenter_MembersInjector implements MembersInjector<T6IntelligentDetectionPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6IntelligentDetectionPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6IntelligentDetectionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6IntelligentDetectionPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The order is error handler, Application, AppManager. If a provider throws, the fields after it
   * keep their previous values.
   */
  @Override
  public void injectMembers(T6IntelligentDetectionPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Each helper is a bare assignment identified by the annotation's field name, and a repeated
   * call simply overwrites the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6IntelligentDetectionPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6IntelligentDetectionPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6IntelligentDetectionPresenter.mApplication")
  public static void injectMApplication(T6IntelligentDetectionPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * The AppManager stored here is one of the references the presenter drops in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6IntelligentDetectionPresenter.mAppManager")
  public static void injectMAppManager(T6IntelligentDetectionPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
